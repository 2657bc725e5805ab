/*
 * Shows one message that is passed as a Serializable extra under "msg", filling only the content
 * view. A single click handler finishes on back, opens ReleaseShareActivity with the message text,
 * or starts delMsg. delMsg asks the server to delete the message by id and closes the screen only
 * when the status is 0. A missing message disables share and delete.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.MsgEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.MsgHttpMethod;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class MsgDetailActivity extends AppCompatActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.shareTv)
    TextView shareTv;
    @BindView(R.id.delTv)
    TextView delTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    /**
     * Null when the screen was started without the "msg" extra; share and delete both check for
     * that.
     */
    MsgEntity.MessageListBean msg;


    /**
     * The key "msg" has to match the one that onCreate reads, and msg must be Serializable to go
     * into the Bundle.
     */
    public static void launch(Context activity, MsgEntity.MessageListBean msg) {
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", msg);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);

        // Without the extra, contentTv keeps whatever text the layout gives it.
        msg = (MsgEntity.MessageListBean) getIntent().getSerializableExtra("msg");
        if(msg!=null){
            contentTv.setText(msg.getContent());
        }
    }

    /**
     * ButterKnife routes all three views to this one method, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.backIv, R.id.shareTv, R.id.delTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.shareTv:
                if(msg!=null)
                    ReleaseShareActivity.launch(this,msg.getContent(),null);
                break;
            case R.id.delTv:
                if(msg!=null)
                    delMsg(msg.getId());
                break;
        }
    }


    /**
     * The id is sent as a string, so 15 becomes "15". The dialog closes before the result is
     * checked, and only status 0 finishes the screen; any other status shows the server's message
     * and keeps the screen open.
     */
    public void delMsg(int id) {
        DialogTools.showWaittingDialog(this);
        MsgHttpMethod.delMsg(id+"", new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A null result only closes the dialog, with no toast.
                if (result != null) {
                    if (result.getStatus() == 0) {
                        ToastUtil.show("消息删除成功");
                        finish();
                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // super.onFailure runs before the dialog is closed and the failure toast is shown.
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("消息删除失败");
            }

        });
    }


}
