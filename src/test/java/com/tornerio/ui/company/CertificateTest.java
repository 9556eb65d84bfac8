/*
 * Tests cover CompanyQualificationActivity: uploading and deleting one's own certificates, showing
 * a newly picked picture first in the image pager, showing another company's certificates
 * read-only, and a failed list. An upload takes two steps. pickPicture adds the picture to the
 * list on the device, then the queued HttpPostFormService intent is run by hand through
 * Robolectric so the post reaches the backend. Backend records are read afterwards to confirm what
 * was stored or deleted.
 */
package com.tornerio.ui.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.service.HttpPostFormService;
import com.tornerio.ui.CompanyQualificationActivity;
import com.tornerio.ui.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CertificateTest extends CompanyTestBase {

    private static int count(CompanyQualificationActivity screen) {
        // Reads the adapter's item count and throws NullPointerException if no adapter has been
        // set.
        return ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    @Test
    public void ownCertificatesAreUploadedAndDeleted() throws Exception {
        signIn();
        CompanyQualificationActivity certificates = open(CompanyQualificationActivity.class, new Intent());
        waitUntil(() -> count(certificates) == 2);
        assertEquals(View.VISIBLE, certificates.findViewById(R.id.title_right_tv).getVisibility());
        assertEquals(View.GONE, certificates.findViewById(R.id.tv_move_pic).getVisibility());

        pickPicture(certificates, certificates.findViewById(R.id.tv_add_pic));
        // The count is already 3 before the service runs, because the picked picture is added on
        // the device first.
        assertEquals(3, count(certificates));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records started services, so the queued intent is run by building the
        // service and calling startCommand with flags 0 and start id 1.
        Robolectric.buildService(HttpPostFormService.class, service).create().startCommand(0, 1);
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        List<JSONObject> own = backend.records().whereEquals("company_certificates", "UserId", "1001");
        assertEquals(3, own.size());
        // The new record's startdate must match the pattern yyyy-MM-dd HH:mm:ss.
        assertTrue(own.get(2).getString("startdate").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(3, count(certificates));

        tap(certificates, R.id.title_right_tv);
        row(certificates.findViewById(R.id.rv_content), 0).findViewById(R.id.iv_photo).performClick();
        tap(certificates, R.id.tv_del_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        waitUntil(() -> count(certificates) == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The delete reports the same toast text as the upload.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.records().whereEquals("company_certificates", "UserId", "1001").size());
    }

    @Test
    public void aPickedCertificateOpensFirstInThePager() throws Exception {
        signIn();
        CompanyQualificationActivity certificates = open(CompanyQualificationActivity.class, new Intent());
        waitUntil(() -> count(certificates) == 2);
        pickPicture(certificates, certificates.findViewById(R.id.tv_add_pic));
        row(certificates.findViewById(R.id.rv_content), 0).findViewById(R.id.iv_photo).performClick();
        List<String> pictures = nextStarted(certificates).getStringArrayListExtra("imageList");
        assertEquals(3, pictures.size());
        assertTrue(pictures.get(0).startsWith("file://"));
    }

    @Test
    public void anotherCompanysCertificatesOnlyShow() {
        // Company 502 has one certificate. Its bottom action bar is hidden, and tapping the
        // picture opens the pager on a backend image address containing Image&Id=3.
        CompanyQualificationActivity other = open(CompanyQualificationActivity.class,
                new Intent().putExtra("isOtherCompany", true).putExtra("AccountId", 502));
        waitUntil(() -> count(other) == 1);
        assertEquals(View.GONE, other.findViewById(R.id.rl_bottom).getVisibility());
        row(other.findViewById(R.id.rv_content), 0).findViewById(R.id.iv_photo).performClick();
        Intent pager = nextStarted(other);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertTrue(pager.getStringArrayListExtra("imageList").get(0).contains("Image&Id=3"));

        // With no AccountId, the empty text is checked straight away without waiting.
        CompanyQualificationActivity unknown = open(CompanyQualificationActivity.class, new Intent().putExtra("isOtherCompany", true));
        assertEquals("暂无资质", text(unknown, R.id.custom_empty_tv1));
    }

    @Test
    public void aFailedListIsTold() {
        signIn();
        backend.stop();
        CompanyQualificationActivity certificates = open(CompanyQualificationActivity.class, new Intent());
        waitUntil(() -> certificates.getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(certificates));
        idleMain();
    }
}
