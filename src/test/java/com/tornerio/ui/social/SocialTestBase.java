package com.tornerio.ui.social;

import android.app.Activity;
import android.content.Intent;

import com.tornerio.testing.BackendTest;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the social screens' tests. */
abstract class SocialTestBase extends BackendTest {

    /** Starts the screen that the activity started last, with the extras it put. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
