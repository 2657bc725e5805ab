/*
 * Login screen offering two routes: phone-and-password login through UserLoginPresenter, which
 * reports back through loginSuccess() and loginFailed(), and third-party OAuth for QQ, WeChat and
 * Weibo through Umeng's UMShareAPI. The Umeng flow needs this activity to forward its lifecycle to
 * UMShareAPI: onActivityResult delivers auth results, onSaveInstanceState and
 * fetchAuthResultWithBundle carry a pending result across recreation, and onDestroy releases it.
 * One ProgressDialog is shown while any auth is in progress. A successful password login stores
 * the credentials in SettingUtil, and onResume reads the stored phone number back into the input
 * field.
 */
package com.cytavex.actor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.model.IUserModel;
import com.cytavex.actor.model.IUserView;
import com.cytavex.actor.presenter.UserLoginPresenter;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

/**
 * Description:登录界面
 */
public class LoginActivity extends BaseActivity implements IUserView.ILoginView {
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtPwd)
    EditText mEtPwd;
    @BindView(R.id.mBtLogin)
    Button mBtLogin;
    @BindView(R.id.mTvGetPwd)
    TextView mTvGetPwd;
    @BindView(R.id.mTvRigister)
    TextView mTvRigister;
    @BindView(R.id.mIvQQ)
    ImageView mIvQQ;
    @BindView(R.id.mIvWx)
    ImageView mIvWx;
    @BindView(R.id.mIvWeibo)
    ImageView mIvWeibo;

    /**
     * Created in onCreate with this activity as both context and view, so login results come back
     * to loginSuccess()/loginFailed().
     */
    IUserModel.ILoginModel loginModel;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginModel = new UserLoginPresenter(this, this);

        MovieTypeBean.init();//初始化movie的数据

        // Must exist before either auth listener shows it; it is created here although the field
        // is declared further down.
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中....");
        /**
         * 恢复友盟第三方登陆的授权结果
         */
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(getApplicationContext(), "onRestoreInstanceState Authorize succeed", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(dialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), "onRestoreInstanceState Authorize onError", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(dialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(), "onRestoreInstanceState Authorize onCancel", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(dialog);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the last successfully logged-in phone number replaces whatever
        // is in the field.
        if (!TextUtils.isEmpty(SettingUtil.getTagString("username"))) {
            mEtPhone.setText(SettingUtil.getTagString("username"));
        }
    }

    @OnClick({R.id.mBtLogin, R.id.mTvGetPwd, R.id.mTvRigister, R.id.mIvQQ, R.id.mIvWx, R.id.mIvWeibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtLogin:
                // Both inputs are trimmed, so surrounding spaces do not count toward the length
                // check.
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                // Only the length is checked: a 10-character entry shows the 11-digit prompt,
                // while any 11-character entry moves on to the password check.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    // An empty password returns before the presenter is called.
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.show("请输入密码");
                        return;
                    }
                    loginModel.login(phone, pwd);
                } else {
                    ToastUtil.show("请输入11位手机号码");
                }
                break;

            case R.id.mTvGetPwd:
                // Finishing here removes this screen from the back stack, so the new screen does
                // not return to it.
                ForgotPasswordActivity.launch(this);
                finish();
                break;
            case R.id.mTvRigister:
                RegisterActivity.launch(this);
                finish();
                break;
            case R.id.mIvQQ:
                // The result reaches authListener only because onActivityResult forwards it to
                // UMShareAPI.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.mIvWx:
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.mIvWeibo:
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
                break;

        }

    }

    @Override
    public void loginSuccess() {
        // When MainActivity.Instance is null, a new MainActivity is started; otherwise finishing
        // alone returns to the existing one.
        if (MainActivity.Instance == null) {
            MainActivity.launch(this);
        }
        finish();
        // finish() does not destroy the activity right away, so the input fields are still
        // readable when the credentials are saved.
        SettingUtil.setTagString("username", mEtPhone.getText().toString().trim());
        SettingUtil.setTagString("password", mEtPwd.getText().toString().trim());

    }

    @Override
    public void loginFailed() {


    }
    /**
     * Shared by the restore listener and authListener for show/close.
     */
    private ProgressDialog dialog;
    /**
     * On success the chosen platform is passed to LoginOtherActivity and this screen closes; the
     * returned data map is not used here.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            LoginOtherActivity.launch(LoginActivity.this, platform);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(LoginActivity.this, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(LoginActivity.this, "登录取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so Umeng can finish the OAuth flow and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets fetchAuthResultWithBundle in onCreate recover an auth result if the activity is
        // recreated during OAuth.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
}
