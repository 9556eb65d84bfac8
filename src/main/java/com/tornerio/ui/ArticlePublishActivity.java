/*
 * Collects a post's text and pictures and hands them back to the caller. The grid's backing list
 * holds the picked pictures followed by one null entry, which the adapter shows as the add cell.
 * Tapping that cell opens the photo dialog, and the dialog's callback inserts the new picture
 * ahead of the null. Send gathers the non-null paths and the trimmed text, refuses when both are
 * empty, and finishes with them as result extras.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.bean.SNSImage;
import com.farsunset.ichat.component.CustomGridView;
import com.tornerio.adapter.SnsImageGridAdapter;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a business-circle post: its text and up to six pictures (the last cell of the grid adds
 * one). "Send" returns RESULT_OK with TxtContent, the picture paths as "Img1" and the first path
 * as "imgPath".
 */
public class ArticlePublishActivity extends CommonBaseActivity {
    /**
     * Shared by the adapter and both callbacks. A null entry at the end stands for the add cell,
     * so every change must be followed by notifyDataSetChanged.
     */
    private final List<SNSImage> images = new ArrayList<SNSImage>();
    private SnsImageGridAdapter adapter;
    private GetPhotoDialogFragment photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_publish);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.publish_event);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText content = (EditText) findViewById(R.id.publish_content);
        // The add cell goes in before the adapter is created, so the grid shows it from the start.
        images.add(null);
        adapter = new SnsImageGridAdapter(this, images);
        CustomGridView grid = (CustomGridView) findViewById(R.id.publish_images);
        grid.setAdapter(adapter);
        photoDialog = new GetPhotoDialogFragment();
        photoDialog.setRequestCode(20);
        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String path) {
                SNSImage image = new SNSImage();
                image.path = path;
                image.thumbnail = path;
                // Inserting at size - 1 keeps the null last: from [a, null] the new picture lands
                // at index 1, giving [a, b, null].
                images.add(images.size() - 1, image);
                // With six pictures the list is seven long and index 6 is the null, so the add
                // cell is dropped and the grid stops offering more. For example, [p1..p5, null]
                // plus p6 becomes [p1..p6].
                if (images.size() > 6) {
                    images.remove(6);
                }
                adapter.notifyDataSetChanged();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell reacts; tapping a picture does nothing.
                if (images.get(position) == null) {
                    CommonUtils.showDialogFragment(ArticlePublishActivity.this, photoDialog);
                }
            }
        });
        findViewById(R.id.publish_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<String>();
                for (SNSImage image : images) {
                    if (image != null) {
                        paths.add(image.path);
                    }
                }
                String text = content.getText().toString().trim();
                // A post needs some text or at least one picture.
                if (text.length() == 0 && paths.isEmpty()) {
                    Toast.makeText(ArticlePublishActivity.this, R.string.publish_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("TxtContent", text);
                data.putStringArrayListExtra("Img1", paths);
                // Set to an empty string when there are no pictures, so the extra is never null.
                data.putExtra("imgPath", paths.isEmpty() ? "" : paths.get(0));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
