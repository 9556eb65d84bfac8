package com.tornerio.ui.company;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.ui.R;
import com.tornerio.ui.DevelopHistoryActivity;
import com.tornerio.ui.SkyEyeIndustyActivity;
import com.tornerio.ui.SoftCopyrightActivity;
import com.tornerio.view.recycleview.SoleRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyQueryTest extends CompanyTestBase {

    private static Intent company(String name, String id) {
        return new Intent().putExtra("companyName", name).putExtra("companyID", id);
    }

    /** The rows a timeline page shows, once the pager has laid it out. */
    private static ViewGroup page(ViewPager pager, int index) {
        // Reads the view of the fragment the adapter returns for that index; this is null until
        // the pager has laid the page out.
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (ViewGroup) fragment.getView();
    }

    @Test
    public void theTimelineShowsThreeEntriesAPage() {
        // Together with the seeded rows, this makes five entries for 7001. At three a page they
        // split 3 and 2, and the added 2024-05 entry comes last.
        add("company_timeline", "CompanyId", "7001", "Date", "2024-05", "Content", "成立新能源钢材事业部");
        DevelopHistoryActivity timeline = open(DevelopHistoryActivity.class, company("杭州远航贸易有限公司", "7001"));
        ViewPager pager = timeline.findViewById(R.id.vp_vertical);
        waitUntil(() -> pager.getAdapter() != null);
        // Running the main looper 100 ms ahead lets the pages' delayed layout happen before their
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(3, page(pager, 0).getChildCount());
        assertEquals("公司在杭州成立", text(page(pager, 0).getChildAt(0), R.id.tv_develop_content));
        assertEquals(2, page(pager, 1).getChildCount());
        assertEquals("2024-05", text(page(pager, 1).getChildAt(1), R.id.tv_develop_date));
        assertEquals("杭州远航贸易有限公司", text(timeline, R.id.title_mid_tv));

        DevelopHistoryActivity none = open(DevelopHistoryActivity.class, company("无记录公司", "7999"));
        waitUntil(() -> none.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("暂无发展历程", text(none, R.id.custom_empty_tv1));
    }

    @Test
    public void softwareCopyrightsPageOnScrolling() {
        for (int i = 1; i <= 9; i++) {
            add("company_softright", "CompanyId", "7001", "Name", "报价系统V" + i, "ShortName", "报价" + i,
                    "RegisterNo", "2022SR00" + i, "RegisterAperDate", "2022-01-0" + i + " 00:00:00");
        }
        SoftCopyrightActivity host = open(SoftCopyrightActivity.class, company("杭州远航贸易有限公司", "7001"));
        SoleRecyclerView list = host.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("2019-04-12", text(row(list, 0), R.id.tv_registerAperDate));
        // Measuring and laying out at 1080 by 20000 gives the list a real size, so the end-of-list
        // check in onScrolled can trigger the next page, which adds the 11th row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.onScrolled(0, 50);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("报价系统V9", text(row(list, 10), R.id.tv_copyright_name));

        SoftCopyrightActivity none = open(SoftCopyrightActivity.class, company("无记录公司", "7999"));
        waitUntil(() -> none.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("暂无相关软件著作权", text(none, R.id.custom_empty_tv1));
    }

    @Test
    public void leavingTheSoftwareCopyrightsBeforeTheirFailedAnswerShowsNothing() {
        // The latch holds the route's answer until the screen is destroyed. The handler then
        // throws, so the request fails only after the activity is gone, and no toast may appear.
        CountDownLatch left = new CountDownLatch(1);
        backend.route("/api/CompanyQuery.ashx?Method=SoftRight", (request, records) -> {
            left.await(10, TimeUnit.SECONDS);
            throw new IllegalStateException("the server is down");
        });
        ActivityController<SoftCopyrightActivity> host = Robolectric.buildActivity(SoftCopyrightActivity.class,
                company("杭州远航贸易有限公司", "7001")).setup();
        // The full pause, stop and destroy sequence runs while the request is still blocked on the
        // latch.
        host.pause().stop().destroy();
        left.countDown();
        waitForAnswers();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anIndustryIsPickedAndMarkedWhenPickingAgain() {
        // The added industry code 41 becomes the sixth row.
        add("skyeye_industries", "IndustryCode", 41, "IndustryName", "建材");
        // MidIndustryID 11 marks the first row as selected.
        SkyEyeIndustyActivity picker = open(SkyEyeIndustyActivity.class, new Intent().putExtra("MidIndustryID", "11"));
        RecyclerView list = picker.findViewById(R.id.search_skyeye_industy_company_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("钢材", "有色金属", "醇类", "塑料", "纺织", "建材"), column(list, R.id.tv_industry_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_industry_selected).getVisibility());
        row(list, 5).findViewById(R.id.ll_industry_item).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Picking a row finishes the picker with result code 6666 and the row's name and id.
        assertEquals(6666, shadow.getResultCode());
        assertEquals("建材", shadow.getResultIntent().getStringExtra("MidIndustryName"));
        assertTrue(picker.isFinishing());

        // With the backend stopped, the second picker still lists six rows, and the selection mark
        // has moved to the id picked before.
        backend.stop();
        SkyEyeIndustyActivity again = open(SkyEyeIndustyActivity.class,
                new Intent().putExtra("MidIndustryID", shadow.getResultIntent().getStringExtra("MidIndustryID")));
        RecyclerView cached = again.findViewById(R.id.search_skyeye_industy_company_recyclerview);
        waitUntil(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, row(cached, 5).findViewById(R.id.iv_industry_selected).getVisibility());
        assertEquals(View.GONE, row(cached, 0).findViewById(R.id.iv_industry_selected).getVisibility());
    }
}
