/*
 * Tests a contact's card, built by open from a bean with fixed counts and company name plus the
 * other user's ID. A friend's card shows counts and company and opens the common-contacts list. It
 * also keeps a remark per friend through the edit screen, stored both in the backend and in the
 * local friend database. Deleting a friend removes the backend friendship, closes the card and
 * drops the remark from the feed. A stranger's card shows placeholder texts and hides the remark
 * row.
 */
package com.tornerio.ui.social;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.db.FriendDBManager;
import com.tornerio.bean.PersonItem;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.ChangeInfoActivity;
import com.tornerio.ui.PersonCommonfriendsActivity;
import com.tornerio.ui.PersonDongTanActivity;
import com.tornerio.ui.SocialContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialContactActivityTest extends BackendTest {

    /**
     * isFriend picks the card's mode, 1 for a friend and 0 for a stranger; counts 1 and 2 come
     * back on screen as the contact counts.
     */
    private SocialContactActivity open(String otherId, int isFriend) {
        PersonItem.TypesBean.CompanyInfoBean person = new PersonItem.TypesBean.CompanyInfoBean();
        person.setUserName("lina");
        person.setIsFriend(isFriend);
        person.setCommCount(1);
        person.setFriendCount(2);
        person.setCompanyName("宁波港顺物流有限公司");
        return Robolectric.buildActivity(SocialContactActivity.class,
                new Intent().putExtra("persionBean", person).putExtra("otherid", otherId)).setup().get();
    }

    private static String text(SocialContactActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aFriendsCardShowsCountsQrAndKeepsARemarkPerFriend() {
        signIn();
        SocialContactActivity card = open("1002", 1);
        // The company name fills in after setup, so the test waits for it before reading the rest.
        waitUntil(() -> "宁波港顺物流有限公司".equals(text(card, R.id.tv_gongzhonghao_number)));
        assertEquals("1个", text(card, R.id.tv_common_contact_count));
        assertEquals("2个", text(card, R.id.tv_business_contact_count));
        assertEquals("未设置", text(card, R.id.tv_biname));

        remark(card, "老李");
        assertEquals("老李", backend.records().where("social_friendships", f -> "1002".equals(f.getString("FriendUserId"))).get(0).getString("BackName"));
        // A card for 1003 still shows unset, so a remark is stored for one friend only.
        assertEquals("未设置", text(open("1003", 1), R.id.tv_biname));

        card.findViewById(R.id.rl_common_contact).performClick();
        PersonCommonfriendsActivity common = openStarted(card, PersonCommonfriendsActivity.class);
        ListView names = (ListView) common.findViewById(R.id.common_friends_list);
        waitUntil(() -> names.getCount() == 1);
        assertEquals("王强", names.getItemAtPosition(0));
    }

    /** Gives the card's friend a remark name through the edit screen. */
    private static void remark(SocialContactActivity card, String name) {
        card.findViewById(R.id.item_edit_niname_layout).performClick();
        Intent editIntent = shadowOf(card).peekNextStartedActivityForResult().intent;
        ChangeInfoActivity edit = openStarted(card, ChangeInfoActivity.class);
        ((EditText) edit.findViewById(R.id.change_info_input)).setText(name);
        edit.findViewById(R.id.change_info_save).performClick();
        shadowOf(card).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Checks the local friend database; the ID 1002 is fixed, so this helper fits only cards
        // opened for 1002.
        waitUntil(() -> name.equals(FriendDBManager.getManager().getMoto("1002")));
    }

    @Test
    public void deletingAFriendRemovesTheFriendshipAndCloses() {
        signIn();
        SocialContactActivity card = open("1002", 1);
        remark(card, "娜姐");
        card.findViewById(R.id.tv_cancel).performClick();
        // Confirming in the dialog deletes the friendship; the card finishes once that is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_gallery_confirm).performClick();
        waitUntil(card::isFinishing);
        assertTrue(backend.records().where("social_friendships", f -> "1002".equals(f.getString("FriendUserId"))
                && "1001".equals(f.getString("UserCustomerId"))).isEmpty());
        PersonDongTanActivity feed = Robolectric.buildActivity(PersonDongTanActivity.class).setup().get();
        ListView list = (ListView) feed.findViewById(R.id.personal_layout_listview);
        // 12 adapter items are ten posts plus the header and footer.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        // That row shows the friend's own name, not the remark set above, so deleting the friend
        // also dropped the remark.
        assertEquals("李娜", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.dongtai_name)).getText().toString());
    }

    @Test
    public void aStrangersCardHidesTheRemarkAndContacts() {
        signIn();
        SocialContactActivity card = open("1004", 0);
        // A stranger gets placeholder strings in place of the company and contact count, and no
        // remark row.
        waitUntil(() -> card.getString(R.string.no_gzh).equals(text(card, R.id.tv_gongzhonghao_number)));
        assertEquals(card.getString(R.string.look_between_friend), text(card, R.id.tv_business_contact_count));
        assertEquals(android.view.View.GONE, card.findViewById(R.id.item_edit_niname_layout).getVisibility());
    }
}
