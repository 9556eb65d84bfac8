/*
 * Drives the group screens against the test backend. Child screens are started by hand, and their
 * results are fed back with receiveResult, since Robolectric does not pass results between
 * activities on its own. A signed-in user sees one own group and two recommended groups; a guest
 * sees only the recommended ones and is sent to sign-in on create. Creating a group runs the
 * create screen, then the member picker, then opens the new chat, and the lists and backend must
 * reflect it. Group search must page from 11 rows to 14.
 */
package com.tornerio.ui.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.activity.GroupMessageActivity;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.AddChengYuanToGroup;
import com.tornerio.ui.CreateGroupActivity;
import com.tornerio.ui.GroupBusiness;
import com.tornerio.ui.GroupSearchResultActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GroupBusinessTest extends BackendTest {

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    @Test
    public void myAndRecommendedGroupsShowAndOpen() {
        signIn();
        GroupBusiness screen = Robolectric.buildActivity(GroupBusiness.class).setup().get();
        // Both lists fill asynchronously; the own-groups count is read only after the recommended
        // list reaches two.
        waitUntil(() -> list(screen, R.id.recom_group).getCount() == 2);
        assertEquals(1, list(screen, R.id.my_group).getCount());
        ListView mine = list(screen, R.id.my_group);
        mine.performItemClick(null, 0, 0);
        // A tapped own group opens its chat for a result, carrying the group's name as GroupName.
        Intent chat = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GroupMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("宁波物流群", chat.getStringExtra("GroupName"));
    }

    @Test
    public void aGuestSeesOnlyRecommendedGroupsAndMustSignInToCreate() {
        GroupBusiness screen = Robolectric.buildActivity(GroupBusiness.class).setup().get();
        waitUntil(() -> list(screen, R.id.recom_group).getCount() == 2);
        assertEquals(0, list(screen, R.id.my_group).getCount());
        screen.findViewById(R.id.title_right_tv).performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingAGroupAddsMembersAndOpensItsChat() {
        signIn(INCOMPLETE_ACCOUNT);
        // An account without complete details is refused at create with a toast.
        Robolectric.buildActivity(GroupBusiness.class).setup().get().findViewById(R.id.title_right_tv).performClick();
        assertEquals("请先完善资料", ShadowToast.getTextOfLatestToast());
        signIn();
        GroupBusiness screen = Robolectric.buildActivity(GroupBusiness.class).setup().get();
        waitUntil(() -> list(screen, R.id.my_group).getCount() == 1);
        screen.findViewById(R.id.title_right_tv).performClick();
        // Peeking keeps the request intent, which receiveResult needs in order to match the result
        // back to this call.
        Intent createIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CreateGroupActivity create = openStarted(screen, CreateGroupActivity.class);
        create.findViewById(R.id.create_group_submit).performClick();
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_group_name)).setText("螺纹钢现货群");
        create.findViewById(R.id.create_group_submit).performClick();
        waitUntil(create::isFinishing);
        // Hands the create screen's result code and data to the group screen, which then starts
        // the member picker.
        shadowOf(screen).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        Intent addIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        AddChengYuanToGroup add = openStarted(screen, AddChengYuanToGroup.class);
        ListView friends = list(add, R.id.add_members_list);
        waitUntil(() -> friends.getCount() == 2);
        // Ticks the second of the two friends; with the creator, that makes the two members
        // checked below.
        friends.setItemChecked(1, true);
        add.findViewById(R.id.add_members_submit).performClick();
        waitUntil(add::isFinishing);
        shadowOf(screen).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // After the members are added, the chat is started plainly, not for a result.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("螺纹钢现货群", chat.getStringExtra("GroupName"));
        assertEquals(2, list(screen, R.id.my_group).getCount());
        TextView count = (TextView) list(screen, R.id.my_group).getAdapter().getView(0, null, list(screen, R.id.my_group))
                .findViewById(R.id.group_member_count);
        assertEquals("2人", count.getText().toString());
        // 15 is the group ID the backend is expected to assign; exactly two member rows must exist
        // for it.
        assertEquals(2, backend.records().where("social_group_members", m -> m.getIntValue("GroupID") == 15).size());

        // A fresh screen reloads from the backend, where the new group sits second in the own
        // list.
        GroupBusiness reopened = Robolectric.buildActivity(GroupBusiness.class).setup().get();
        waitUntil(() -> list(reopened, R.id.my_group).getCount() == 2);
        list(reopened, R.id.my_group).performItemClick(null, 1, 1);
        GroupMessageActivity own = Robolectric.buildActivity(GroupMessageActivity.class,
                shadowOf(reopened).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("螺纹钢现货群", own.getIntent().getStringExtra("GroupName"));
        // The chat of a group the user created shows the owner label.
        assertEquals(own.getString(R.string.group_owner), ((TextView) own.findViewById(R.id.social_info)).getText().toString());
    }

    @Test
    public void searchingGroupsPagesThroughTheResults() {
        // There is no sign-in here: search must work for a guest.
        GroupBusiness screen = Robolectric.buildActivity(GroupBusiness.class).setup().get();
        screen.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.searchText)).setText("钢材");
        screen.findViewById(R.id.searchBtn).performClick();
        GroupSearchResultActivity results = openStarted(screen, GroupSearchResultActivity.class);
        PullDownView pull = (PullDownView) results.findViewById(R.id.group_search_list);
        ListView rows = pull.getListView();
        // The first page holds 11 adapter rows; clicking the last one fetches more, growing the
        // adapter to 14.
        waitUntil(() -> rows.getAdapter().getCount() == 11);
        rows.getAdapter().getView(11 - 1, null, rows).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 14);
    }
}
