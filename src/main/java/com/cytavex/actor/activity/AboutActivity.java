/*
 * Shows the about screen and checks for a newer app version as soon as it opens. systemUpdate
 * requests the version record and stores it in vesionEntity, and may relabel vesionName when the
 * record's id is above FormBodyBuilder.versionCode. Tapping the update row repeats that
 * comparison. If the app is current it shows a toast; otherwise it shows a dialog with the release
 * notes that can open the download link in a browser. The other rows go back or open the function,
 * feedback and statement screens.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.VesionEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.AboutHttpMethod;
import com.cytavex.actor.http.FormBodyBuilder;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.VersionJson;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.functionTv)
    TextView functionTv;
    @BindView(R.id.systemUpdateTv)
    TextView systemUpdateTv;
    @BindView(R.id.OpinionTv)
    TextView OpinionTv;
    @BindView(R.id.vesionName)
    TextView vesionName;
    @BindView(R.id.mianzeTv)
    TextView mianzeTv;

    public static void launch(Context activity)
    {
        Intent intent=new Intent(activity,AboutActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_about);
        ButterKnife.bind(this);
        systemUpdate();
    }

    @OnClick({R.id.backIv, R.id.functionTv, R.id.systemUpdateTv, R.id.OpinionTv,R.id.mianzeTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.functionTv:
                AboutFunctionActivity.launch(this);
                break;
            case R.id.systemUpdateTv:
                // vesionEntity stays null until a response with status 0 arrives, so a tap before
                // the response, or after a failed request, also reports the app as up to date.
                if (vesionEntity == null)
                {
                    ToastUtil.show("当前已最新版本");
                    return;
                }
                // The record's id acts as a version number, e.g. server id 12 against local
                // versionCode 11 shows the dialog, while 11 or lower reports up to date.
                if (vesionEntity.id <= FormBodyBuilder.versionCode)
                {
                    ToastUtil.show("当前已最新版本");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("发现新版本" + vesionEntity.versionName);
                // The release notes arrive as HTML and are rendered as styled text rather than
                // shown with raw tags.
                builder.setMessage(Html.fromHtml(vesionEntity.content));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (vesionEntity.updateUrl == null || (!vesionEntity.updateUrl.startsWith("http://") && !vesionEntity.updateUrl.startsWith("https://"))) {

                            ToastUtil.show("下载地址错误");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(vesionEntity.updateUrl));
                            startActivity(intent);
                        }


                    }
                });
                // The empty listener just lets the dialog dismiss on cancel.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.OpinionTv:

                AboutOpinionActivity.launch(this);
                break;
            case R.id.mianzeTv:

                AboutStatementActivity.launch(this);
                break;
        }
    }

    /**
     * Written only by the systemUpdate response and read by the update click and its dialog
     * listener.
     */
    VesionEntity vesionEntity;
    public void systemUpdate() {
        // The waiting dialog is closed in both onResponse and onFailure so it cannot stay on
        // screen.
        DialogTools.showWaittingDialog(this);
        AboutHttpMethod.systemUpdate(
                new HttpCallback<VersionJson>(new GsonParser<>(new TypeToken<VersionJson>() {
                }.getType()))
                {
                    @Override
                    public void onResponse(VersionJson result) {
                        DialogTools.closeWaittingDialog();
                        try {
                            // A missing body, status wrapper or version record counts as a failed
                            // lookup and leaves vesionEntity as it was.
                            if (result == null || result.result == null ||result.DVersion == null ) {
                                ToastUtil.show("版本信息获取失败");
                                return;
                            }
                            // A non-zero status stores nothing and shows no message, so the screen
                            // behaves as if no update exists.
                            if (result.result.getStatus() == 0)
                            {
                                AboutActivity.this.vesionEntity = result.DVersion;
                                //当前版本小于新版本 vesionName设置新版本
                                if (vesionEntity.id  > FormBodyBuilder.versionCode)
                                {
                                    vesionName.setText("发现新版本");
                                }
                            }
                        }catch (Exception e)
                        {
                            // Any exception while reading the response becomes a generic
                            // system-error toast instead of escaping the callback.
                            e.printStackTrace();
                            ToastUtil.show("系统异常");
                        }


                    }

                    @Override
                    public void onFailure(IOException e) {
                        super.onFailure(e);
                        DialogTools.closeWaittingDialog();
                    }
                });
    }
}
