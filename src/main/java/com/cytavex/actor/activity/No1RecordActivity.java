/*
 * Shows the logged-in user's avatar and a two-column staggered grid of records fetched through
 * GroupHttpMethod.getOwners. onCreate attaches the adapter before it calls getData, so the
 * response callback can pass its list straight to the adapter. A waiting dialog covers the request
 * and is closed on both the response path and the failure path, and each problem outcome is
 * reported with a toast.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.No1RecordAdapter;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.No1RecordJson;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;

public class No1RecordActivity extends BaseActivity {
    @BindView(R.id.avaterIv)
    ImageView avaterIv;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.backIv)
    ImageView backIv;
    No1RecordAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, No1RecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no1_record);
        ButterKnife.bind(this);
        adapter = new No1RecordAdapter(this);
        // Two columns with vertical scrolling; the manager is also kept in the layoutManager
        // field.
        recyclerView.setLayoutManager(layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is set, so a response can fill the grid at once.
        getData();

        // Takes the head image URL from the user held by UserCenter and loads it as a rounded
        // image.
        PhotoUtil.loadingRoundImg(this, avaterIv, UserCenter.getUser().getHeadImg());

    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }

    public void getData() {
        DialogTools.showWaittingDialog(this);
        // The anonymous TypeToken subclass captures the full type so that GsonParser can turn the
        // response body into a No1RecordJson.
        GroupHttpMethod.getOwners(new HttpCallback<No1RecordJson>(new GsonParser<No1RecordJson>(
                new TypeToken<No1RecordJson>() {
                }.getType())) {
            @Override
            public void onResponse(No1RecordJson result) {
                DialogTools.closeWaittingDialog();
                // Checks run in order. A missing body or result block gives a load-failed toast, a
                // non-zero status shows the server's message, and status 0 with a null list gives
                // an empty-data toast. Only status 0 with a list reaches the adapter.
                if (result != null && result.result != null) {
                    if (result.result.getStatus() == 0) {
                        if (result.actorStarList != null) {
                            // Arrays.asList wraps the array as a fixed-size list that is backed by
                            // it, with no copy.
                            adapter.setDate(Arrays.asList(result.actorStarList));
                        } else {
                            ToastUtil.show("数据为空");
                        }
                    } else {
                        ToastUtil.show(result.result.getMsg());
                    }
                } else {
                    ToastUtil.show("加载失败");
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Runs the base failure handling first, then closes the dialog and asks the user
                // to check the network.
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("加载失败，请检测网络");
            }
        });


    }

}
