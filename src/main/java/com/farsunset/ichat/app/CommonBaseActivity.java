package com.farsunset.ichat.app;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens: a progress dialog with a message while a request runs.
 */
public class CommonBaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
