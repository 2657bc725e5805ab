/*
 * Registration screen that validates phone, SMS code and password on the device and passes them to
 * UserRegisterPresenter, which reports back through the IRegisterView callbacks. A successful code
 * request starts a 30-second countdown on the code button, driven by a Handler runnable that
 * reposts itself every second. onDestroy removes any pending tick. After registration succeeds,
 * the credentials are stored and the next screen depends on whether MainActivity.Instance is set.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.model.IUserModel;
import com.cytavex.actor.model.IUserView;
import com.cytavex.actor.presenter.UserRegisterPresenter;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.ToastUtil;

public class RegisterActivity extends BaseActivity implements IUserView.IRegisterView {

    IUserModel.IRegisterModel regModel;

    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mBtGetCode)
    Button mBtGetCode;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mEtPwd)
    EditText mEtPwd;
    @BindView(R.id.mYao)
    EditText mYao;
    @BindView(R.id.mBtLogin)
    Button mBtLogin;
    @BindView(R.id.mTvAgreement)
    TextView mTvAgreement;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // The presenter receives this activity both as a context and as the view it reports
        // results to.
        regModel = new UserRegisterPresenter(this, this);
    }

    @OnClick({R.id.mBtGetCode, R.id.mBtLogin, R.id.mTvAgreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtGetCode:
                String phone = mEtPhone.getText().toString();
                // Accepts any 11-character input. This field is not trimmed here, unlike in the
                // register branch.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    regModel.getCode(phone);
                } else {
                    ToastUtil.show("请输入11位手机号码");
                }
                break;
            case R.id.mBtLogin:
                String phones = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                String yqm = mYao.getText().toString().trim();
                // Checks run in order: phone, then code, then a password of at least 8 characters.
                // Only the first failing message is shown, and the invite code may be empty.
                if (!TextUtils.isEmpty(phones) && phones.length() == 11) {
                    if (!TextUtils.isEmpty(code)) {
                        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 8) {
                            regModel.register(phones, code, pwd, yqm);
                        } else {
                            ToastUtil.show("请输入大于8位的密码");
                        }
                    } else {
                        ToastUtil.show("请输入手机验证码");
                    }
                } else {
                    ToastUtil.show("请输入11位手机号码");
                }
                break;
            case R.id.mTvAgreement:
                break;
        }
    }

    /**
     * Seconds left on the countdown, shared by getCodeSuccess and the runnable.
     */
    int time = 30;

    @Override
    public void getCodeSuccess() {
        mBtGetCode.setEnabled(false);
        time = 30;
        // Removing any pending tick first stops a repeated success from running two countdowns at
        // once.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 1000);
    }

    @Override
    public void getCodeFailed() {

    }

    private Handler handler = new Handler();
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // Decrements before it displays, so the first tick after one second shows 29s. On the
            // 30th tick time reaches 0, and the button is re-enabled and its label reset.
            time--;
            if (time < 1) {
                mBtGetCode.setText("获取");
                mBtGetCode.setEnabled(true);
            } else {
                mBtGetCode.setText(time + "s");
                handler.postDelayed(run, 1000);
            }
        }
    };

    @Override
    public void registerSuccess() {
        // Saves the trimmed phone and password under the keys username and password.
        SettingUtil.setTagString("username", mEtPhone.getText().toString().trim());
        SettingUtil.setTagString("password", mEtPwd.getText().toString().trim());
        // launch(this, true) opens UserInfoActivity over the new MainActivity itself
        if (MainActivity.Instance == null) {
            MainActivity.launch(this, true);
        } else {
            // When MainActivity.Instance is already set, only UserInfoActivity is started; in both
            // branches this screen then finishes.
            UserInfoActivity.launch(this);
        }
        finish();
    }

    @Override
    public void registerFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the runnable does not touch the button after the activity is
        // gone.
        handler.removeCallbacks(run);
        MainActivity.Instance = null;
    }
}
