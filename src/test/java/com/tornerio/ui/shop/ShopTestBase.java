package com.tornerio.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tornerio.testing.BackendTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the shop's screen tests share: starting a screen, reading list rows, the records. */
abstract class ShopTestBase extends BackendTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The intent that the extension centre's menu entry at that position starts (for the screen expected). */
    static Intent fromExtensionCenter(int position, Class<? extends Activity> expected) {
        Activity center = Robolectric.buildActivity(com.tornerio.ui.ExtensionCenterActivity.class).setup().get();
        row(center.findViewById(com.example.ui.R.id.extension_recyclerview), position).performClick();
        Intent started = nextStarted(center);
        org.junit.Assert.assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Row i of a list, as the list binds it. */
    static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of one view in every row. */
    static List<String> column(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(text(row(list, i), viewId));
        }
        return texts;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** A record of the test's own, added to a table of the stand-in. */
    JSONObject add(String table, Object... fieldsAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        backend.records().table(table).add(row);
        return row;
    }
}
