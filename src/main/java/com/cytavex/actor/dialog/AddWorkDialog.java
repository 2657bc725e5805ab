/*
 * Lists the film types from MovieTypeBean in a simple chooser. It reports the chosen entry's id
 * and name through WorkCallBack.
 */
package com.cytavex.actor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.cytavex.actor.bean.MovieTypeBean;

import java.util.List;

/**
 * 作品的影片类型选择，类型表取自 MovieTypeBean（服务器缓存或内置的 1~7）。
 */
public class AddWorkDialog {

    public interface WorkCallBack {
        void onSelect(int id, String title);
    }

    public static void show(Activity activity, final WorkCallBack callBack) {
        final List<MovieTypeBean> types = MovieTypeBean.getAllMoviesType();
        // names is built in the same order as types, so the clicked index which maps straight back
        // to the same entry.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).movieName;
        }
        new AlertDialog.Builder(activity)
                .setTitle("影片类型")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both values come from the list captured when the dialog opened, not from
                        // a later reload.
                        callBack.onSelect(types.get(which).id, types.get(which).movieName);
                    }
                })
                .show();
    }
}
