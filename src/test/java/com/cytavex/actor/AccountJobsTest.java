/*
 * Robolectric tests drive the app's account screens (login, register, password reset, third-party
 * login with phone binding, logout, password change, account binding and the film-type download)
 * against the server that Backend.start provides. Each test types into fields, clicks views and
 * then reads toasts, started intents, view text, settings and UserCenter. Most tests create fresh
 * accounts with unused phone numbers, take the SMS code from ActorServer.sentCode and wait for
 * replies with Backend.await, which idles the main looper. The helpers at the end count toasts
 * before a click, so only a toast shown after that click ends a wait.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.awaitWaitingDialog;
import static com.cytavex.actor.Backend.text;
import static com.cytavex.actor.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cytavex.actor.activity.ForgotPasswordActivity;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.LoginOtherActivity;
import com.cytavex.actor.activity.LoginOtherMoblieActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.RegisterActivity;
import com.cytavex.actor.activity.SafeActivity;
import com.cytavex.actor.activity.UpdatePWDActivity;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.fragment.MineTabFragment;
import com.cytavex.actor.tools.SettingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.ActorServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Tabs 1 to 4, which need a logged-in user. */
    private static final int[] TABS = {R.id.tabMsgLayout, R.id.tabvisitingCardLayout, R.id.tabIntegralLayout, R.id.tabMineLayout};

    @Before
    public void setUp() throws Exception {
        // This must run before any activity is built, because it sets actor.server when empty and
        // turns ButterKnife's static click flag back on after an earlier test.
        Backend.start();
        // Resets the static field, so every test starts with it null and never with a value an
        // earlier test left.
        MainActivity.Instance = null;
    }

    @After
    public void tearDown() {
        // The third-party tests set this property to the account their social login returns;
        // clearing it keeps a later test from picking up that account.
        System.clearProperty("actor.social.account");
    }

    // ---- J1 ----
    @Test
    public void logInFromATabOpensTheTabsAndRemembersTheAccount() {
        UserEntity user = Backend.newUser();
        // newUser leaves the new account logged in, so it is logged out here to keep its
        // credentials while starting as a guest.
        UserCenter.exitUer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = open(main, R.id.tabMineLayout, LoginActivity.class);
        type(login, R.id.mEtPhone, user.getMobile());
        type(login, R.id.mEtPwd, Backend.PASSWORD);
        click(login, R.id.mBtLogin);
        // The login goes over the network, so the test waits for UserCenter to hold the user
        // before checking it.
        Backend.await(() -> UserCenter.getUser() != null);
        assertEquals(user.getId(), UserCenter.getUserId());
        assertTrue(login.isFinishing());

        for (int tab : TABS) {
            click(main, tab);
            // getNextStartedActivity removes each intent it returns, so null means that this tab
            // click started nothing, not even the login screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // TABS ends with the Mine tab, so after the loop its fragment should be the one showing.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineTabFragment && f.isVisible()));

        // A new login screen fills in the phone of the last account that logged in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(user.getMobile(), text(again, R.id.mEtPhone));
        // the password is not filled in again
        assertEquals("", text(again, R.id.mEtPwd));
    }

    @Test
    public void aPhoneLoginShowsTheSafetyLevelOfItsOwnPassword() {
        // Each row holds a fresh account's phone, its password and the level the Mine tab should
        // show: the password with a symbol rates 高, the letters-and-digits one 中.
        String[][] accounts = {{Backend.newUser("Harbor#77x").getMobile(), "Harbor#77x", "高"},
                {Backend.newUser("Lantern2024").getMobile(), "Lantern2024", "中"}};
        for (String[] account : accounts) {
            assertEquals(null, logIn(account[0], account[1]));
            // A new MainActivity is built after each logIn, so its Mine tab shows the account that
            // has just logged in.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main, R.id.tabMineLayout);
            assertEquals("安全等级：" + account[2], text(main, R.id.safeRankTv));
        }
    }

    @Test
    public void logInRejectsAShortPhoneAnEmptyPasswordAndAWrongPassword() {
        UserEntity user = Backend.newUser();
        UserCenter.exitUer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This number has 10 digits, one short of 11, so the phone check fails even though the
        // password is filled in.
        type(login, R.id.mEtPhone, "1390000111");
        type(login, R.id.mEtPwd, Backend.PASSWORD);
        assertEquals("请输入11位手机号码", toastAfterClick(login, R.id.mBtLogin));
        type(login, R.id.mEtPhone, user.getMobile());
        type(login, R.id.mEtPwd, "");
        assertEquals("请输入密码", toastAfterClick(login, R.id.mBtLogin));
        type(login, R.id.mEtPwd, "wrong-password");
        // Phone and password now both pass the form checks, so this toast reports that the server
        // rejected the password.
        assertEquals("密码错误", toastAfterClick(login, R.id.mBtLogin));
        // None of the three attempts may leave a user logged in.
        assertNull(UserCenter.getUser());
    }

    // ---- J2 ----
    @Test
    public void registerWithTheSmsCodeLogsInAndOpensTheProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = open(main, R.id.tabMsgLayout, LoginActivity.class);
        RegisterActivity register = open(login, R.id.mTvRigister, RegisterActivity.class);
        String phone = Backend.newPhone();
        type(register, R.id.mEtPhone, phone);
        // A code request starts the countdown, which disables the button until it ends.
        assertEquals("验证码已发出", toastAfterClick(register, R.id.mBtGetCode));
        assertFalse(register.findViewById(R.id.mBtGetCode).isEnabled());
        // The code comes from the test server's record of the code it issued for this phone.
        type(register, R.id.mEtCode, ActorServer.sentCode(phone));
        type(register, R.id.mEtPwd, Backend.PASSWORD);
        click(register, R.id.mBtLogin);
        Backend.await(() -> UserCenter.getUser() != null);

        assertEquals(phone, UserCenter.getUser().getMobile());
        // A successful registration opens the profile editor and closes the register screen.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
        // Registration also stores the phone under the username setting.
        assertEquals(phone, SettingUtil.getTagString("username"));
    }

    @Test
    public void registerRejectsBadPhonesCodesAndPasswords() {
        UserEntity user = Backend.newUser();
        UserCenter.exitUer();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Nine digits fails the 11-digit check before the server is asked.
        type(register, R.id.mEtPhone, "139000011");
        assertEquals("请输入11位手机号码", toastAfterClick(register, R.id.mBtGetCode));
        type(register, R.id.mEtPhone, user.getMobile());
        // The existing account's phone is refused when a code is requested, so the same number
        // cannot register twice.
        assertEquals("该手机号已注册", toastAfterClick(register, R.id.mBtGetCode));

        String phone = Backend.newPhone();
        type(register, R.id.mEtPhone, phone);
        assertEquals("验证码已发出", toastAfterClick(register, R.id.mBtGetCode));
        type(register, R.id.mEtPwd, Backend.PASSWORD);
        // The code field is still empty here, so the code check fails even though the password is
        // valid.
        assertEquals("请输入手机验证码", toastAfterClick(register, R.id.mBtLogin));
        type(register, R.id.mEtCode, wrong(ActorServer.sentCode(phone)));
        assertEquals("验证码错误或已过期", toastAfterClick(register, R.id.mBtLogin));
        // The correct code is typed back in, so the seven-character password below is the only
        // thing that fails; the eight-character PASSWORD is accepted in the test above.
        type(register, R.id.mEtCode, ActorServer.sentCode(phone));
        type(register, R.id.mEtPwd, "1234567");
        assertEquals("请输入大于8位的密码", toastAfterClick(register, R.id.mBtLogin));
        assertNull(UserCenter.getUser());
    }

    // ---- J3 ----
    @Test
    public void resetAForgottenPasswordThenOnlyTheNewOneLogsIn() {
        UserEntity user = Backend.newUser();
        UserCenter.exitUer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link on the login screen opens the reset screen.
        ForgotPasswordActivity forgot = open(login, R.id.mTvGetPwd, ForgotPasswordActivity.class);
        type(forgot, R.id.mEtPhone, user.getMobile());
        assertEquals("验证码已发出", toastAfterClick(forgot, R.id.mBtGetCode));
        type(forgot, R.id.mEtCode, ActorServer.sentCode(user.getMobile()));
        type(forgot, R.id.mEtPwd, "newpass99");
        assertEquals("密码找回成功，请返回登录", toastAfterClick(forgot, R.id.mBtLogin));
        // After a successful reset the screen starts LoginActivity again.
        assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());

        // The old password must now fail and the new one must work, which shows that the reset
        // changed the stored password.
        assertEquals("密码错误", logIn(user.getMobile(), Backend.PASSWORD));
        assertEquals(null, logIn(user.getMobile(), "newpass99"));
    }

    @Test
    public void resetRejectsUnknownNumbersMissingOrWrongCodesAndShortPasswords() {
        UserEntity user = Backend.newUser();
        UserCenter.exitUer();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // A number no test has used is unknown to the server, so no code is sent for it.
        type(forgot, R.id.mEtPhone, Backend.newPhone());
        assertEquals("该手机号未注册", toastAfterClick(forgot, R.id.mBtGetCode));
        type(forgot, R.id.mEtPhone, user.getMobile());
        assertEquals("验证码已发出", toastAfterClick(forgot, R.id.mBtGetCode));
        type(forgot, R.id.mEtPwd, "newpass99");
        assertEquals("请输入手机验证码", toastAfterClick(forgot, R.id.mBtLogin));
        type(forgot, R.id.mEtCode, wrong(ActorServer.sentCode(user.getMobile())));
        assertEquals("验证码错误或已过期", toastAfterClick(forgot, R.id.mBtLogin));
        type(forgot, R.id.mEtCode, ActorServer.sentCode(user.getMobile()));
        // Five characters fails the length check. The code is correct at this point, so length is
        // the only failing check.
        type(forgot, R.id.mEtPwd, "short");
        assertEquals("请输入大于8位的密码", toastAfterClick(forgot, R.id.mBtLogin));
    }

    @Test
    public void aSecondCodeRequestCountsDownAgain() {
        UserEntity user = Backend.newUser();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.mEtPhone, user.getMobile());
        Button getCode = forgot.findViewById(R.id.mBtGetCode);
        for (int i = 0; i < 2; i++) {
            assertEquals("验证码已发出", toastAfterClick(forgot, R.id.mBtGetCode));
            // idleFor moves the main looper clock forward one second: the countdown starts at 30,
            // so the button reads 29s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("29s", getCode.getText().toString());
            assertFalse(getCode.isEnabled());
            // Thirty more seconds ends the countdown and enables the button again. The second pass
            // checks that a new request starts again from 30 rather than staying disabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(getCode.isEnabled());
        }
    }

    // ---- J4 ----
    @Test
    public void thirdPartyLoginBindsAPhoneFirstAndThenGoesStraightIn() {
        // The qq prefix and an unused phone number give a uid that no earlier account is bound to.
        String uid = "qq" + Backend.newPhone();
        // This is the third-party account the login returns, as comma-separated fields. Its
        // nickname 小青 is what the screen and the new user must show below.
        System.setProperty("actor.social.account", uid + ",小青,女,");
        LoginOtherActivity other = loginOther(R.id.mIvQQ);
        assertEquals("小青", text(other, R.id.mEtPhone));
        // An unbound account starts nothing by itself; the login button has to be tapped.
        assertNull(shadowOf(other).getNextStartedActivity());
        // Tapping login for an unbound account asks for a phone and opens the binding screen.
        assertEquals("请绑定手机号", toastAfterClick(other, R.id.mBtLogin));
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(LoginOtherMoblieActivity.class.getName(), next.getComponent().getClassName());

        // The binding screen is built from the intent it was started with, so it receives that
        // intent's extras.
        LoginOtherMoblieActivity mobile = Robolectric.buildActivity(LoginOtherMoblieActivity.class, next).setup().get();
        String phone = Backend.newPhone();
        type(mobile, R.id.mEtPhone, phone);
        assertEquals("验证码已发出", toastAfterClick(mobile, R.id.mBtGetCode));
        type(mobile, R.id.mEtCode, ActorServer.sentCode(phone));
        click(mobile, R.id.mBtLogin);
        Backend.await(() -> UserCenter.getUser() != null);
        UserEntity user = UserCenter.getUser();
        assertEquals(phone, user.getMobile());
        // The new user takes its nickname from the third-party account.
        assertEquals("小青", user.getNickName());
        // no MainActivity runs yet: the one started opens UserInfoActivity over itself
        Intent main = shadowOf(mobile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // isRegister is true here, marking the start as one that follows a new account.
        assertTrue(main.getBooleanExtra("isRegister", false));
        // Only one activity is started, so the binding screen itself opens nothing else.
        assertNull(shadowOf(mobile).getNextStartedActivity());

        // With the same property still set, a second third-party login finds the bound uid and
        // logs in to the same user without asking for a phone.
        UserCenter.exitUer();
        other = loginOther(R.id.mIvQQ);
        Backend.await(() -> UserCenter.getUser() != null);
        assertEquals(user.getId(), UserCenter.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneBindingRejectsAShortPhoneAndAMissingOrWrongCode() {
        System.setProperty("actor.social.account", "wb" + Backend.newPhone() + ",阿木,男,");
        LoginOtherActivity other = loginOther(R.id.mIvQQ);
        // The toast is not checked; the click only gets the binding screen started.
        toastAfterClick(other, R.id.mBtLogin);
        LoginOtherMoblieActivity mobile = Robolectric.buildActivity(LoginOtherMoblieActivity.class,
                shadowOf(other).getNextStartedActivity()).setup().get();
        // Seven digits fails the 11-digit check before any code is sent.
        type(mobile, R.id.mEtPhone, "1391234");
        assertEquals("请输入11位手机号码", toastAfterClick(mobile, R.id.mBtGetCode));
        String phone = Backend.newPhone();
        type(mobile, R.id.mEtPhone, phone);
        assertEquals("验证码已发出", toastAfterClick(mobile, R.id.mBtGetCode));
        // The code field is still empty, so the code check fails.
        assertEquals("请输入手机验证码", toastAfterClick(mobile, R.id.mBtLogin));
        type(mobile, R.id.mEtCode, wrong(ActorServer.sentCode(phone)));
        assertEquals("验证码错误或已过期", toastAfterClick(mobile, R.id.mBtLogin));
        assertNull(UserCenter.getUser());
    }

    @Test
    public void aSecondBindingCodeRequestCountsDownAgain() {
        // The binding screen is built directly with a loginId extra of 1, which skips the
        // third-party flow. This test only requests codes and never logs in.
        LoginOtherMoblieActivity mobile = Robolectric.buildActivity(LoginOtherMoblieActivity.class,
                new Intent().putExtra("loginId", 1)).setup().get();
        type(mobile, R.id.mEtPhone, Backend.newPhone());
        Button getCode = mobile.findViewById(R.id.mBtGetCode);
        for (int i = 0; i < 2; i++) {
            assertEquals("验证码已发出", toastAfterClick(mobile, R.id.mBtGetCode));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("29s", getCode.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(getCode.isEnabled());
        }
    }

    // ---- J5 ----
    @Test
    public void logOutForgetsTheUserAndTheTabsAskForALoginAgain() {
        // cached without its level, which the page then shows only from its own reply (E7); that reply saves the
        // user again, so a logout tapped before it arrives would be undone
        UserEntity user = Backend.newUser();
        user.setIntegralName("");
        UserCenter.saveUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMineLayout);
        TextView level = main.findViewById(R.id.roleTv);
        // Text in the level view means the Mine tab's reply has arrived, so the logout below
        // cannot be undone by that reply.
        Backend.await(() -> level.getText().length() > 0);
        click(main, R.id.exitLoginTv);
        assertNull(UserCenter.getUser());
        // Logout clears both the cached user and its description.
        assertNull(UserCenter.getUserDesc());
        // Logging out opens the login screen and closes MainActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A new MainActivity after logout sends every tab that needs a user to the login screen
        // again.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab : TABS) {
            click(restarted, tab);
            assertEquals(LoginActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- J6 ----
    @Test
    public void changeThePasswordFromTheSecurityScreen() {
        UserEntity user = Backend.newUser();
        // Backend.newUser leaves the account logged in, which safeScreen needs to reach the
        // security screen through the Mine tab.
        SafeActivity safe = safeScreen();
        UpdatePWDActivity update = open(safe, R.id.updatePwdTv, UpdatePWDActivity.class);
        type(update, R.id.oldPwd, Backend.PASSWORD);
        type(update, R.id.newPwd, "changed123");
        assertEquals("密码修改成功", toastAfterClick(update, R.id.mBtLogin));
        assertTrue(update.isFinishing());
        // The changed password is also stored under the password setting.
        assertEquals("changed123", SettingUtil.getTagString("password"));
        assertEquals(null, logIn(user.getMobile(), "changed123"));
    }

    @Test
    public void changePasswordRejectsAnEmptyOrWrongOldPassword() {
        // The new account stays logged in, which the change-password screen uses to check the old
        // password.
        Backend.newUser();
        UpdatePWDActivity update = Robolectric.buildActivity(UpdatePWDActivity.class).setup().get();
        type(update, R.id.newPwd, "changed123");
        // The new password is filled in, so the empty old password is the only failing check.
        assertEquals("请输入旧密码", toastAfterClick(update, R.id.mBtLogin));
        type(update, R.id.oldPwd, "not-my-password");
        assertEquals("原密码错误", toastAfterClick(update, R.id.mBtLogin));
        // A failed change leaves the screen open.
        assertFalse(update.isFinishing());
    }

    // ---- J7 ----
    @Test
    public void seeAndBindAThirdPartyAccount() {
        UserEntity user = Backend.newUser();
        SafeActivity safe = safeScreen();
        // The security screen reads the binding states in its first call, so the test waits for
        // that call's dialog to close before reading them.
        awaitWaitingDialog();
        // The bound phone is shown as the account's mobile number.
        assertEquals(user.getMobile(), text(safe, R.id.bindPhoneSateTv));
        assertEquals("未绑定", text(safe, R.id.bindWxSateTv));

        String uid = "wx" + Backend.newPhone();
        System.setProperty("actor.social.account", uid + ",微微,男,");
        assertEquals("绑定成功", toastAfterClick(safe, R.id.bindWxTv));
        // The state label changes only after the bind reply, so the test waits for it rather than
        // reading it right away.
        Backend.await(() -> "已绑定".equals(text(safe, R.id.bindWxSateTv)));
        // Binding WeChat leaves the QQ state unbound.
        assertEquals("未绑定", text(safe, R.id.bindQqSateTv));

        // the bound WeChat account now logs straight in to this user
        UserCenter.exitUer();
        // The property still holds the WeChat uid just bound, so this login goes straight to the
        // same user.
        LoginOtherActivity other = loginOther(R.id.mIvWx);
        Backend.await(() -> UserCenter.getUser() != null);
        assertEquals(user.getId(), UserCenter.getUserId());
        assertTrue(other.isFinishing());
    }

    // ---- J8 ----
    @Test
    public void theLoginScreenLoadsTheFilmTypesFromTheServer() {
        // Building the login screen starts the film-type download, which ends by storing the list
        // under the MovieTypeBean setting.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Backend.await(() -> !SettingUtil.getTagString("MovieTypeBean").isEmpty());
        List<MovieTypeBean> types = MovieTypeBean.getAllMoviesType();
        // The server's list has 7 types, and type 7 is named 综艺.
        assertEquals(7, types.size());
        assertEquals("综艺", MovieTypeBean.getMoviesTypeName(7));
    }

    // ---- helpers ----

    /** Opens LoginActivity, taps a platform and opens the LoginOtherActivity it starts; waits for the silent login. */
    private static LoginOtherActivity loginOther(int platform) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginOtherActivity other = open(login, platform, LoginOtherActivity.class);
        awaitWaitingDialog();
        return other;
    }

    /**
     * The Mine tab only shows its links to a logged-in user, so callers must log in first.
     */
    private static SafeActivity safeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMineLayout);
        return open(main, R.id.safeTv, SafeActivity.class);
    }

    /** Logs in through LoginActivity; null when it worked, else the toast shown. */
    private static String logIn(String phone, String password) {
        // Logging out first makes the wait below end only on this login's outcome.
        UserCenter.exitUer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mEtPhone, phone);
        type(login, R.id.mEtPwd, password);
        // Toasts are counted before the click, so an older toast cannot end the wait early.
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.mBtLogin);
        Backend.await(() -> UserCenter.getUser() != null || ShadowToast.shownToastCount() > toasts);
        // Success is checked first, because a success toast may also have raised the count.
        return UserCenter.getUser() != null ? null : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the view, then checks that the screen started last is of the expected class and
     * builds it from that intent, so it receives the extras.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        return Backend.opened(from, screen);
    }

    private static void click(Activity activity, int id) {
        // Backend.click fails the test when the view takes no click, then runs what the click
        // posted to the main looper.
        Backend.click(activity.findViewById(id));
    }

    /**
     * Counting toasts before the click means a toast with the same text shown earlier cannot
     * satisfy the wait; the text returned is that of the newest toast.
     */
    private static String toastAfterClick(Activity activity, int id) {
        int toasts = ShadowToast.shownToastCount();
        click(activity, id);
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Another 6-digit code than the one sent. */
    private static String wrong(String code) {
        // Only the first digit changes: 0 becomes 1 and any other digit becomes 0, so the result
        // always differs from the sent code. For example, 042817 becomes 142817 and 531620 becomes
        // 031620.
        return (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
    }
}
