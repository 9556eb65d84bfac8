/*
 * Binds four views of a SelectCompanyStateActivity: the back image, two title texts and a
 * SoleRecyclerView list. Only the back image gets a click listener. unbind nulls the activity's
 * fields, detaches that listener and then clears target.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;

public class SelectCompanyStateBinding<T extends SelectCompanyStateActivity> implements Unbinder {
    protected T target;

    private View imageViewBackView;

    public SelectCompanyStateBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The lookup and the cast are split so the same back View can also be kept and given a
        // listener.
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick is called with no argument, so the handler cannot see which view was
                // tapped. Only the back image is wired to it.
                target.onClick();
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.typeListview = finder.findRequiredViewAsType(source, R.id.type_listview, "field 'typeListview'", SoleRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after one unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageViewBack = null;
        target.titleRightTv = null;
        target.backName = null;
        target.typeListview = null;

        // This removes the only listener, which holds the activity through target.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;

        this.target = null;
    }
}
