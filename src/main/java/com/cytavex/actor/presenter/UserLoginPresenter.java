/*
 * Sends the login request and reports its outcome to the login view, with a waiting dialog shown
 * while the request is in flight. The parsed RegisterJson wraps a status result and the actor. On
 * status 0 the actor is saved through UserCenter before loginSuccess is called.
 */
package com.cytavex.actor.presenter;

import android.app.Activity;

import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.RegisterJson;
import com.cytavex.actor.model.IUserModel;
import com.cytavex.actor.model.IUserView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class UserLoginPresenter implements IUserModel.ILoginModel{
    private IUserView.ILoginView loginView;
    private Activity mContext;
    public UserLoginPresenter(IUserView.ILoginView loginView, Activity mContext ) {
        this.loginView = loginView;
        this.mContext = mContext;
    }

    @Override
    public void login(String phone,String pwd) {
        DialogTools.showWaittingDialog(mContext);
        UserHttpMethod.login(phone, pwd, new HttpCallback<RegisterJson>(new GsonParser<>(new TypeToken<RegisterJson>() {
        }.getType())) {
            @Override
            public void onResponse(RegisterJson result) {
                DialogTools.closeWaittingDialog();
                try{
                    // Both the wrapper and its nested result must be present. Otherwise the
                    // response is reported as a server failure and the handler returns.
                    if(result == null || result.result==null){
                        ToastUtil.show("登录失败，服务器异常");
                        loginView.loginFailed();
                        return;
                    }
                    if(result.result.getStatus()==0){
                        // Saving first means the user is already stored by the time the view
                        // reacts to loginSuccess.
                        UserCenter.saveUser(result.getActor());
                        loginView.loginSuccess();
                    }else{
                        ToastUtil.show(result.result.getMsg());
                        loginView.loginFailed();
                    }
                }catch (Exception e){
                    ToastUtil.show("系统异常");
                }

            }

            @Override
            public void onFailure(IOException exception) {
                super.onFailure(exception);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("登录失败，请检测网络");
                loginView.loginFailed();
            }
        });

    }
}
