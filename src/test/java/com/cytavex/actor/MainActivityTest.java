/*
 * Checks under Robolectric that the main screen starts with its five tab labels in order and the
 * crews page in the content area. It then checks that tapping the message tab starts
 * LoginActivity. setUp calls Backend.start before each test but never creates a user, unlike
 * MediaJobsTest.
 */
package com.cytavex.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.fragment.GroupTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of building any activity.
        Backend.start();
    }

    @Test
    public void startsOnTheCrewsTabAndSendsALoggedOutUserToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.teleplayGroupTv, R.id.msgTv, R.id.visitingCardTv, R.id.integralTv, R.id.mineTv};
        String[] names = {"剧组", "消息", "名片", "积分", "我的"};
        View tabBar = activity.findViewById(R.id.linearlayout);
        // Both arrays share one order, so index i pairs each tab id with its expected label.
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(names[i], ((TextView) tabBar.findViewById(tabs[i])).getText().toString());
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof GroupTabFragment);

        activity.findViewById(R.id.tabMsgLayout).performClick();
        // Runs pending main-looper work so that whatever the click posted has run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // No Backend.newUser call was made, so the message tab is expected to redirect to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
