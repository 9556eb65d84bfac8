/*
 * Tests cover CloudNetcomPushActivity, which lists the push platforms handed to it for a product
 * and pushes the product to all of them. platform writes each row to the company_push_platforms
 * table and turns the same JSON into the bean, so the screen's list and the backend records match.
 * A platform already pushed opens its page in ShowNetPagesActivity; one not yet pushed opens
 * nothing.
 */
package com.tornerio.ui.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.bean.product.ProductCloudNetPushBean;
import com.tornerio.ui.CloudNetcomPushActivity;
import com.tornerio.ui.ShowNetPagesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CloudPushTest extends CompanyTestBase {

    /** A platform of the product, stored on the stand-in and handed to the screen as its caller hands it. */
    private ProductCloudNetPushBean.TypesBean.DataBean platform(String product, String name, int pushed) {
        JSONObject row = new JSONObject();
        row.put("ProductId", product);
        row.put("UserCustomerId", "1001");
        row.put("PlatName", name);
        row.put("IsPush", pushed);
        row.put("PinUrl", "http://m.marketplace.example/pin/" + name + "/" + product);
        backend.records().table("company_push_platforms").add(row);
        return row.toJavaObject(ProductCloudNetPushBean.TypesBean.DataBean.class);
    }

    private CloudNetcomPushActivity openPush(String product, ArrayList<ProductCloudNetPushBean.TypesBean.DataBean> platforms) {
        return open(CloudNetcomPushActivity.class, new Intent().putExtra("itemBean", platforms)
                .putExtra("strProductId", product).putExtra("strImg", "").putExtra("strTitle", "冷轧钢板SPCC"));
    }

    @Test
    public void aProductIsPushedAndAPushedPlatformOpensItsPage() {
        signIn();
        ArrayList<ProductCloudNetPushBean.TypesBean.DataBean> platforms = new ArrayList<>();
        platforms.add(platform("9001", "中国制造网", 1));
        platforms.add(platform("9001", "环球资源", 0));
        CloudNetcomPushActivity push = openPush("9001", platforms);
        RecyclerView list = push.findViewById(R.id.cloud_recyclerview);
        // Two platforms give 3 items, because position 0 is the header that carries the product
        // title. The first platform is therefore at row 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("冷轧钢板SPCC", text(push, R.id.tv_cloud_name_heard));
        assertEquals("中国制造网", text(row(list, 1), R.id.tv_cloud_name));
        // The platform with IsPush 0 has no right arrow, and clicking it starts nothing.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_right_icon).getVisibility());

        row(list, 2).performClick();
        assertNull(shadowOf(push).getNextStartedActivity());
        row(list, 1).performClick();
        Intent page = nextStarted(push);
        assertEquals(ShowNetPagesActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.marketplace.example/pin/中国制造网/9001", page.getStringExtra("url"));

        tap(push, R.id.tv_bottom_btn);
        waitUntil(() -> "已推送到2个平台".equals(ShadowToast.getTextOfLatestToast()));
        // After the push, both rows for product 9001 have IsPush set to 1, matching the count of 2
        // in the toast.
        assertEquals(2, backend.records().where("company_push_platforms",
                p -> p.getString("ProductId").equals("9001") && p.getIntValue("IsPush") == 1).size());
    }

    @Test
    public void pushingAProductWithoutPlatformsFails() {
        signIn();
        CloudNetcomPushActivity push = openPush("9999", new ArrayList<>());
        // With no platforms the adapter is never set, and pushing still fails with a toast.
        assertNull(((RecyclerView) push.findViewById(R.id.cloud_recyclerview)).getAdapter());
        tap(push, R.id.tv_bottom_btn);
        waitUntil(() -> "推送失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
