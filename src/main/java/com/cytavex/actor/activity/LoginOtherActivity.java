/*
 * Handles sign-in through a social platform passed in by the caller. On creation it asks the Umeng
 * SDK for the platform profile. The auth listener stores that profile in `user`, shows the avatar
 * and name, and calls bind(true) for a silent server login. bind maps the platform to a numeric
 * type and posts the profile to the server. A returned actor is saved and the screen closes. A
 * manual attempt that gets no actor may hand over to the phone-binding screen. The back key is
 * consumed, so the screen closes only through those finish paths.
 */
package com.cytavex.actor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.OtherUserEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.OhterLoginJson;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.util.Map;

public class LoginOtherActivity extends BaseActivity {
    /**
     * Null until the auth listener's onComplete runs; the login button uses null to decide whether
     * to request the profile again.
     */
    public OtherUserEntity user;
    @BindView(R.id.mIvAvater)
    CircleImageView mIvAvater;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mTvAgreement)
    TextView mTvAgreement;
    @BindView(R.id.mBtLogin)
    Button mBtLogin;
    /**
     * Shown and closed only by authListener around the SDK request; bind uses the separate
     * DialogTools wait dialog instead.
     */
    private ProgressDialog dialog;

    public static void launch(Context activity, SHARE_MEDIA media) {
        Intent intent = new Intent(activity, LoginOtherActivity.class);
        // The platform travels as a serializable extra under "platform", which onCreate casts back
        // to SHARE_MEDIA.
        intent.putExtra("platform", media);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_other);
        ButterKnife.bind(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中....");
        // Must be read before getPlatformInfo, because the listener's callbacks and bind both read
        // share_media.
        share_media = (SHARE_MEDIA) getIntent().getSerializableExtra("platform");
        //umeng 回调接口
        UMShareAPI.get(this).getPlatformInfo(this, share_media, authListener);
    }

    /**
     * Stays 0 unless the platform is WEIXIN (1), QQ (2) or SINA (3); it is only ever assigned for
     * those three.
     */
    int type = 0;
    SHARE_MEDIA share_media;
    @OnClick({R.id.mBtLogin,R.id.mTvAgreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtLogin:
                String nickname=mEtPhone.getText().toString();
                // A nickname of only spaces is rejected here, but the text stored into user.name
                // below is the untrimmed input.
                if(TextUtils.isEmpty(nickname.trim())){
                    ToastUtil.show("昵称为空");
                    break;
                }
                // No profile yet, for example after an earlier error or cancel, so ask again; a
                // successful reply makes the listener auto-bind.
                if (user == null) {
                    UMShareAPI.get(this).getPlatformInfo(this, share_media, authListener);
                } else {
                    user.name=nickname;
                    bind(false);
                }
                break;
            // Tapping the agreement text has no action.
            case R.id.mTvAgreement:
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            SocializeUtils.safeCloseDialog(dialog);
            // Reads the uid, iconurl, gender and name keys from the SDK map and replaces any
            // earlier profile.
            user = new OtherUserEntity(map.get("uid"), map.get("iconurl"), map.get("gender"), map.get("name"));
            PhotoUtil.loadingCircle(LoginOtherActivity.this,mIvAvater,map.get("iconurl"));
            mEtPhone.setText(map.get("name"));
            // Auto mode: if the server returns no actor, nothing is shown, so the user can edit
            // the nickname and press login to retry with bind(false).
            bind(true);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(LoginOtherActivity.this, "用户信息获取失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(LoginOtherActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    public void bind(boolean isAuto) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            type = 1;
        }
        if (share_media == SHARE_MEDIA.QQ) {
            type = 2;
        }
        if (share_media == SHARE_MEDIA.SINA) {
            type = 3;
        }
        // Closed again in both onResponse and onFailure, so each request ends with the wait dialog
        // dismissed.
        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.otherLogin(user, type, new HttpCallback<OhterLoginJson>(new GsonParser<OhterLoginJson>(new TypeToken<OhterLoginJson>() {
        }.getType())) {
            @Override
            public void onResponse(OhterLoginJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("登录失败，服务器异常");
                        return;
                    }
                    // Status 0 with no actor does nothing in auto mode. On a manual attempt it
                    // shows the server message, and if DLogin.id is nonzero it opens the phone
                    // screen with that id and finishes.
                    if (result.result.getStatus() == 0) {
                        if (result.getActor() == null) {
                            if (!isAuto) {
                                ToastUtil.show(result.result.getMsg());
                                if(result.DLogin.id!=0){
                                    LoginOtherMoblieActivity.launch(LoginOtherActivity.this,result.DLogin.id);
                                    LoginOtherActivity.this.finish();
                                }

                            }
                        } else {
                            UserCenter.saveUser(result.getActor());
                            // The main screen is started only when its static Instance is null;
                            // otherwise finishing alone returns to the running one.
                            if(MainActivity.Instance==null){
                                MainActivity.launch(LoginOtherActivity.this,false);
                            }
                            LoginOtherActivity.this.finish();
                        }
                    } else {
                        ToastUtil.show(result.result.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the reply, such as a
                    // NullPointerException from a null result.result or DLogin, ends up as this
                    // generic toast.
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("登录失败，请检测网络");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the SDK can complete the authorization begun by
        // getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the screen cannot be left with it.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
