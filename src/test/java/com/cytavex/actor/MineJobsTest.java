/*
 * Exercises the 我的 tab and the about screens under Robolectric against the in-process server that
 * Backend.start brings up before each test. Tests start MainActivity or a single screen and drive
 * it through clicks, dialogs and the image picker, which pick answers itself. They then await
 * texts, toasts and started intents. The server's version record and feedback list are read and
 * changed by reflection on the static store of server.ActorServer. tearDown puts back the version
 * id, the update URL and the delay property that tests change, since both the store and system
 * properties outlive a single test.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.awaitWaitingDialog;
import static com.cytavex.actor.Backend.click;
import static com.cytavex.actor.Backend.opened;
import static com.cytavex.actor.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavex.actor.activity.AboutActivity;
import com.cytavex.actor.activity.AboutFunctionActivity;
import com.cytavex.actor.activity.AboutOpinionActivity;
import com.cytavex.actor.activity.AboutStatementActivity;
import com.cytavex.actor.activity.IDVerificationActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.tools.SettingUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 13: the 我的 tab and the about screens (J42, J43, J46 to J49) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * A card number whose submission the test expects to pass, unlike the number typed in the
     * first submission, whose check digit the test notes is wrong.
     */
    private static final String VALID_ID = "11010519491231002X";

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Restores shared state that some tests change: the delay property, plus the server's version
     * id of 1 and its update URL. Left changed, these would carry into later tests in the same
     * JVM.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty("actor.reviewSeconds");
        serverVersion(1);
        serverUpdateUrl("http://share-app.example/actor.apk");
    }

    // ---- J42 ----

    @Test
    public void minePageShowsProfileSignDaysVerificationAndSafety() {
        UserEntity user = Backend.newUser();
        // Stored under the password key before MainActivity starts, so the page is checked with a
        // saved password present.
        SettingUtil.setTagString("password", Backend.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the daily sign-in offered at start: sign, so the page has a sign-in day to show
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.awaitToast("签到成功，获得5积分");
        // The tab is opened after the sign-in toast, so its load already includes the signed day.
        View mine = mineTab(main);
        // The day count is shown with one space on each side, so the exact padded string is
        // awaited: 1 after a first sign-in.
        Backend.await(() -> " 1 ".equals(text(mine, R.id.mine_qiandao)));
        assertEquals(user.getNickName(), text(mine, R.id.userNameTv));
        assertEquals("群演新人", text(mine, R.id.roleTv));
        assertEquals("未认证", text(mine, R.id.woman));
        assertEquals("实名认证", text(mine, R.id.AutheTv));
        assertEquals("安全等级：低", text(mine, R.id.safeRankTv));
    }

    @Test
    public void minePageResumesWithoutACachedUser() {
        Backend.newUser();
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = mineTab(main.get());
        // Clearing the cached user before the resume makes the tab refresh with none. The test
        // passes if that throws nothing and the safety text stays the same.
        UserCenter.exitUer();
        main.pause().resume();
        assertEquals("安全等级：低", text(mine, R.id.safeRankTv));
    }

    // ---- J43, through J42's verification states ----

    @Test
    public void verifiesIdFromMinePageThroughEachVerificationState() throws Exception {
        Backend.newUser();
        // With the property at 600, the first submission is expected to stay pending, so the tab
        // shows 未审核.
        System.setProperty("actor.reviewSeconds", "600");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.AutheTv));
        IDVerificationActivity form = opened(main, IDVerificationActivity.class);
        // The form opens with a waiting dialog for its first request, and that dialog must close
        // before the fields are filled.
        awaitWaitingDialog();
        ((EditText) form.findViewById(R.id.mEtUserName)).setText("张三");
        ((EditText) form.findViewById(R.id.mEtID)).setText("110105194912310021"); // its check digit is wrong
        // Both photos go through the faked picker, front then back; the form refuses to send
        // without them.
        pick(form, R.id.addPhoteZ);
        pick(form, R.id.addPhoteF);
        click(form.findViewById(R.id.subTv));
        Backend.await(form::isFinishing);
        assertEquals("提交成功，等待审核..", ShadowToast.getTextOfLatestToast());
        // mineTab() builds a fresh MainActivity, so the status comes from the server now.
        awaitText(mineTab(), R.id.woman, "未审核");

        // the record the server holds fills the form; sent again without new photos, reviewed at once
        System.setProperty("actor.reviewSeconds", "0");
        // open waits for the form's first reply, which fills the form from the stored record,
        // including both photo views.
        form = open(IDVerificationActivity.class, null);
        assertEquals("张三", text(form, R.id.mEtUserName));
        assertEquals("110105194912310021", text(form, R.id.mEtID));
        assertEquals(View.VISIBLE, form.findViewById(R.id.photo01).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.photo02).getVisibility());
        // Sent again with the wrong check digit, the record is now decided at once and refused,
        // which both labels on the tab show.
        resend(form, null);
        View mine = mineTab();
        awaitText(mine, R.id.woman, "审核不通过");
        awaitText(mine, R.id.AutheTv, "认证未通过");

        // Sending the stored record with VALID_ID makes the tab show the passed state; clicking
        // the verification entry then only shows a toast and starts no activity.
        resend(open(IDVerificationActivity.class, null), VALID_ID);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mine = mineTab(main);
        awaitText(mine, R.id.woman, "审核通过");
        awaitText(mine, R.id.AutheTv, "已认证");
        click(mine.findViewById(R.id.AutheTv));
        assertEquals("实名认证已通过", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void verificationWithoutRecordNeedsBothPhotos() throws Exception {
        Backend.newUser();
        IDVerificationActivity form = open(IDVerificationActivity.class, null);
        // With no record stored, the card field starts empty.
        assertEquals("", text(form, R.id.mEtID));
        ((EditText) form.findViewById(R.id.mEtUserName)).setText("张三");
        ((EditText) form.findViewById(R.id.mEtID)).setText(VALID_ID);
        // Each send that lacks a required photo shows a toast and leaves the form open; the front
        // photo is checked before the back.
        click(form.findViewById(R.id.subTv));
        assertEquals("请选择身份证正面照片上传", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.addPhoteZ);
        click(form.findViewById(R.id.subTv));
        assertEquals("请选择身份证反面照片上传", ShadowToast.getTextOfLatestToast());
        // a photo deleted with its button counts as not picked
        pick(form, R.id.addPhoteF);
        // del01 removes the front photo picked earlier, so the front check fails again even though
        // the back is now set.
        click(form.findViewById(R.id.del01));
        click(form.findViewById(R.id.subTv));
        assertEquals("请选择身份证正面照片上传", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    // ---- J46 to J49 ----

    @Test
    public void aboutShowsNewerVersionAndOpensUpdateUrl() throws Exception {
        Backend.newUser();
        // Version 2 on the server counts as newer than the app here, and 0 in a later test counts
        // as older.
        serverVersion(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.aboutTv));
        // The AboutActivity is built from the intent that MainActivity actually started.
        AboutActivity about = open(AboutActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("发现新版本", text(about, R.id.vesionName));
        click(about.findViewById(R.id.systemUpdateTv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.0.0", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The main looper is idled after the positive click so the work the click posts runs and
        // the view intent is started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent carries the server's update URL as its data.
        assertEquals(Uri.parse("http://share-app.example/actor.apk"), view.getData());
    }

    @Test
    public void aboutOpensAnHttpsUpdateUrlToo() throws Exception {
        Backend.newUser();
        serverVersion(2);
        serverUpdateUrl("https://share-app.example/actor.apk");
        AboutActivity about = open(AboutActivity.class, null);
        click(about.findViewById(R.id.systemUpdateTv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(about).getNextStartedActivity();
        // The null check keeps the assertion meaningful when no activity was started: it then
        // compares against null and fails showing both values.
        assertEquals(Uri.parse("https://share-app.example/actor.apk"), view == null ? null : view.getData());
    }

    @Test
    public void aboutSaysLatestForAnOlderServerVersion() throws Exception {
        Backend.newUser();
        serverVersion(0);
        AboutActivity about = open(AboutActivity.class, null);
        // With an older server version, the version label stays empty.
        assertEquals("", text(about, R.id.vesionName));
        // The dialog shown before the click is kept; if it is still the latest afterwards, the
        // click opened no dialog and only showed the toast.
        Dialog waiting = ShadowDialog.getLatestDialog();
        click(about.findViewById(R.id.systemUpdateTv));
        assertEquals("当前已最新版本", ShadowToast.getTextOfLatestToast());
        assertSame(waiting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void featureIntroductionListsTheFunctions() throws Exception {
        Backend.newUser();
        AboutActivity about = open(AboutActivity.class, null);
        click(about.findViewById(R.id.functionTv));
        // The started intent is used to build the introduction screen, so it runs with exactly
        // what About passed.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutFunctionActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup lv = Robolectric.buildActivity(AboutFunctionActivity.class, intent).setup().get().findViewById(R.id.lv);
        String[] items = about.getResources().getStringArray(R.array.about_function);
        // The row count and each row's text must match the string array in order. getChildCount
        // counts only laid-out rows, so every item has to fit on the screen.
        assertEquals(items.length, lv.getChildCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], text(lv.getChildAt(i), R.id.tv));
        }
    }

    @Test
    public void sendsFeedbackWithAPicture() throws Exception {
        UserEntity user = Backend.newUser();
        AboutActivity about = open(AboutActivity.class, null);
        click(about.findViewById(R.id.OpinionTv));
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutOpinionActivity.class.getName(), intent.getComponent().getClassName());
        AboutOpinionActivity opinion = Robolectric.buildActivity(AboutOpinionActivity.class, intent).setup().get();
        RecyclerView pics = opinion.findViewById(R.id.recylerView);
        // The picture slot is in the first row of the opinion screen's picture list; pick answers
        // the picker with a new 8 by 8 PNG.
        pick(opinion, pics.getChildAt(0).findViewById(R.id.pic));
        // nanoTime makes the text unique, so this feedback can be found among entries left in the
        // server's list by earlier tests.
        String content = "反馈" + System.nanoTime();
        ((EditText) opinion.findViewById(R.id.edText)).setText(content);
        click(opinion.findViewById(R.id.subTv));
        Backend.await(opinion::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        Map<?, ?> sent = null;
        // Loops over a snapshot of the server list, and the last entry with this content wins;
        // with none, sent stays null and the next assertion throws.
        for (Map<?, ?> m : serverList("feedback")) {
            if (content.equals(m.get("content"))) sent = m;
        }
        assertEquals(user.getId(), sent.get("actorId"));
        // The stored image path contains the server's upload directory, which shows the picture
        // was uploaded along with the feedback.
        assertTrue(String.valueOf(sent.get("img")).contains("/ysq/upload/"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        Backend.newUser();
        AboutOpinionActivity opinion = Robolectric.buildActivity(AboutOpinionActivity.class).setup().get();
        ((EditText) opinion.findViewById(R.id.edText)).setText("  ");
        click(opinion.findViewById(R.id.subTv));
        assertEquals("请输入，反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());
    }

    @Test
    public void disclaimerShowsTheStatement() throws Exception {
        Backend.newUser();
        AboutActivity about = open(AboutActivity.class, null);
        click(about.findViewById(R.id.mianzeTv));
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutStatementActivity.class.getName(), intent.getComponent().getClassName());
        View page = Robolectric.buildActivity(AboutStatementActivity.class, intent).setup().get().getWindow().getDecorView();
        // The statement shown must equal the string resource exactly.
        assertEquals(page.getResources().getString(R.string.screens_statement_content), text(page, R.id.statementTv));
    }

    // ---- helpers ----

    private static void awaitText(View root, int id, String expected) {
        // Polls until the view's text equals the expected one; used for labels that later replies
        // set.
        Backend.await(() -> expected.equals(text(root, id)));
    }

    /** The 我的 tab of the given MainActivity, opened with its tab button. */
    private static View mineTab(MainActivity main) {
        // getFragmentItem(4) is the fragment behind that tab button, and its view is read after
        // the click.
        click(main.findViewById(R.id.tabMineLayout));
        return main.getFragmentItem(4).getView();
    }

    /**
     * Builds a new MainActivity on each call, so the tab shows the server state at that moment
     * rather than a stale view.
     */
    private static View mineTab() {
        return mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Starts the activity and waits until the reply of its first call has closed the waiting dialog. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Without this wait, fields that the first reply fills could still be read empty.
        awaitWaitingDialog();
        return activity;
    }

    /** Clicks the button that opens ImgSelActivity and returns a freshly written picture from it. */
    private static void pick(Activity activity, int buttonId) {
        pick(activity, activity.findViewById(buttonId));
    }

    private static void pick(Activity activity, View button) {
        // The click must start ImgSelActivity. The shadow then delivers RESULT_OK with a result
        // list holding one newly written PNG path, in the shape the picker's reply takes.
        click(button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<String> result = new ArrayList<>();
        result.add(Backend.png(8, 8));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        // Idling the main looper runs work that the result handler posts, so the picked photo is
        // in place before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the verification form, filled from the existing record, again without new photos. */
    private static void resend(IDVerificationActivity form, String cardNo) {
        // A null card number keeps the number from the stored record.
        if (cardNo != null) {
            ((EditText) form.findViewById(R.id.mEtID)).setText(cardNo);
        }
        click(form.findViewById(R.id.subTv));
        // The form finishing marks the reply to the send.
        Backend.await(form::isFinishing);
    }

    // The server's version record and feedback are not shown by the app or changed through its API: reached directly.

    private static Object store() throws Exception {
        // The server runs in this JVM; its static store field is read by reflection after private
        // access is opened.
        Field f = Class.forName("server.ActorServer").getDeclaredField("store");
        f.setAccessible(true);
        return f.get(null);
    }

    private static void serverVersion(int id) throws Exception {
        Object store = store();
        Field seed = store.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        // The id is changed while holding the store's monitor, so any code that synchronizes on
        // the store sees the edit whole.
        synchronized (store) {
            ((JsonObject) seed.get(store)).getAsJsonObject("version").addProperty("id", id);
        }
    }

    private static void serverUpdateUrl(String url) throws Exception {
        Object store = store();
        Field seed = store.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        // Uses the same lock as serverVersion; addProperty replaces the URL already in the version
        // record.
        synchronized (store) {
            ((JsonObject) seed.get(store)).getAsJsonObject("version").addProperty("updateUrl", url);
        }
    }

    /**
     * The unchecked cast reads the named field as a list of raw maps.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<?, ?>> serverList(String name) throws Exception {
        Object store = store();
        Field f = store.getClass().getDeclaredField(name);
        f.setAccessible(true);
        synchronized (store) {
            // Copies the list while holding the lock, so callers can iterate the copy after the
            // lock is released.
            return new ArrayList<>((List<Map<?, ?>>) f.get(store));
        }
    }
}
