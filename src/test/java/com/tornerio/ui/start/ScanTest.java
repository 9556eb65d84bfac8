/*
 * Tests of the scan screen that feed it QR pictures drawn with ZXing, returned as the camera's
 * result through the activity's shadow. picture draws the code, shoot checks the pending camera
 * request and answers it, and scanner builds the screen with MainActivity named as from_where. A
 * blank picture gives the scan_nothing message and the screen stays open. A web sign-in link
 * finishes the screen and opens the confirmation, which stores the link's s value as a token. Any
 * other text is returned as the screen's result.
 */
package com.tornerio.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.example.ui.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tornerio.ui.MainActivity;
import com.tornerio.ui.MipcaActivityCapture;
import com.tornerio.ui.WebSoleLoginActivity;
import com.tornerio.utils.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends StartTestBase {

    /** The picture the camera gives of a QR code holding the text (blank when the text is null). */
    static Bitmap picture(String text) throws Exception {
        // The bitmap starts all white, so a null text gives a picture with no code in it.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (text != null) {
            // For the short texts used here, the matrix is the requested 240 by 240, so every x
            // and y below stays in range.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
        }
        return bitmap;
    }

    /** Hands the camera's picture back to the scan screen, as the camera app does. */
    static void shoot(MipcaActivityCapture scan, String text) throws Exception {
        Intent camera = shadowOf(scan).peekNextStartedActivityForResult().intent;
        // The screen must already have asked for a picture, and that pending request must be the
        // image-capture action.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // With no output file, a capture result carries its picture as a Bitmap under "data",
        // which is how this result is built.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture(text)));
    }

    private static MipcaActivityCapture scanner() {
        return Robolectric.buildActivity(MipcaActivityCapture.class,
                new Intent().putExtra("from_where", MainActivity.class.getName())).setup().get();
    }

    @Test
    public void aWebSignInCodeOpensTheConfirmationAndOtherCodesGoBack() throws Exception {
        signIn();
        MipcaActivityCapture scan = scanner();
        shoot(scan, null);
        assertEquals(scan.getString(R.string.scan_nothing), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        // After the blank picture the screen stays open, and this tap asks the camera for another
        // picture.
        tap(scan, R.id.capture_take);
        shoot(scan, ApiUrls.webLoginUrl + "&s=page7");
        assertTrue(scan.isFinishing());
        WebSoleLoginActivity confirm = openStarted(scan, WebSoleLoginActivity.class);
        tap(confirm, R.id.tv_login);
        waitUntil(confirm::isFinishing);
        // Confirming stores the link's s value, here page7, as the Token of the first web_logins
        // record.
        assertEquals("page7", backend.records().table("web_logins").getJSONObject(0).getString("Token"));

        MipcaActivityCapture other = scanner();
        shoot(other, "www.example.com/stock");
        // Text that is not a web sign-in link goes back to the caller unchanged under "result",
        // with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertEquals("www.example.com/stock", shadowOf(other).getResultIntent().getStringExtra("result"));
    }
}
