package com.tornerio.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornerio.image.ImageHelper;

/**
 * One picture shown whole, from its address (a web address or "file://" path).
 * Arguments: url, position (its place among the pictures shown).
 */
public class ImageDetailFragment extends Fragment {
    private ImageView imageView;
    private String url;

    public static ImageDetailFragment newInstance(String url, int position, View.OnClickListener onTap) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.onTap = onTap;
        return fragment;
    }

    /** As above, for a user's own picture (from: 1 the avatar). */
    public static ImageDetailFragment newInstance(String url, int position, View.OnClickListener onTap, int from) {
        return newInstance(url, position, onTap);
    }

    private View.OnClickListener onTap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(onTap);
        loadImage(url != null ? url : getArguments().getString("url"));
        return imageView;
    }

    /** Shows the picture at the address (shown once the view is made, when it isn't yet). */
    public void loadImage(String url) {
        this.url = url;
        if (imageView != null) {
            imageView.setTag(url);
            ImageHelper.displayImage(url, imageView);
        }
    }

    /** The address of the picture shown. */
    public String getUrl() {
        return url;
    }
}
