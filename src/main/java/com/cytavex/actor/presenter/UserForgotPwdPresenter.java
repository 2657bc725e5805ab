/*
 * Drives the forgot-password screen. Each method shows a waiting dialog, sends one request through
 * UserHttpMethod with a Gson parser for ResultEntity, closes the dialog in whichever callback
 * fires, and then reports the outcome to the view. A status of 0 counts as success. Any other
 * status shows the server's message as a toast and is reported as a failure.
 */
package com.cytavex.actor.presenter;

import android.app.Activity;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.model.IUserModel;
import com.cytavex.actor.model.IUserView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class UserForgotPwdPresenter implements IUserModel.IForGotPwdModel{
    private IUserView.IForGotPwdView iview;
    private Activity mContext;

    public UserForgotPwdPresenter(Activity mContext, IUserView.IForGotPwdView iview) {
        this.iview = iview;
        this.mContext = mContext;
    }

    @Override
    public void getCode(String phone) {
        DialogTools.showWaittingDialog(mContext);
        UserHttpMethod.getforgotPwdCode(phone, new HttpCallback<ResultEntity>(new GsonParser<>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A null result means nothing was parsed, and it is handled as a failure just like
                // a non-zero status.
                if(result==null){
                    ToastUtil.show("验证码获取失败");
                    iview.getCodeFailed();
                }else{
                    if(result.getStatus()==0){
                        ToastUtil.show("验证码已发出");
                        iview.getCodeSuccess();
                    }else{
                        ToastUtil.show(result.getMsg());
                        iview.getCodeFailed();
                    }
                }

            }

            @Override
            public void onFailure(IOException exception) {
                // This handles a network-level failure. The base callback's failure handling runs
                // first, then the dialog is closed and the view is told of the failure.
                super.onFailure(exception);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("验证码获取失败,请检测网络");
                iview.getCodeFailed();
            }
        });
    }

    @Override
    public void forgotpwd(String phone, String code, String pwd) {
        DialogTools.showWaittingDialog(mContext);
        UserHttpMethod.forgotPwd(phone, code, pwd, new HttpCallback<ResultEntity>(new GsonParser<>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // An exception while reading the result only shows a toast, so the view then gets
                // neither forgotSuccess nor forgotFailed.
                try{
                    if(result==null || result.getStatus()!=0){
                        // The null check inside the ternary keeps a null result from reaching
                        // getMsg.
                        ToastUtil.show(result == null ? "系统异常" : result.getMsg());
                        iview.forgotFailed();
                    }else {
                        iview.forgotSuccess();
                    }
                }catch (Exception e){
                    ToastUtil.show("系统异常");
                }


            }

            @Override
            public void onFailure(IOException exception) {
                super.onFailure(exception);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("验证码获取失败,请检测网络");
                iview.forgotFailed();
            }
        });
    }
}
