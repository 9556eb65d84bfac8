/*
 * Drives the verification status screen and the upload screens it starts. Each picked picture must
 * be recorded in the company_auth record of the signed-in customer, and the status rows must flip
 * between uploaded and not uploaded. One test submits the application and then finds that the
 * authorisation-letter slot no longer opens the photo dialog. Other tests cover re-upload, a
 * second slot tapped before the first upload answers, and an account whose verification was
 * refused. Every test signs in first, because the screen and the records are keyed to customer
 * 1001 or 1010.
 */
package com.tornerio.ui.company;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.ui.NewAutoCompanyQfActivity;
import com.tornerio.ui.NewAutoCompanyTsjyActivity;
import com.tornerio.ui.NewPersionAutoManagerActivity;
import com.tornerio.ui.PersonAuthenticationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class VerificationTest extends CompanyTestBase {

    /** The status screen as the "me" tab's verification entry starts it. */
    private NewPersionAutoManagerActivity openStatus() {
        // The type "-1" and empty contStr extras match how the "me" tab's entry starts the screen.
        // The remark text is waited for because it shows only once the status has loaded.
        NewPersionAutoManagerActivity status = open(NewPersionAutoManagerActivity.class,
                new Intent().putExtra("type", "-1").putExtra("contStr", ""));
        waitUntil(() -> text(status, R.id.tv_Remark).length() > 0);
        return status;
    }

    private JSONObject auth() {
        // Reads the first company_auth row for customer 1001 straight from the backend, so
        // assertions see what the uploads stored rather than what the screen shows.
        return backend.records().whereEquals("company_auth", "UserCustomerId", "1001").get(0);
    }

    @Test
    public void idCardUploadsShowInTheStatusAndThePendingAuditRefusesPicking() throws Exception {
        signIn();
        NewPersionAutoManagerActivity status = openStatus();
        assertEquals("备注： 未提交认证申请", text(status, R.id.tv_Remark));
        assertEquals("未上传", text(status, R.id.tv_newpersion_sfz_type));
        tap(status, R.id.tv_btn_update);
        // Submitting with nothing uploaded must only show a toast.
        assertEquals("请先上传您的认证资料", ShadowToast.getTextOfLatestToast());

        tap(status, R.id.ll_newpersion_sfz);
        PersonAuthenticationActivity idCard = follow(status, PersonAuthenticationActivity.class);
        // Each pair is an image view and the re-upload label that becomes visible once that
        // image's upload succeeds.
        int[][] slots = {{R.id.left_img, R.id.left_tv_uploadnew}, {R.id.content_img, R.id.content_tv_uploadnew},
                {R.id.right_img, R.id.right_tv_uploadnew}};
        for (int[] slot : slots) {
            pickPicture(idCard, idCard.findViewById(slot[0]));
            waitUntil(() -> idCard.findViewById(slot[1]).getVisibility() == View.VISIBLE);
        }
        // IDCardReverse must be 1 once all three ID slots have been uploaded.
        assertEquals(1, auth().getIntValue("IDCardReverse"));
        // The status screen stays open behind the upload screen, so its row has to update without
        // being reopened.
        waitUntil(() -> text(status, R.id.tv_newpersion_sfz_type).equals("已上传"));

        tap(status, R.id.rl_newpersion_zz_layout);
        NewAutoCompanyQfActivity licence = follow(status, NewAutoCompanyQfActivity.class);
        assertEquals("工商营业执照", text(licence, R.id.back_name));
        pickPicture(licence, licence.findViewById(R.id.left_img));
        waitUntil(() -> licence.findViewById(R.id.left_tv_uploadnew).getVisibility() == View.VISIBLE);
        waitUntil(() -> text(status, R.id.tv_newpersion_zz_type).equals("已上传"));

        tap(status, R.id.tv_btn_update);
        // Once the application is pending, the button text changes and the stored AuditStatus is
        // 0.
        waitUntil(() -> text(status, R.id.tv_btn_update).equals("您的认证申请正在审核中"));
        assertEquals(0, auth().getIntValue("AuditStatus"));

        tap(status, R.id.ll_newpersion_qysqs);
        NewAutoCompanyQfActivity letter = follow(status, NewAutoCompanyQfActivity.class);
        assertEquals("企业授权书", text(letter, R.id.back_name));
        // Clearing the dialog record first means the null check below proves that the tap opened
        // no photo dialog at all.
        ShadowDialog.reset();
        tap(letter, R.id.left_img);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSpecialQualificationUploadsAndIsUploadedAgain() throws Exception {
        signIn();
        NewPersionAutoManagerActivity status = openStatus();
        tap(status, R.id.ll_newpersion_tsjy);
        NewAutoCompanyTsjyActivity qualification = follow(status, NewAutoCompanyTsjyActivity.class);
        pickPicture(qualification, qualification.findViewById(R.id.content_img));
        waitUntil(() -> qualification.findViewById(R.id.content_tv_uploadnew).getVisibility() == View.VISIBLE);
        assertEquals(1, auth().getIntValue("Qualification2"));
        waitUntil(() -> text(status, R.id.tv_newpersion_tsjy_type).equals("已上传"));

        // Tapping the re-upload label clears the upload: the status row returns to not uploaded, a
        // toast asks for a new picture, and the label hides again.
        tap(qualification, R.id.content_tv_uploadnew);
        waitUntil(() -> text(status, R.id.tv_newpersion_tsjy_type).equals("未上传"));
        assertEquals("请重新上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, qualification.findViewById(R.id.content_tv_uploadnew).getVisibility());
    }

    @Test
    public void anUploadMarksThePickedSlotWhenAnotherIsTappedBeforeItsAnswer() throws Exception {
        signIn();
        NewPersionAutoManagerActivity status = openStatus();
        tap(status, R.id.ll_newpersion_tsjy);
        NewAutoCompanyTsjyActivity qualification = follow(status, NewAutoCompanyTsjyActivity.class);
        pickPicture(qualification, qualification.findViewById(R.id.content_img));
        // right_img is clicked straight after the pick, before the content_img upload has
        // answered. The answer must still mark the content slot and leave the right slot unmarked.
        qualification.findViewById(R.id.right_img).performClick();
        waitForAnswers();
        assertEquals(View.VISIBLE, qualification.findViewById(R.id.content_tv_uploadnew).getVisibility());
        assertEquals(View.GONE, qualification.findViewById(R.id.right_tv_uploadnew).getVisibility());
    }

    @Test
    public void aRefusedVerificationShowsItsReasonAndOffersReupload() {
        // This account's record is customer 1010, whose verification was refused with a remark.
        signIn(INCOMPLETE_ACCOUNT);
        NewPersionAutoManagerActivity status = openStatus();
        assertEquals("备注: 原因营业执照照片模糊", text(status, R.id.tv_Remark));
        assertEquals("你的认证未通过审核", text(status, R.id.tv_btn_update));
        assertEquals("未上传", text(status, R.id.tv_newpersion_qysqs_type));

        tap(status, R.id.ll_newpersion_sfz);
        PersonAuthenticationActivity idCard = follow(status, PersonAuthenticationActivity.class);
        // On a refused account, the ID slot shows its re-upload label at once. Tapping it must
        // reset IDCard to 0 in customer 1010's record.
        assertEquals(View.VISIBLE, idCard.findViewById(R.id.left_tv_uploadnew).getVisibility());
        tap(idCard, R.id.left_tv_uploadnew);
        waitUntil(() -> text(status, R.id.tv_newpersion_sfz_type).equals("未上传"));
        assertEquals(0, backend.records().whereEquals("company_auth", "UserCustomerId", "1010").get(0).getIntValue("IDCard"));
    }
}
