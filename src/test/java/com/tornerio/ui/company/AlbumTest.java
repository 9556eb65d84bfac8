/*
 * Robolectric tests cover the company album screens: creating, renaming and deleting albums on
 * CompanyPhotoCoverActivity, then viewing, uploading, deleting and moving photos in
 * CompanyPhotoListActivity, plus the failed and empty states. Album names are typed into
 * ChangeInfoActivity, and nameAlbum replays its result on the cover screen. The cover screen also
 * serves as the target picker when the photo list starts it for a result. Requests answer later,
 * so checks poll adapters, toasts and backend records through waitUntil.
 */
package com.tornerio.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.ui.R;
import com.tornerio.ui.ChangeInfoActivity;
import com.tornerio.ui.CompanyPhotoCoverActivity;
import com.tornerio.ui.CompanyPhotoListActivity;
import com.tornerio.ui.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTest extends CompanyTestBase {

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_content);
    }

    /** Names the album in the name editor that the tap opened for the request code, and hands the name back. */
    private void nameAlbum(Activity cover, int requestCode, String name) {
        // This must follow the tap that starts the editor, or no for-result intent is queued.
        // Request code 101 is used for a new album and 102 for a rename. The editor's own result
        // code and intent are forwarded, so a rejected name still reaches the cover.
        ShadowActivity.IntentForResult started = shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        ChangeInfoActivity editor = open(ChangeInfoActivity.class, started.intent);
        ((EditText) editor.findViewById(R.id.change_info_input)).setText(name);
        tap(editor, R.id.change_info_save);
        shadowOf(cover).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void confirm() {
        // The right button of the newest dialog is the confirm action on the delete prompts.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
    }

    @Test
    public void albumsAreCreatedRenamedAndDeleted() {
        signIn();
        CompanyPhotoCoverActivity cover = open(CompanyPhotoCoverActivity.class, new Intent());
        RecyclerView albums = list(cover);
        // The signed-in account starts with two albums, the first holding 2 photos.
        waitUntil(() -> column(albums, R.id.tv_title).equals(Arrays.asList("公司环境", "产品展示")));
        assertEquals("2", text(row(albums, 0), R.id.tv_count));

        cover.findViewById(R.id.title_right_iv).performClick();
        nameAlbum(cover, 101, "展会现场");
        waitUntil(() -> column(albums, R.id.tv_title).size() == 3);
        // A new album is appended last with a count of 0.
        assertEquals("0", text(row(albums, 2), R.id.tv_count));

        cover.findViewById(R.id.title_right_iv).performClick();
        // A single space is refused like an empty name, so the emptiness check ignores whitespace.
        nameAlbum(cover, 101, " ");
        waitUntil(() -> "相册名称不能为空".equals(ShadowToast.getTextOfLatestToast()));

        tap(cover, R.id.title_right_tv);
        // title_right_tv switches to edit mode, yet the first album's edit control stays hidden
        // while the third's can be tapped.
        assertEquals(View.GONE, row(albums, 0).findViewById(R.id.tv_edit_cover).getVisibility());
        row(albums, 2).findViewById(R.id.tv_edit_cover).performClick();
        nameAlbum(cover, 102, "展会现场2026");
        waitUntil(() -> column(albums, R.id.tv_title).contains("展会现场2026"));

        row(albums, 2).findViewById(R.id.iv_del_cover).performClick();
        confirm();
        waitUntil(() -> column(albums, R.id.tv_title).size() == 2);
        // Deleting must remove the record from the company_albums table, not only the row from the
        // list.
        assertTrue(backend.records().whereEquals("company_albums", "ImagesCategoryName", "展会现场2026").isEmpty());
    }

    @Test
    public void photosAreViewedUploadedDeletedAndMovedToAnotherAlbum() throws Exception {
        signIn();
        CompanyPhotoCoverActivity cover = open(CompanyPhotoCoverActivity.class, new Intent());
        waitUntil(() -> list(cover).getAdapter().getItemCount() == 2);
        row(list(cover), 0).findViewById(R.id.ll_item_cover).performClick();
        // The for-result start is kept so the album's result can be replayed on the cover after
        // the back press at the end.
        ShadowActivity.IntentForResult albumStart = shadowOf(cover).getNextStartedActivityForResult();
        CompanyPhotoListActivity album = open(CompanyPhotoListActivity.class, albumStart.intent);
        RecyclerView photos = list(album);
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals("公司环境", text(album, R.id.title_mid_tv));

        row(photos, 1).findViewById(R.id.iv_photo).performClick();
        Intent pager = nextStarted(album);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Tapping the second photo opens the pager at index 1 with both photo addresses.
        assertEquals(1, pager.getIntExtra("imagePosition", 0));
        assertEquals(2, pager.getStringArrayListExtra("imageList").size());

        pickPicture(album, album.findViewById(R.id.tv_add_pic));
        // The upload is complete only once the success toast is shown and the progress dialog has
        // closed.
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, photos.getAdapter().getItemCount());

        tap(album, R.id.title_right_tv);
        tap(album, R.id.tv_del_pic);
        // Deleting with nothing selected only warns.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        row(photos, 0).findViewById(R.id.iv_photo).performClick();
        assertEquals("已选择1张图片", text(album, R.id.tv_select_desc));
        tap(album, R.id.tv_del_pic);
        confirm();
        // After the delete, the add button becomes visible again, showing that edit mode has
        // ended.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2 && album.findViewById(R.id.tv_add_pic).getVisibility() == View.VISIBLE);

        tap(album, R.id.title_right_tv);
        row(photos, 0).findViewById(R.id.iv_photo).performClick();
        tap(album, R.id.tv_move_pic);
        ShadowActivity.IntentForResult pickStart = shadowOf(album).getNextStartedActivityForResult();
        // Moving starts the cover screen for a result with code 256. In that mode its add-album
        // icon is hidden, and tapping an album finishes it with that album as the result.
        assertEquals(256, pickStart.requestCode);
        CompanyPhotoCoverActivity picker = open(CompanyPhotoCoverActivity.class, pickStart.intent);
        waitUntil(() -> list(picker).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, picker.findViewById(R.id.title_right_iv).getVisibility());
        row(list(picker), 1).findViewById(R.id.ll_item_cover).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(album).receiveResult(pickStart.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The moved photo leaves this album, so one photo remains.
        waitUntil(() -> photos.getAdapter().getItemCount() == 1);

        album.onBackPressed();
        shadowOf(cover).receiveResult(albumStart.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Replaying the album's back-press result makes the cover reload, and the counts become 1
        // and 2.
        waitUntil(() -> column(list(cover), R.id.tv_count).equals(Arrays.asList("1", "2")));
    }

    @Test
    public void aFailedListLeavesNoSpinner() {
        signIn();
        backend.stop();
        open(CompanyPhotoCoverActivity.class, new Intent());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed list request must still close its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletingTheLastAlbumEmptiesTheListUntilOneIsCreated() {
        // INCOMPLETE_ACCOUNT starts with a single album, so one delete empties the list.
        signIn(INCOMPLETE_ACCOUNT);
        CompanyPhotoCoverActivity cover = open(CompanyPhotoCoverActivity.class, new Intent());
        RecyclerView albums = list(cover);
        waitUntil(() -> column(albums, R.id.tv_title).equals(Arrays.asList("厂房")));
        tap(cover, R.id.title_right_tv);
        row(albums, 0).findViewById(R.id.iv_del_cover).performClick();
        confirm();
        // The empty-state text view is checked for null as well, since the wait may begin before
        // it can be found.
        waitUntil(() -> albums.getAdapter().getItemCount() == 0 && cover.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("暂无相册封面", text(cover, R.id.custom_empty_tv1));

        cover.findViewById(R.id.title_right_iv).performClick();
        nameAlbum(cover, 101, "仓库");
        waitUntil(() -> column(albums, R.id.tv_title).equals(Arrays.asList("仓库")));
        // Once an album exists again, the empty view's parent is hidden.
        assertEquals(View.GONE, ((View) cover.findViewById(R.id.custom_empty_tv1).getParent()).getVisibility());
    }
}
