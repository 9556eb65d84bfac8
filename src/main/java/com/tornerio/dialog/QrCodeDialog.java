/*
 * Builds a QR code bitmap with ZXing when show is called, from whichever content has been set by
 * then. A link set with setQrCodeContent wins; otherwise, when a user id is set, the code holds
 * userName and userId joined by "&&" and the card text and head picture are filled in. The setters
 * only store values, so they must be called before show.
 */
package com.tornerio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ui.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tornerio.view.SoleImageView;

/**
 * Shows a QR code to scan: a link given with setQrCodeContent, or a person's card
 * ("userName&&userId", as the app's scanner reads it), with the person's details and a tip.
 */
public class QrCodeDialog extends Dialog {
    /**
     * Width and height of both the encoded matrix and the bitmap, in pixels.
     */
    private static final int SIZE = 480;
    private String content;
    private String userId;
    private String userName;
    private String nickName;
    private String companyName;
    private String contactArea;
    private String sex;
    private String headImg;
    private int mode;

    public QrCodeDialog(Context context) {
        super(context);
        initQrCodeView();
    }

    public void initQrCodeView() {
        setContentView(R.layout.dialog_qr_code);
    }

    public void setTipText(String tip) {
        ((TextView) findViewById(R.id.qr_code_tip)).setText(tip);
    }

    public void setQrCodeContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public void setContactArea(String contactArea) { this.contactArea = contactArea; }
    public void setSex(String sex) { this.sex = sex; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public void setMode(int mode) { this.mode = mode; }

    @Override
    public void show() {
        String text = content;
        if (text == null && userId != null) {
            // For userName "a" and userId "7" the code holds "a&&7".
            text = userName + "&&" + userId;
            TextView card = (TextView) findViewById(R.id.qr_code_card);
            card.setVisibility(View.VISIBLE);
            // Sex "1" gives 男, "2" gives 女, anything else an empty part; the parts are joined with
            // two spaces and trimmed at the ends.
            card.setText(TextUtils.join("  ", new String[]{nickName, "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "",
                    companyName, contactArea}).trim());
            ((SoleImageView) findViewById(R.id.qr_code_head)).setImageUrl(headImg);
        }
        // With neither a link nor a user id, the image view keeps whatever it showed before.
        if (text != null) {
            ((ImageView) findViewById(R.id.qr_code_image)).setImageBitmap(encode(text));
        }
        super.show();
    }

    private static Bitmap encode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.RGB_565);
            // Each matrix cell is copied to one pixel, black where set, so the loops run over all
            // 480 × 480 cells.
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // A failed encoding gives null, which clears the image view instead of stopping show.
            return null;
        }
    }
}
