/*
 * Shows the account-security screen: a password strength bar worked out from the locally stored
 * password, the user's phone number, and which of WeChat, QQ and Sina are linked. onCreate queries
 * the link status through selectBind, which fills bindStatus and the labels. Tapping an unlinked
 * platform asks UMShareAPI for that platform's user info. authListener turns the reply into an
 * OtherUserEntity plus a numeric type for bind, and a successful bind runs selectBind again to
 * refresh the screen. The ProgressDialog covers the platform step, while the DialogTools waiting
 * dialog covers each server call.
 */
package com.cytavex.actor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.OtherUserEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.BindSatusJson;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.util.Map;

public class SafeActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.rankPb)
    ProgressBar rankPb;
    @BindView(R.id.updatePwdTv)
    TextView updatePwdTv;
    @BindView(R.id.bindPhoneTv)
    TextView bindPhoneTv;
    @BindView(R.id.bindPhoneSateTv)
    TextView bindPhoneSateTv;
    @BindView(R.id.bindWxTv)
    TextView bindWxTv;
    @BindView(R.id.bindWxSateTv)
    TextView bindWxSateTv;
    @BindView(R.id.bindQqTv)
    TextView bindQqTv;
    @BindView(R.id.bindQqSateTv)
    TextView bindQqSateTv;
    @BindView(R.id.bindSinaTv)
    TextView bindSinaTv;
    @BindView(R.id.bindSinaSateTv)
    TextView bindSinaSateTv;
    /**
     * Shown by authListener while the platform login runs. It is created in onCreate before any
     * tap can start that login.
     */
    private ProgressDialog dialog;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, SafeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中....");
        selectBind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, for example after
        // UpdatePWDActivity, so the bar and phone number are read again each time.
        String password = SettingUtil.getTagString("password");
        rankPb.setProgress(checkPassword(password));
        bindPhoneSateTv.setText(UserCenter.getUser().getMobile());
    }

    @OnClick({R.id.backIv, R.id.updatePwdTv, R.id.bindPhoneTv, R.id.bindWxTv,R.id.bindQqTv,R.id.bindSinaTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.updatePwdTv:
                UpdatePWDActivity.launch(this);
                break;
            case R.id.bindWxTv:
                // bindStatus stays null until selectBind succeeds. After that, a platform already
                // marked 1 ignores the tap; otherwise the platform login starts.
                if(bindStatus!=null&&bindStatus.wechat==1){
                    break;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.bindQqTv:
                if(bindStatus!=null&&bindStatus.qq==1){
                    break;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.bindSinaTv:
                if(bindStatus!=null&&bindStatus.sina==1){
                    break;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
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

            // Reads the uid, iconurl, gender and name keys from the user info the platform
            // returned.
            OtherUserEntity entity = new OtherUserEntity(map.get("uid"), map.get("iconurl"), map.get("gender"), map.get("name"));
            // type tells bind which platform this is: WeChat 1, QQ 2, Sina 3, and 0 for any other.
            int type=0;
            if(share_media == SHARE_MEDIA.WEIXIN){
                type=1;
            }
            if(share_media == SHARE_MEDIA.QQ){
                type=2;
            }
            if(share_media == SHARE_MEDIA.SINA){
                type=3;
            }
            bind(entity,type);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(SafeActivity.this, "用户信息获取失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(SafeActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Returns 33, 66 or 100. A password of at least 8 characters that is not all digits, all
     * letters or all non-word characters scores 66 when it lacks one of digits, letters or
     * non-word characters, and 100 when it has all three; anything else stays 33. Examples:
     * "abcdefg" is too short and gets 33, "abcdefg1" has no non-word character and gets 66,
     * "abc12345!" gets 100. An empty string matches regexZ, so it also scores 33.
     */
    public int checkPassword(String passwordStr) {
        String regexZ = "\\d*";
        String regexS = "[a-zA-Z]+";
        String regexT = "\\W+$";
        String regexZT = "\\D*";
        String regexST = "[\\d\\W]*";
        String regexZS = "\\w*";
        String regexZST = "[\\w\\W]*";

        int strength = 33;
        if ((TextUtils.isEmpty(passwordStr) || passwordStr.length() >= 8) && !passwordStr.matches(regexZ) && !passwordStr.matches(regexS) && !passwordStr.matches(regexT)) {
            // The branches are tried in order and the first match wins. regexZST matches any
            // string, so it catches every password that mixes all three kinds. Underscore counts
            // as a word character, together with letters and digits.
            if (passwordStr.matches(regexZT)) {

                strength = 66;
            } else if (passwordStr.matches(regexST)) {

                strength = 66;
            } else if (passwordStr.matches(regexZS)) {


                strength = 66;
            }
            else if (passwordStr.matches(regexZST)) {
                strength = 100;
            }
        }
        return strength;
    }

    /**
     * Latest link flags from selectBind, or null until a successful reply arrives. A flag equal to
     * 1 marks that platform as linked.
     */
    BindSatusJson.BindSatusEntity bindStatus;
    /**
     * Fetches the link status. Only a non-null bindStatus with status 0 updates the field and the
     * labels. Labels are only ever set to the linked text and are never cleared here.
     */
    public void selectBind(){
        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.selectBindotherUser(new HttpCallback<BindSatusJson>(new GsonParser<BindSatusJson>(new TypeToken<BindSatusJson>() {}.getType())){
            @Override
            public void onResponse(BindSatusJson result) {
                DialogTools.closeWaittingDialog();
                if(result!=null){
                    try {
                        if(result.bindStatus!=null){
                            if(result.result.getStatus()==0){
                                bindStatus = result.bindStatus;
                                if(bindStatus.qq==1) {
                                    bindQqSateTv.setText("已绑定");
                                }
                                if(bindStatus.wechat==1) {
                                    bindWxSateTv.setText("已绑定");
                                }
                                if(bindStatus.sina==1) {
                                    bindSinaSateTv.setText("已绑定");
                                }
                            }else{
                                ToastUtil.show(result.result.getMsg());
                            }
                        }
                    }catch (Exception e){
                        ToastUtil.show("系统异常");
                    }
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("查询失败，请检测网络");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, so the platform login started in onClick can
        // deliver its reply to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the platform user and its type to the server. Status 0 shows the server message and
     * reloads the status through selectBind, so the label and bindStatus catch up; any other
     * status only shows the message.
     */
    public void bind(OtherUserEntity otherEntity, final int type){
        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.bindotherUser(otherEntity, type, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {}.getType())){
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                if(result!=null){
                    try {
                        if(result.getStatus()==0){
                            ToastUtil.show(result.getMsg());
                            selectBind();
                        }else{
                            ToastUtil.show(result.getMsg());
                        }
                    }catch (Exception e){
                        ToastUtil.show("绑定失败，系统异常");
                    }

                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("绑定失败，请检测网络");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what UMShareAPI holds for this activity once it is destroyed.
        UMShareAPI.get( this ).release();
    }
}
