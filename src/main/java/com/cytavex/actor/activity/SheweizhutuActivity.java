/*
 * Lets the user crop an image and upload it. launch passes the image URL and an id as extras, and
 * onCreate loads the URL into a crop view fixed to a 4:3 frame. Pressing OK crops the image and
 * saves the result, then saves a reduced copy made from that file. The reduced copy is uploaded
 * with the id and the current user's id, and a status of 0 closes the screen.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class SheweizhutuActivity extends Activity {

    @BindView(R.id.cropiamgeview)
    CropImageView cropiamgeview;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * url is the image to crop; id is sent unchanged with the upload.
     */
    public static void launch(Context activity, String url, String id) {
        Intent intent = new Intent(activity, SheweizhutuActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheweizhutu);
        String url = getIntent().getStringExtra("url");
        // Binding must come before the Picasso call, because cropiamgeview stays null until
        // ButterKnife sets it.
        ButterKnife.bind(this);
        Picasso.with(this)
                .load(url)
                .into(cropiamgeview);
        // The 4:3 frame starts at full scale; guides are hidden and handles are drawn only while
        // the user touches the view.
        cropiamgeview.setCropMode(CropImageView.CropMode.RATIO_4_3);
        cropiamgeview.setInitialFrameScale(1f);
        cropiamgeview.setGuideColor(Color.TRANSPARENT);
        cropiamgeview.setHandleShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropiamgeview.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);

    }

    @OnClick({R.id.btn_ok, R.id.btn_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                cropiamgeview.crop(cropiamgeview.getSourceUri())
                        .execute(new CropCallback() {
                            @Override
                            public void onSuccess(Bitmap cropped) {
                                // Puts the cropped bitmap on screen, then writes it to a file so
                                // getSmallBitmap can read it back by path; only the second,
                                // reduced file is uploaded.
                                cropiamgeview.setImageBitmap(cropped);
                                String savedPath = Utils.saveBitmap(SheweizhutuActivity.this, cropped);
                                String smallPath = Utils.saveBitmap(SheweizhutuActivity.this, Utils.getSmallBitmap(savedPath));
                                // The id comes from the launching intent, not from the crop.
                                String id = getIntent().getStringExtra("id");
                                uploadzhutu(smallPath, id);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show("裁剪失败请稍后再试");
                            }
                        });
                break;
            case R.id.btn_back:
                finish();
                break;
        }

    }

    public void uploadzhutu(String path, String id) {
        DialogTools.showWaittingDialog(this);
        // The user id is sent as a string, built by concatenating it to an empty string.
        UserHttpMethod.uploadzhutu("" + UserCenter.getUser().getId(), id, path, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {

            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                try {
                    // Status 0 means success and closes the screen; any other status shows the
                    // server's message, or the fallback text when that message is empty.
                    if (result == null) {
                        ToastUtil.show("图片上传失败请稍后再试");
                    } else if (result.getStatus() == 0) {
                        ToastUtil.show("修改成功");
                        finish();
                    } else {
                        ToastUtil.show(TextUtils.isEmpty(result.getMsg()) ? "图片上传失败请稍后再试" : result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // The waiting dialog opened in uploadzhutu is closed on failure as well, and the
                // screen stays open so the user can try again.
                DialogTools.closeWaittingDialog();
                ToastUtil.show("图片上传失败请检查网络");
            }
        });

    }

}
