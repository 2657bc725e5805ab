/*
 * Binds a mobile number to a pending social login identified by loginId, which LoginOtherActivity
 * passes in from the server reply. The user first requests an SMS code. Once the server accepts,
 * the code button is disabled for a 30-second countdown driven by handler and run. The user then
 * submits the phone number, code and loginId. On success the returned actor is saved, the screen
 * finishes, and either the main screen or profile editing opens. onDestroy removes the pending
 * countdown tick.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.RegisterJson;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class LoginOtherMoblieActivity extends BaseActivity {
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mBtGetCode)
    Button mBtGetCode;
    @BindView(R.id.mBtLogin)
    Button mBtLogin;
    /**
     * 0 means no id was passed, matching the default used when reading the extra.
     */
    int loginId;

    public static void launch(Context activity ,int loginId){
        Intent intent=new Intent(activity,LoginOtherMoblieActivity.class);
        intent.putExtra("loginId",loginId);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_other_moblie);
        ButterKnife.bind(this);
        loginId=getIntent().getIntExtra("loginId",0);
        if(loginId==0){
            ToastUtil.show("缺少绑定id");
            // finish does not stop onCreate, but nothing follows it in this method.
            finish();
        }
    }

    @OnClick({R.id.mBtGetCode, R.id.mBtLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtGetCode:
                String phone = mEtPhone.getText().toString();
                // The number must be exactly 11 characters. This path checks the raw text, while
                // the login path trims first.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.show("请输入11位手机号码");
                    return;
                }
                getCode(phone);
                break;
            case R.id.mBtLogin:
                String phoneNumber = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    ToastUtil.show("请输入11位手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入手机验证码");
                    return;
                }
                bind(phoneNumber,code);
                break;
        }
    }

    private Handler handler = new Handler();
    /**
     * Seconds left before the code button is enabled again; getCodeSuccess resets it.
     */
    int time = 30;
    /**
     * Each tick decrements time and reschedules itself. Example: from 30, the first tick after 1 s
     * shows "29s". The thirtieth tick reaches 0, restores the label and enables the button, so the
     * button stays disabled for about 30 seconds.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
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

    public void getCodeSuccess() {
        mBtGetCode.setEnabled(false);
        time = 30;
        // Removing any queued tick first keeps a second successful request from running two
        // countdown chains at once.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 1000);
    }
    public void getCode(String phone){
        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.otherLoginSendSms(phone,new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>(){}.getType())){
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                if(result==null){
                    ToastUtil.show("验证码获取失败");
                }else if(result.getStatus()==0){
                    ToastUtil.show("验证码已发出");
                    LoginOtherMoblieActivity.this.getCodeSuccess();
                }else {
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("验证码获取失败,请检测网络");
            }
        });
    }

    public void bind(String phone,String code){
        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.otherLoginYanzhengSms(phone,code,loginId,new HttpCallback<RegisterJson>(new GsonParser<RegisterJson>(new TypeToken<RegisterJson>(){}.getType())){
            @Override
            public void onResponse(RegisterJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    // Both the reply and its result object are checked. A failure inside the
                    // status branch, such as in getActor, falls to the catch below.
                    if (result == null||result.result==null) {
                        ToastUtil.show("验证失败");
                        return;
                    }
                    if (result.result.getStatus() == 0) {
                        UserCenter.saveUser(result.getActor());
                        // A finishing activity can still start screens. Profile editing opens
                        // next; a main screen that is not running yet is started and opens it.
                        LoginOtherMoblieActivity.this.finish();
                        if(MainActivity.Instance==null){
                            MainActivity.launch(LoginOtherMoblieActivity.this,true);
                        }else {
                            UserInfoActivity.launch(LoginOtherMoblieActivity.this);
                        }
                    }else {
                        ToastUtil.show(result.result.getMsg());
                    }
                }catch (Exception e){
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("验证失败，请检测网络");
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed, so the screen closes only after a successful bind or
                // when the id is missing.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued tick so run does not keep touching the button after the activity is
        // destroyed.
        handler.removeCallbacks(run);
    }
}
