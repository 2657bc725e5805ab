/*
 * Shows an input dialog for a custom tag and sends it to the server. show collects and trims the
 * text. addTag opens the shared waiting dialog, picks the endpoint by type and sends one
 * HttpCallback. Whatever the outcome, that callback closes the waiting dialog and shows a toast.
 * On status 0 it also calls the caller's onSuccess.
 */
package com.cytavex.actor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

/**
 * 自定义标签：type 0 特长（actorSpecialty/doSpecialty），1 个性（actorLabel/doLabel）。
 * 服务器返回 status 0 后回调 onSuccess，由调用方重新拉取资料。
 */
public class AddTagDialog {

    public interface AddTagCallBack {
        void onSuccess();
    }

    public static void show(final Activity activity, final AddTagCallBack callBack, final int type) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入标签");
        // Keeps the tag to one line.
        editText.setSingleLine();
        new AlertDialog.Builder(activity)
                .setTitle(type == 0 ? "自定义特长" : "自定义个性标签")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input of only spaces trims to "" and is rejected. The AlertDialog closes
                        // on the positive button anyway, so the user must reopen the dialog to try
                        // again.
                        String tag = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(tag)) {
                            ToastUtil.show("标签不能为空");
                        } else {
                            addTag(activity, tag, type, callBack);
                        }
                    }
                })
                .show();
    }

    private static void addTag(Activity activity, String tag, int type, final AddTagCallBack callBack) {
        // Opened before the request; both onResponse and onFailure close it, so every outcome
        // removes it.
        DialogTools.showWaittingDialog(activity);
        HttpCallback<ResultEntity> cb = new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A null result is treated as a server error.
                if (result == null) {
                    ToastUtil.show("操作异常");
                } else if (result.getStatus() == 0) {
                    ToastUtil.show("添加成功");
                    // onSuccess runs only on status 0; any other status shows the server's msg
                    // instead.
                    callBack.onSuccess();
                } else {
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The base handling runs first; then the waiting dialog is closed and a network
                // hint is shown.
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("添加失败，请检查网络");
            }
        };
        // Only type 0 goes to the specialty endpoint; any other value, not just 1, adds a
        // personality tag.
        if (type == 0) {
            UserHttpMethod.addtechangTAG(tag, cb);
        } else {
            UserHttpMethod.addgexingTAG(tag, cb);
        }
    }
}
