/*
 * Binds nine views of a NewSearchAllKeybordActivity: a search EditText, a tab strip with a
 * ViewPager, a content layout and a keyword-history list with its layout. The constructor resolves
 * each id against source. Clicks on the left title icon and the cancel text go to the activity's
 * onClick. Those two views are also held privately so unbind can detach their listeners after
 * clearing the activity's fields and then mark the binding dead.
 */
package com.tornerio.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.CategoryTabStripTwo;
import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class NewSearchAllKeybordBinding<T extends NewSearchAllKeybordActivity> implements Unbinder {
    protected T target;

    /**
     * This reference is kept only so unbind can set the view's listener back to null. The listener
     * captures target.
     */
    private View titleLeftIvView;

    private View txtCancelBtnView;

    /**
     * target must be final because the two anonymous listeners capture it. Any missing id or wrong
     * view class fails during construction.
     */
    public NewSearchAllKeybordBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClick'");
        target.titleLeftIv = finder.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
        titleLeftIvView = view;
        // DebouncingOnClickListener drops a repeat tap that arrives before the first is handled.
        // onClick receives v so it can tell the title icon from the cancel button.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_cancel_btn, "field 'txtCancelBtn' and method 'onClick'");
        target.txtCancelBtn = finder.castView(view, R.id.txt_cancel_btn, "field 'txtCancelBtn'", MyTextView.class);
        txtCancelBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These seven views only take a findRequiredViewAsType lookup with no listener, so unbind
        // has nothing to detach for them.
        target.searchTopEdit = finder.findRequiredViewAsType(source, R.id.search_top_edit, "field 'searchTopEdit'", EditText.class);
        // The strip and the pager are bound separately. Linking them is up to the activity.
        target.tabs = finder.findRequiredViewAsType(source, R.id.category_strip, "field 'tabs'", CategoryTabStripTwo.class);
        target.categoryLayout = finder.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", RelativeLayout.class);
        target.pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
        target.ll_content_layout = finder.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'll_content_layout'", LinearLayout.class);
        target.searchByKeywordsHistoryListview = finder.findRequiredViewAsType(source, R.id.search_by_keywords_history_listview, "field 'searchByKeywordsHistoryListview'", ListView.class);
        target.searchByKeywordsHistoryLayout = finder.findRequiredViewAsType(source, R.id.search_by_keywords_history_layout, "field 'searchByKeywordsHistoryLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target shows the bindings were already cleared, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleLeftIv = null;
        target.txtCancelBtn = null;
        target.searchTopEdit = null;
        target.tabs = null;
        target.categoryLayout = null;
        target.pager = null;
        target.ll_content_layout = null;
        target.searchByKeywordsHistoryListview = null;
        target.searchByKeywordsHistoryLayout = null;

        // Removing the listeners drops the views' hold on target through the captured reference.
        // After that, the private view fields are nulled as well.
        titleLeftIvView.setOnClickListener(null);
        titleLeftIvView = null;
        txtCancelBtnView.setOnClickListener(null);
        txtCancelBtnView = null;

        this.target = null;
    }
}
