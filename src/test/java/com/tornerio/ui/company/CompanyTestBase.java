package com.tornerio.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tornerio.testing.BackendTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the company screens' tests: screens opened here are closed after each test. */
abstract class CompanyTestBase extends BackendTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the screen that the activity started last, with the extras it put. */
    <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent started = nextStarted(from);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idleMain();
    }

    /** Taps the view, picks a new picture from the album in the photo dialog that opens, and hands it back. */
    static void pickPicture(Activity screen, View view) throws Exception {
        view.performClick();
        idleMain();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idleMain();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("company", ".jpg");
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
