/*
 * Lets the user change their password. Both fields must be non-empty after trimming, then a
 * waiting dialog is shown and UserHttpMethod.updatePwd sends the old and new values. When the
 * response has status 0, the new password is stored under the "password" key through SettingUtil
 * and the screen closes. Any other status shows the server message. A null result or a network
 * failure shows a failure toast.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class UpdatePWDActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.oldPwd)
    EditText oldPwd;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.mBtLogin)
    Button mBtLogin;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, UpdatePWDActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.backIv, R.id.mBtLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;

            case R.id.mBtLogin:
                // Trimming means input made only of spaces counts as empty and is rejected below.
                String old = oldPwd.getText().toString().trim();
                String newP = newPwd.getText().toString().trim();
                if (TextUtils.isEmpty(old)) {
                    ToastUtil.show("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newP)) {
                    ToastUtil.show("请输入新密码");
                    return;
                }
                updatePwd(old,newP);
                break;
        }
    }

    public void updatePwd(String old, String newp) {

        // The dialog is closed on both the response path and the failure path.
        DialogTools.showWaittingDialog(this);


        UserHttpMethod.updatePwd(old,newp, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new
                TypeToken<ResultEntity>() {
                }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A null parse result is reported as a failed change.
                if (result == null) {
                    ToastUtil.show("密码修改失败");
                    return;
                }
                if (result.getStatus() == 0) {
                    // Reads the new password from the field again at response time rather than
                    // using the newp parameter.
                    SettingUtil.setTagString("password",newPwd.getText().toString().trim());
                    ToastUtil.show(result.getMsg());

                    finish();

                } else {
                    ToastUtil.show(result.getMsg());
                }
            }
            @Override
            public void onFailure(IOException e) {
                // Calls the base HttpCallback failure handling before closing the dialog.
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("密码修改失败,请检测网络");
            }
        });

    }

}
