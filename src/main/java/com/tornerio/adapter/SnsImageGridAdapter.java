/*
 * Fills a grid with photo thumbnails, one cell per SNSImage, where a null entry stands for an
 * add-picture cell. Cells are bound only once the parent CustomGridView reports it has been
 * measured. Until then each call inflates a fresh, empty cell.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ui.R;
import com.farsunset.ichat.bean.SNSImage;
import com.farsunset.ichat.component.CustomGridView;
import com.farsunset.ichat.component.WebImageView;

import java.util.List;

public class SnsImageGridAdapter extends BaseAdapter {

	protected Context context;
	
	protected List<SNSImage> images;
	
	
	public SnsImageGridAdapter(Context context,List<SNSImage> images) 
	{
		this.context = context;
		this.images = images;
	}

	/**
	 * Returns the element as stored, null included. A position outside the list throws.
	 */
	public SNSImage getImageAt(int position) {
		return images.get(position);
	}
	

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// only bind data once the grid has been measured
		if(!(parent instanceof CustomGridView) || !((CustomGridView)parent).measured())
		{
			// convertView is discarded here, so nothing is reused or bound before measurement. Any
			// parent other than a CustomGridView always takes this path.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_photo, null);
			return convertView;
		}
		
		SNSImage image = getImageAt(position);
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_photo, null);			
		}
		
		// A null image shows the add-picture drawable, any other the local thumbnail.
		if(image == null ){
			((WebImageView)convertView.findViewById(R.id.photo)).setImageResource(R.drawable.shangqing_add_picture);
		}else{
			if(image != null){
				((WebImageView)convertView.findViewById(R.id.photo)).loadLocale(image.thumbnail);
			}else{
				convertView.findViewById(R.id.photo).setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}

	
	
}
