/*
 * Lets the user pick one of two sex labels and passes the chosen String to the caller.
 */
package com.cytavex.actor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 性别选择，回调选中的文字（"男"/"女"），资料页按这两个字保存。
 */
public class SexDialog {
    private static final String[] SEX = new String[]{"男", "女"};

    public interface SexCallBack {
        void onSelect(String select);
    }

    public static void show(Activity activity, final SexCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("选择性别")
                .setItems(SEX, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index into SEX, so 0 gives "男" and 1 gives "女".
                        callBack.onSelect(SEX[which]);
                    }
                })
                .show();
    }
}
