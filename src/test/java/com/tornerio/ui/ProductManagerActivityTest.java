package com.tornerio.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProductManagerActivityTest extends BackendTest {
    private ProductManagerActivity hub;

    @Before
    public void openHub() {
        signIn();
        hub = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
    }

    private View page(int tab) {
        List<Fragment> fragments = hub.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 3 + tab).getView();
    }

    /** The goods names of a tab, as its rows show them. */
    private List<String> goods(int tab) {
        RecyclerView list = page(tab).findViewById(R.id.product_selling_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.product_descibe_tv)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void hubListsOwnGoodsByTabAndSortsThem() {
        waitUntil(() -> goods(0).size() == 3);
        assertEquals("[冷轧钢板SPCC, 热轧钢板Q235, 无缝钢管20#]", goods(0).toString());
        assertEquals("[镀锌钢管DN50]", goods(1).toString());
        hub.findViewById(R.id.product_manage_sort_layout).performClick();
        ListView menu = shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop_menu);
        menu.performItemClick(null, 1, 1);
        waitUntil(() -> goods(0).get(0).equals("无缝钢管20#"));
        assertEquals("[无缝钢管20#, 热轧钢板Q235, 冷轧钢板SPCC]", goods(0).toString());
    }
}
