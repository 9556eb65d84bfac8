package com.tornerio.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tornerio.testing.BackendTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the shop's screen tests share besides BackendTest's helpers: starting a screen, the extension centre's entries, a list's row count. */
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

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
