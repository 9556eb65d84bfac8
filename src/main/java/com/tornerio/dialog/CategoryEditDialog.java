/*
 * Collects a category name and an optional picture and hands both to a CategoryEditListener.
 * Tapping the picture lists the files of the app's external pictures folder in a second
 * AlertDialog; the chosen file's path is kept in imagePath and its decoded bitmap shown. The
 * dialog never dismisses itself, so the listener decides when it closes, and it must be set before
 * either button is tapped.
 */
package com.tornerio.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.view.SoleImageView;

import java.io.File;

/**
 * Asks for a goods category's name and image, empty for a new category or filled with the one
 * being edited. The image is picked from the pictures kept on the device (the app's pictures
 * folder); the listener gets the name typed and the picked image's path ("" when none was picked).
 */
public class CategoryEditDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final EditText nameEdit;
    private final SoleImageView imageView;
    private final Button cancelButton;
    private final Button confirmButton;
    private CategoryEditListener listener;
    /**
     * Starts empty and changes only when a file is picked, so confirming in edit mode without
     * picking gives "" even though the picture from imageUrl is showing.
     */
    private String imagePath = "";

    public CategoryEditDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_category_edit);
        titleView = (TextView) findViewById(R.id.category_edit_title_tv);
        nameEdit = (EditText) findViewById(R.id.category_edit_name_et);
        imageView = (SoleImageView) findViewById(R.id.category_edit_image_iv);
        cancelButton = (Button) findViewById(R.id.category_edit_cancel_btn);
        confirmButton = (Button) findViewById(R.id.category_edit_confirm_btn);
        imageView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public CategoryEditDialog(Context context, String name, String imageUrl) {
        this(context);
        nameEdit.setText(name);
        imageView.setImageUrl(imageUrl);
    }

    public void setListener(CategoryEditListener listener) {
        this.listener = listener;
    }

    /**
     * Another name for setListener; both set the one listener.
     */
    public void setEditListener(CategoryEditListener listener) { setListener(listener); }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setButtonTexts(String cancel, String confirm) {
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }

    public void setButtons(String cancel, String confirm) { setButtonTexts(cancel, confirm); }

    private void pickImage() {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null when shared storage is unavailable, and listFiles
        // returns null when the path cannot be listed; both end in the same notice as an empty
        // folder.
        final File[] images = dir == null ? null : dir.listFiles();
        if (images == null || images.length == 0) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.category_no_picture).show();
            return;
        }
        // Names are built in the same order as images, so the tapped row index which maps straight
        // back to its file.
        String[] names = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            names[i] = images[i].getName();
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.category_pick_picture)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imagePath = images[which].getPath();
                        // decodeFile returns null for a file it cannot decode, which leaves the
                        // view without a bitmap while imagePath still holds that file.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.category_edit_image_iv) {
            pickImage();
        } else if (id == R.id.category_edit_cancel_btn) {
            listener.onCancel();
        } else if (id == R.id.category_edit_confirm_btn) {
            // The name is trimmed, so "  Tea " becomes "Tea"; an empty name is passed on too, as
            // no check is made here.
            listener.onConfirm(nameEdit.getText().toString().trim(), imagePath);
        }
    }

    public interface CategoryEditListener {
        void onCancel();

        void onConfirm(String name, String imagePath);
    }
}
