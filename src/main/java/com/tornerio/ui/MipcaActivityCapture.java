package com.tornerio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tornerio.utils.ApiUrls;

/**
 * The home's scan: asks the camera for a picture and reads the QR or bar code in it with ZXing.
 * A code of the backend's web sign-in opens WebSoleLoginActivity (Scan_result, from_where); any
 * other code goes back to the caller as the "result" extra. Extras: from_where (the class that
 * the web sign-in opens when it is done).
 */
public class MipcaActivityCapture extends CommonBaseActivity implements View.OnClickListener {
    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.scan_title);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.capture_take).setOnClickListener(this);
        takePicture();
    }

    private void takePicture() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_take) {
            takePicture();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PICTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        String text = decode((Bitmap) data.getExtras().get("data"));
        if (text == null) {
            Toast.makeText(this, R.string.scan_nothing, Toast.LENGTH_SHORT).show();
        } else if (text.startsWith(ApiUrls.webLoginUrl)) {
            startActivity(new Intent(this, WebSoleLoginActivity.class).putExtra("Scan_result", text)
                    .putExtra("from_where", getIntent().getStringExtra("from_where")));
            finish();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    /** The text of the code in the picture, or null when it holds none. */
    private static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
