/*
 * Checks that the extension center lists six entries in a fixed order and that tapping each row
 * starts the matching screen. The first entry also carries a shop URL built for the signed-in
 * account. The message screen is then opened directly to confirm that its title comes from a
 * string resource.
 */
package com.tornerio.ui.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.ui.R;
import com.tornerio.ui.ExtensionCenterActivity;
import com.tornerio.ui.LeaveMessageActivity;
import com.tornerio.ui.NewProductManagerActivity;
import com.tornerio.ui.PSIMActivity;
import com.tornerio.ui.ShopSettingActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.TrafficStatisticsActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ExtensionCenterTest extends CompanyTestBase {

    @Test
    public void eachEntryOpensItsScreen() {
        signIn();
        ExtensionCenterActivity center = open(ExtensionCenterActivity.class, new Intent());
        RecyclerView menu = center.findViewById(R.id.extension_recyclerview);
        // The labels are read from each row's name view in list order, so a reordered menu fails
        // here before any row is tapped.
        assertEquals(Arrays.asList("我的移动站", "产品管理", "资讯管理", "商铺设置", "流量统计", "留言管理"),
                column(menu, R.id.tv_item_extension_name));
        List<Class<?>> screens = Arrays.asList(ShowNetPagesActivity.class, NewProductManagerActivity.class, PSIMActivity.class,
                ShopSettingActivity.class, TrafficStatisticsActivity.class, LeaveMessageActivity.class);
        // Index i pairs row i with screens.get(i), so both lists must stay in the same order.
        for (int i = 0; i < screens.size(); i++) {
            row(menu, i).performClick();
            Intent started = nextStarted(center);
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            if (i == 0) {
                // Only the first entry is checked for a url extra, and its path ends in the
                // signed-in customer id 1001.
                assertEquals("http://m.marketplace.example/shop/1001", started.getStringExtra("url"));
            }
        }
        LeaveMessageActivity messages = open(LeaveMessageActivity.class, new Intent(center, LeaveMessageActivity.class));
        assertEquals(center.getString(R.string.shop_leave_message), text(messages, R.id.title_mid_tv));
    }
}
