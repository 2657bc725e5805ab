/*
 * Handles registration in two requests. getCode asks the server to send a verification code, and
 * register submits the phone, code, password and yqm. Each request shows a waiting dialog, closes
 * it in whichever callback fires, and tells the view of success or failure. A register response
 * with status 0 saves the returned actor through UserCenter, the same way login does.
 */
package com.cytavex.actor.presenter;

import android.app.Activity;

import com.cytavex.actor.bean.ResultEntity;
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

public class UserRegisterPresenter implements IUserModel.IRegisterModel{
    private IUserView.IRegisterView iRegView;
    private Activity mContext;

    public UserRegisterPresenter(Activity mContext, IUserView.IRegisterView iRegView) {
        this.iRegView = iRegView;
        this.mContext = mContext;
    }

    @Override
    public void getCode(String phone) {
        DialogTools.showWaittingDialog(mContext);
        UserHttpMethod.getCode(phone, new HttpCallback<ResultEntity>(new GsonParser<>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // The checks sit in a try block, so an exception only shows a toast and the view
                // gets neither getCodeSuccess nor getCodeFailed.
                try{
                    if(result==null){
                        ToastUtil.show("验证码获取失败");
                        iRegView.getCodeFailed();
                    }else{
                        // Status 0 means the code was sent. Any other status shows the server's
                        // message as a toast.
                        if(result.getStatus()==0){
                            ToastUtil.show("验证码已发出");
                            iRegView.getCodeSuccess();
                        }else{
                            ToastUtil.show(result.getMsg());
                            iRegView.getCodeFailed();
                        }
                    }
                }catch (Exception e){
                    ToastUtil.show("系统异常");
                }

            }

            @Override
            public void onFailure(IOException exception) {
                // The base callback's failure handling runs before the dialog is closed.
                super.onFailure(exception);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("验证码获取失败,请检测网络");
                iRegView.getCodeFailed();
            }
        });
    }

    @Override
    public void register(String phone, String code, String pwd,String yqm) {
        DialogTools.showWaittingDialog(mContext);
        // UserHttpMethod.register takes the password before the code, which is the reverse of this
        // method's parameter order.
        UserHttpMethod.register(phone, pwd, code,yqm, new HttpCallback<RegisterJson>(new GsonParser<>(new TypeToken<RegisterJson>() {
        }.getType())) {
            @Override
            public void onResponse(RegisterJson result) {
                DialogTools.closeWaittingDialog();
                try{
                    // A missing wrapper or nested result is reported as a server failure and ends
                    // the handler.
                    if(result == null || result.result==null){
                        ToastUtil.show("注册失败，服务器异常");
                        iRegView.registerFailed();
                        return;
                    }
                    if(result.result.getStatus()==0){
                        // The actor is stored before registerSuccess, so it is already saved when
                        // the view reacts.
                        UserCenter.saveUser(result.getActor());
                        iRegView.registerSuccess();
                    }else{
                        ToastUtil.show(result.result.getMsg());
                        iRegView.registerFailed();
                    }
                }catch (Exception e){
                    ToastUtil.show("系统异常");
                }

            }

            // On a network failure the base handling runs, the dialog closes, and registerFailed
            // is sent.
            @Override
            public void onFailure(IOException exception) {
                super.onFailure(exception);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("注册失败，请检测网络");
                iRegView.registerFailed();
            }
        });
    }
}
