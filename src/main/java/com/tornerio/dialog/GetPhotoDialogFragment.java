package com.tornerio.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The photo picker dialog: hands each picked photo's path to its listener, up to the maximum count.
 */
public class GetPhotoDialogFragment extends DialogFragment {

    public interface PhotoSelectListener {
        void onPhotoPicked(String pickedPath);
    }

    private int maxCount;
    private PhotoSelectListener photoSelectListener;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPhotoSelectListener(PhotoSelectListener photoSelectListener) {
        this.photoSelectListener = photoSelectListener;
    }
}
