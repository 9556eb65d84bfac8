package com.tornerio.ui.social;

import android.app.Activity;
import android.content.Intent;

import com.tornerio.testing.BackendTest;
import com.tornerio.utils.UserSession;

import org.junit.Before;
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

    /** The session outlives each test: each starts with the profile unfilled. */
    @Before
    public void clearProfile() {
        UserSession.getInstance().avatar = null;
    }

    /** Fills what the profile check asks of the signed-in user. */
    static void completeProfile() {
        UserSession s = UserSession.getInstance();
        s.nickname = s.nickName;
        s.company = s.companyName;
        s.avatar = "head.png";
        s.profileField = "钢材";
        s.area = "杭州";
        s.bindStatus = "已绑定";
    }
}
