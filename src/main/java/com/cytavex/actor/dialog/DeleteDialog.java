/*
 * Asks the user to confirm a deletion, then runs a caller-supplied request with one shared result
 * callback. The callback closes the waiting dialog and shows a toast. It runs onDeleted only when
 * the status is 0.
 */
package com.cytavex.actor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

/**
 * 删除确认框（我的照片、我的视频）：确定后发出删除请求，status 0 时提示删除成功并调用 onDeleted，
 * 否则提示服务器给的 msg。
 */
public class DeleteDialog {

    /**
     * Lets each caller choose which delete endpoint to call, while this class owns how the
     * response is handled.
     */
    public interface Request {
        void send(HttpCallback<ResultEntity> callBack);
    }

    public static void show(final Activity activity, String message, final Request request, final Runnable onDeleted) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Shown before send so that both callback paths have a dialog to close.
                DialogTools.showWaittingDialog(activity);
                request.send(new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
                }.getType())) {
                    @Override
                    public void onResponse(ResultEntity result) {
                        DialogTools.closeWaittingDialog();
                        if (result == null) {
                            ToastUtil.show("删除失败，服务器异常");
                        } else if (result.getStatus() == 0) {
                            ToastUtil.show("删除成功");
                            // Runs only after a confirmed success, so callers can remove the item
                            // from their local list here.
                            onDeleted.run();
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // After the base failure handling, closes the waiting dialog and shows a
                        // network error toast.
                        super.onFailure(e);
                        DialogTools.closeWaittingDialog();
                        ToastUtil.show("删除失败，请检查网络");
                    }
                });
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
