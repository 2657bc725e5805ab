/*
 * Tests the points features reached from MainActivity's tabs under Robolectric against the backend
 * that Backend.start brings up before each test. These cover the daily sign-in, the level and
 * progress bar, the seven-day detail, points for comments, the share sheet and the champion
 * record. Points mostly come from inviteFriend, which registers a new account with the user's
 * phone number as invitation code; in these tests each invitation is worth 10. openPointsTab
 * builds a fresh MainActivity each time, so a tab opened after an action loads the new total, and
 * values set by replies are polled with Backend.await and awaitToast.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.awaitToast;
import static com.cytavex.actor.Backend.opened;
import static com.cytavex.actor.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavex.actor.activity.IntegralDetailActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.No1RecordActivity;
import com.cytavex.actor.activity.SquareActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.fragment.IntegralTabFragment;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.No1RecordJson;
import com.cytavex.actor.jsonbean.RegisterJson;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.tools.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

/** Issue 12: the points jobs J37 to J41 and J45, from MainActivity's tabs against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // J37
    @Test
    public void signsInFromTheDailyDialogOnceADay() {
        Backend.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting MainActivity asks to sign in with a dialog, whose text is read from the
        // standard message view.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("每日一签，签到送积分", text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("签到成功，获得5积分");
        // Signing stores today's date, in the Utils.getDateFormat format, under signDate; a later
        // start compares against it.
        assertEquals(Utils.getDateFormat(), SettingUtil.getTagString("signDate"));
        click(main.getWindow().getDecorView(), R.id.tabIntegralLayout);
        View tab = pointsTab(main).getView();
        // A first sign-in gives 5 points, which the tab's total shows once its reply arrives.
        Backend.await(() -> text(tab, R.id.intergralTv).equals("累计积分：5"));

        // the same day: the app asks no more, and the tab's 每日签到 is refused
        int shown = ShadowDialog.getShownDialogs().size();
        View again = openPointsTab().getView();
        // A second MainActivity on the same day shows no new dialog, so the count is unchanged.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        click(again, R.id.signTv);
        awaitToast("今天已经签到过了");
    }

    // J38
    @Test
    public void showsMyPointsLevelAndBar() {
        UserEntity me = Backend.newUser();
        // One invitation gives 10 points, which is still the first level.
        inviteFriend(me.getMobile());
        View tab = openPointsTab().getView();
        Backend.await(() -> text(tab, R.id.intergralTv).equals("累计积分：10"));
        assertEquals("群演新人", text(tab, R.id.rankTv));
        // Advances the main looper's clock by two seconds so delayed work posted for the bar has
        // run; 10 points show progress 2 here, and 50 points show 10 in a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, ((ProgressBar) tab.findViewById(R.id.rankProgressBar)).getProgress());
        // Icons are compared by the resource id the shadow drawable was created from.
        assertIcon(R.mipmap.rank_1_c, tab, R.id.rankIv1);
        assertIcon(R.mipmap.rank_2_b, tab, R.id.rankIv2);
    }

    @Test
    public void leavingThePointsTabWhileItLoadsIsSafe() {
        Backend.newUser();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntegralTabFragment tab = IntegralTabFragment.newInstance("积分");
        // The fragment is added and then removed at once, so the level reply arrives when there is
        // no view; the test passes if settling throws nothing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        Backend.settle(1000); // the level's reply comes after the view is gone
    }

    @Test
    public void pointsAtALevelsUpperLimitShowTheNextLevel() {
        UserEntity me = Backend.newUser();
        // Five invitations give 50 points, the first level's upper limit, which the tab shows as
        // the next level.
        for (int i = 0; i < 5; i++) {
            inviteFriend(me.getMobile());
        }
        View tab = openPointsTab().getView();
        Backend.await(() -> text(tab, R.id.intergralTv).equals("累计积分：50"));
        assertEquals("群众演员", text(tab, R.id.rankTv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, ((ProgressBar) tab.findViewById(R.id.rankProgressBar)).getProgress());
        assertIcon(R.mipmap.rank_1_a, tab, R.id.rankIv1);
        assertIcon(R.mipmap.rank_2_c, tab, R.id.rankIv2);
        assertIcon(R.mipmap.rank_3_b, tab, R.id.rankIv3);
        // The user cached in UserCenter holds the same 50.
        assertEquals(50, UserCenter.getUser().getIntegra());
    }

    // J39, with days that have no points
    @Test
    public void showsTheSignInInvitationAndInteractionPointsOfTheLast7Days() {
        UserEntity me = Backend.newUser();
        // The 10 invitation points and then the 5 sign-in points both land on today.
        inviteFriend(me.getMobile());
        IntegralTabFragment tab = openPointsTab();
        click(tab.getView(), R.id.signTv);
        awaitToast("签到成功，获得5积分");
        click(tab.getView(), R.id.lookDetalBt);
        IntegralDetailActivity detail = opened(tab.getActivity(), IntegralDetailActivity.class);
        ViewGroup sign = detail.findViewById(R.id.signListView);
        ViewGroup invite = detail.findViewById(R.id.yaoqingListView);
        ViewGroup interact = detail.findViewById(R.id.hudongListView);
        // Each list has seven cells, oldest first: index 6 is today, 5 is yesterday, and 0 is six
        // days back.
        Backend.await(() -> sign.getChildCount() == 7);
        assertDay(sign, 6, "今天", "+5", true);
        assertDay(invite, 6, "今天", "+10", true);
        assertDay(sign, 5, "昨天", "+0", false);
        // Going six days back in milliseconds, 6 × 86400000, gives the formatted label of the
        // oldest cell.
        assertDay(invite, 0, Utils.getDate(System.currentTimeMillis() - 6 * 86400000L), "+0", false);
        // No comments or likes were made, so every interaction cell shows +0.
        for (int i = 0; i < 7; i++) {
            assertEquals("+0", ((CheckBox) interact.getChildAt(i).findViewById(R.id.cb)).getText().toString());
        }
    }

    // J40
    @Test
    public void earnsPointsByCommentingInTheSquareOpenedFromThePointsTab() {
        Backend.newUser();
        // nanoTime makes the post unique, so its feed row can be found by exact text among posts
        // left by earlier tests.
        String content = "今晚试镜 " + System.nanoTime();
        Backend.publish(content, 0);
        // A second user does the commenting, and that user's total is checked at the end.
        Backend.newUser();
        IntegralTabFragment tab = openPointsTab();
        click(tab.getView(), R.id.hudongTv);
        SquareActivity square = opened(tab.getActivity(), SquareActivity.class);
        RecyclerView feed = square.findViewById(R.id.recyclerView);
        // The feed fills by reply; find searches the whole list for a text view with exactly this
        // content.
        Backend.await(() -> find(feed, content) != null);
        // The click goes to the item view that holds the text, since that row is what the list's
        // item click handles.
        Backend.click(feed.findContainingItemView(find(feed, content)));
        TopicDetailActivity topic = opened(square, TopicDetailActivity.class);
        ((EditText) topic.findViewById(R.id.mEtPhone)).setText("我也想去");
        click(topic.getWindow().getDecorView(), R.id.submitBt);
        awaitToast("评论提交成功");

        View after = openPointsTab().getView();
        // The comment gives 2 points, read from a fresh tab.
        Backend.await(() -> text(after, R.id.intergralTv).equals("累计积分：2"));
    }

    // J41
    @Test
    public void invitesFriendsThroughTheShareSheet() {
        Backend.newUser();
        click(openPointsTab().getView(), R.id.yaoqingTv);
        // The invite button shows the share sheet as the latest dialog; choosing the friend share
        // closes it and shows a toast.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Backend.click(sheet.findViewById(R.id.shareHaoyou));
        assertFalse(sheet.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    // J45
    @Test
    public void showsTheWeeklyAndMonthlyChampionRecord() {
        UserEntity me = Backend.newUser();
        int points = 0;
        // friends registered with my number make me the one with most points this week and month
        for (int i = 0; i < 100 && !champion(); i++) {
            inviteFriend(me.getMobile());
            points += 10;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.tabMineLayout);
        click(main.getWindow().getDecorView(), R.id.beforeTv);
        No1RecordActivity record = opened(main, No1RecordActivity.class);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        // Two rows are expected, one per period.
        Backend.await(() -> list.getChildCount() == 2);
        LocalDate today = LocalDate.now();
        // Rows are compared as a set because their order isn't asserted; each row joins title,
        // points and date.
        HashSet<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.titleTv) + " " + text(row, R.id.jifengTv) + " " + text(row, R.id.timeTv));
        }
        // The week row is dated this week's Monday and the month row the first of this month, both
        // in LocalDate's ISO yyyy-MM-dd form.
        assertEquals(new HashSet<>(Arrays.asList("周冠军 " + points + "积分 " + today.with(DayOfWeek.MONDAY),
                "月冠军 " + points + "积分 " + today.withDayOfMonth(1))), rows);
    }

    @Test
    public void saysSoWhenThereIsNoChampionRecord() {
        Backend.newUser();
        // The test expects the screen to show the 数据为空 toast and no rows.
        No1RecordActivity record = Robolectric.buildActivity(No1RecordActivity.class).setup().get();
        awaitToast("数据为空");
        assertEquals(0, ((RecyclerView) record.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** MainActivity as the app starts, switched to tab 3 (积分). */
    private static IntegralTabFragment openPointsTab() {
        // Builds a new MainActivity each time, so the tab loads totals that include whatever the
        // test has just done.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.tabIntegralLayout);
        return pointsTab(main);
    }

    private static IntegralTabFragment pointsTab(MainActivity main) {
        // Index 3 of MainActivity's fragments is the points page; the cast fails if that index
        // holds another fragment.
        return (IntegralTabFragment) main.getFragmentItem(3);
    }

    private static void click(View root, int id) {
        Backend.click(root.findViewById(id));
    }

    /**
     * The resource id that the shadow records for the drawable identifies which mipmap is shown.
     */
    private static void assertIcon(int mipmap, View root, int id) {
        assertEquals(mipmap, shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static void assertDay(ViewGroup days, int i, String day, String points, boolean checked) {
        // A day cell has its day label in tv and its points as the checkbox's own text; in these
        // tests, checked marks a day with points.
        View cell = days.getChildAt(i);
        assertEquals(day, text(cell, R.id.tv));
        assertEquals(points, text(cell, R.id.cb));
        assertEquals(checked, ((CheckBox) cell.findViewById(R.id.cb)).isChecked());
    }

    /** The view under root that shows text, or null. */
    private static View find(View root, String text) {
        // Depth-first search in child order; the first match wins, and the text must be equal, not
        // merely contain, the sought text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A friend registers (E1, E2) with my phone number as invitation code, which earns me invite points. */
    private static void inviteFriend(String mobile) {
        // Backend.newPhone gives a new number for each friend.
        String phone = Backend.newPhone();
        // A code is requested first so that ActorServer.sentCode has one to return for the
        // register call.
        Backend.reply(ResultEntity.class, cb -> UserHttpMethod.getCode(phone, cb));
        // The inviter's mobile number is the invitation code; a non-null actor in the reply is
        // taken as a successful registration.
        assertNotNull(Backend.reply(RegisterJson.class, cb -> UserHttpMethod.register(phone, Backend.PASSWORD, server.ActorServer.sentCode(phone), mobile, cb)).getActor());
    }

    /** Whether the logged-in user is both this week's and this month's champion (E34). */
    private static boolean champion() {
        // actorStarList holds the records; a length of 2 is taken as holding both the week and the
        // month, and null counts as no champion yet.
        No1RecordJson reply = Backend.reply(No1RecordJson.class, GroupHttpMethod::getOwners);
        return reply.actorStarList != null && reply.actorStarList.length == 2;
    }
}
