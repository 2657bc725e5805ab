/*
 * Lets a user reset a password with a phone number, a verification code and a new password.
 * onClick checks the fields and calls getCode or forgotpwd on gotPwdModel, whose results come back
 * through the IForGotPwdView callbacks here. getCodeSuccess starts a once-a-second countdown on
 * handler that keeps the code button disabled, and forgotSuccess opens the login screen and closes
 * this one. onDestroy removes pending ticks so none runs after the activity is gone.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.cytavex.actor.presenter.UserForgotPwdPresenter;
import com.cytavex.actor.view.ToastUtil;

public class ForgotPasswordActivity extends BaseActivity implements IUserView.IForGotPwdView {

    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mBtGetCode)
    Button mBtGetCode;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mEtPwd)
    EditText mEtPwd;
    @BindView(R.id.mBtLogin)
    Button mBtLogin;
    @BindView(R.id.mTvRegister)
    TextView mTvRegister;
    IUserModel.IForGotPwdModel gotPwdModel;
    private Handler handler = new Handler();
    /**
     * Seconds left on the code countdown; set to 30 each time a code is sent and decremented by
     * run.
     */
    int time = 30;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        gotPwdModel = new UserForgotPwdPresenter(this, this);
    }
    @OnClick({R.id.mBtGetCode, R.id.mBtLogin, R.id.mTvRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtGetCode:
                String phone = mEtPhone.getText().toString();
                // Only emptiness and a length of exactly 11 characters are checked.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11){
                    gotPwdModel.getCode(phone);
                }else {
                    ToastUtil.show("请输入11位手机号码");
                }
                break;
            case R.id.mBtLogin:
                String phones = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                // Phone, then code, then a password of at least 8 characters are checked in that
                // order, and only the first failure is shown.
                if (!TextUtils.isEmpty(phones) && phones.length() == 11){
                    if (TextUtils.isEmpty(code)){
                        ToastUtil.show("请输入手机验证码");
                    }else if (!TextUtils.isEmpty(pwd) && pwd.length() >= 8){
                        gotPwdModel.forgotpwd(phones,code,pwd);
                    }else {
                        ToastUtil.show("请输入大于8位的密码");
                    }
                }else {
                    ToastUtil.show("请输入11位手机号码");
                }
                break;
            case R.id.mTvRegister:
                RegisterActivity.launch(this);
                break;
        }
    }
    @Override
    public void getCodeSuccess() {
        mBtGetCode.setEnabled(false);
        time = 30;
        // Removing any pending tick first stops a second successful request from running two
        // countdowns that would each decrement time.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 1000);
    }
    @Override
    public void getCodeFailed() {
    }
    @Override
    public void forgotSuccess() {
        LoginActivity.launch(this);
        ToastUtil.show("密码找回成功，请返回登录");
        finish();
    }
    @Override
    public void forgotFailed() {
    }
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // With time reset to 30, the ticks show 29s down to 1s, and the thirtieth tick brings
            // it to 0, restoring the label and re-enabling the button about 30 seconds after the
            // code was sent.
            time--;
            if (time < 1) {
                mBtGetCode.setText("获取");
                mBtGetCode.setEnabled(true);
            } else {
                mBtGetCode.setText(""+time+"s");
                handler.postDelayed(run, 1000);
            }
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens the login screen before finishing, and returns true so the default
                // back handling does not run.
                LoginActivity.launch(this);
                finish();
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(run);
    }
}
