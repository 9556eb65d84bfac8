/*
 * Shows one ImageView page per list item in a ViewPager. A String item is loaded through
 * ImageHelper and an Integer item is set as a drawable resource id. Taps and long presses go to an
 * optional PageActionListener along with the page position. Pages are built in instantiateItem and
 * removed in destroyItem, and the ImageView itself is the key object the pager tracks.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tornerio.image.ImageHelper;

import java.util.List;

/**
 * 轮播图片适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<?> items;
    /**
     * May stay null. The click handlers read this field when a click happens, so setListener can
     * be called after pages already exist.
     */
    private PageActionListener listener;

    public ImagePagerAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 显示静态图片
     */
    private  void showResource(int resId,ImageView iv) {
        iv.setImageResource(resId);
    }
    /**
     * 显示网络图片
     */
    private void loadImage(String localUrl,ImageView iv) {
        ImageHelper.displayImage(localUrl,iv);
    }
    public  void setListener(PageActionListener listener){
        this.listener=listener;
    }
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Items must be non-null here; a null list throws at this call.
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View view, final int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(items==null){
            loadImage("",imageView);
        }
        else {
            // An item that is neither a String nor an Integer leaves the image empty, but the page
            // still gets its handlers and is added.
            Object icon = items.get(position);
            if (icon instanceof String) {
                loadImage((String) icon, imageView);
            } else if (icon instanceof Integer)
                showResource((int) icon, imageView);

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener!=null){
                        listener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press, so a click does not also fire after
                    // it.
                    return true;
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            ((ViewPager) view).addView(imageView);
        }
        return imageView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when it is the same ImageView that instantiateItem returned.
        return view == object;
    }

    public interface PageActionListener{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
