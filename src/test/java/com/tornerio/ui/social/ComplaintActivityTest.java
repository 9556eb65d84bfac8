/*
 * Drives the complaint screen against the test backend. A submit with no reason ticked is refused
 * with a toast, while a submit with reasons ticked and a memo typed must finish the screen and
 * leave one stored complaint. With the backend stopped, the same submit must show the timeout text
 * and keep the screen open.
 */
package com.tornerio.ui.social;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.ComplaintActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ComplaintActivityTest extends BackendTest {

    @Test
    public void tickedReasonsAndMemoAreRecorded() {
        signIn();
        // InfoID "7" is checked again on the stored record, so the extra must reach the request
        // unchanged.
        Intent intent = new Intent().putExtra("InfoType", "news").putExtra("InfoID", "7");
        ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        screen.findViewById(R.id.enterbt).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) screen.findViewById(R.id.lv_complaint);
        // Position and id are both the list index; ticking index 2 and index 6 must store their
        // labels joined by a comma in list order.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 6, 6);
        ((EditText) screen.findViewById(R.id.et_input_complaint)).setText("标题夸大");
        screen.findViewById(R.id.enterbt).performClick();
        // The screen finishes only once the request succeeds, so waiting on isFinishing orders the
        // toast and record checks after the reply.
        waitUntil(screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JSONObject complaint = backend.records().table("social_complaints").getJSONObject(0);
        assertEquals("标题党,其他", complaint.getString("Reason"));
        assertEquals("标题夸大", complaint.getString("Memo"));
        assertEquals("7", complaint.getString("InfoID"));
    }

    @Test
    public void aFailedRequestKeepsTheScreenOpen() {
        signIn();
        ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        ((ListView) screen.findViewById(R.id.lv_complaint)).performItemClick(null, 0, 0);
        // Stopping the backend after setup lets the screen build normally, so only the submit
        // request fails.
        backend.stop();
        screen.findViewById(R.id.enterbt).performClick();
        waitUntil(() -> screen.getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }
}
