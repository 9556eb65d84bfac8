package com.tornerio.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.AdapterView;
import android.widget.GridView;
import com.example.ui.R;
import java.util.List;

/**
 * A row of CommonAdapter: kept as the row view's tag, finds its views once and sets them by id.
 */
public class ViewHolder2 {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder2(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder2(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder2) convertView.getTag();
    }

    /** The row's view. */
    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /** As above, with the row's position kept in the view's tag for the listener to read. */
    public void setOnClickListener(int viewId, View.OnClickListener listener, int position) {
        setClickListenerWithPosition(viewId, listener, position);
    }

    public void setImageUrl(int viewId, String url) {
        com.tornerio.image.ImageHelper.displayImage(url, (android.widget.ImageView) getView(viewId));
    }

    public void setImage(int viewId, String url) { setImageUrl(viewId, url); }

    public void setHeadImage(int viewId, String url) {
        setImageUrl(viewId, url);
    }

    /** Shows the pictures in the grid, one cell a picture. */
    public void setGridImages(int viewId, final List<String> urls) {
        ((GridView) getView(viewId)).setAdapter(new CommonAdapter<String>(convertView.getContext(), R.layout.item_grid_image, urls) {
            @Override
            protected void convert(ViewHolder2 holder, int position, String url) {
                holder.setImageUrl(R.id.grid_image, url);
            }
        });
    }

    /** Sets the listener and leaves the row position as the view's tag. */
    public void setClickListenerWithPosition(int viewId, View.OnClickListener listener, Object position) {
        getView(viewId).setTag(position);
        getView(viewId).setOnClickListener(listener);
    }

    public void setOnClickListenerAndTag(int viewId, View.OnClickListener listener, int position) {
        setClickListenerWithPosition(viewId, listener, position);
    }

    /** The grid's cell taps go to the listener; the grid keeps the row position and the kind as tags. */
    public void setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener, Object position, int kind) {
        AdapterView<?> view = getView(viewId);
        view.setTag(position);
        view.setOnItemClickListener(listener);
    }

    /** Text in a colour on a background drawable (a picked or plain filter cell). */
    public void setTextWithStyle(int viewId, CharSequence text, int color, int backgroundRes) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setTextColor(color);
        view.setBackgroundResource(backgroundRes);
    }

    /** The drawable in the image view. */
    public void setImageResource(int viewId, int resId) {
        ((android.widget.ImageView) getView(viewId)).setImageResource(resId);
    }
}
