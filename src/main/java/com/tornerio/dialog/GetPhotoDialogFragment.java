package com.tornerio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.farsunset.ichat.util.FileUtil;

import java.io.File;

/**
 * Asks where a picture comes from: the camera (a new file in the pictures folder) or the album.
 * The picked picture's file path goes to the listener. The album is asked with the request code
 * set, the camera with the code after it.
 */
public class GetPhotoDialogFragment extends DialogFragment {

    public interface PhotoSelectListener {
        void onPhotoPicked(String pickedPath);
    }

    private int requestCode = 1;
    private PhotoSelectListener listener;
    private String cameraPath;
    private int maxCount;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /** How many pictures the caller takes at most (one is picked at a time). */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    /** The dialog stays up while the camera or the album is open, so that their answer comes back here. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, null)
                .setNegativeButton("取消", null)
                .create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (which == 0) {
                    cameraPath = new File(FileUtil.photoDir(), System.currentTimeMillis() + ".jpg").getPath();
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                    startActivityForResult(camera, requestCode + 1);
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
                }
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        if (requestCode == this.requestCode + 1) {
            listener.onPhotoPicked(cameraPath);
        } else if (requestCode == this.requestCode && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            if (path != null) {
                listener.onPhotoPicked(path);
            }
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
