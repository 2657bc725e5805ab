/*
 * Lets the user submit a real-name identity check with a name, an ID number and front and back ID
 * photos. On creation getrealAuth asks the server for any earlier record. When one comes back with
 * status 0 it fills the form, shows the stored images and keeps the record in actorCard. The photo
 * picker returns through onActivityResult, where request codes 1 and 2 decide whether the local
 * path lands in frontPhotoPath or backPhotoPath. Submitting validates the input in onClick, then
 * auth sends the record id (0 when there is none), the user id, the text fields and both paths,
 * and closes the screen on status 0.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.IDAuthEntity;
import com.cytavex.actor.jsonbean.IDAuthJson;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.photopicker.ImgSelConfig;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @description:实名认证
 */
public class IDVerificationActivity extends BaseActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.subTv)
    TextView subTv;
    @BindView(R.id.mEtUserName)
    EditText mEtUserName;
    @BindView(R.id.mEtID)
    EditText mEtID;
    @BindView(R.id.activity_msg_detail)
    LinearLayout activityMsgDetail;
    @BindView(R.id.addPhoteZ)
    TextView addPhoteZ;
    @BindView(R.id.del01)
    ImageView del01;
    @BindView(R.id.photo01)
    ImageView photo01;
    @BindView(R.id.addPhoteF)
    TextView addPhoteF;
    @BindView(R.id.del02)
    ImageView del02;
    @BindView(R.id.photo02)
    ImageView photo02;

    /**
     * Starts the screen with no extras, because every value it shows is loaded from the server in
     * onCreate.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, IDVerificationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idverification);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because its callback writes into the bound EditTexts and
        // ImageViews.
        getrealAuth();

    }

    /**
     * One handler serves all six bound views; the two picker cases differ only in the request code
     * that onActivityResult later uses to place the result.
     */
    @OnClick({R.id.backIv, R.id.addPhoteZ, R.id.addPhoteF, R.id.subTv, R.id.del01, R.id.del02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.addPhoteZ:
                ImgSelConfig.Builder builder01 = new ImgSelConfig.Builder()
                        .needCamera(true)
                        .multiSelect(false);

                // Request code 1 ties the picker result to the front photo (photo01,
                // frontPhotoPath) in onActivityResult; 103 must stay distinct.
                ImgSelActivity.startActivity(this, builder01.build(), 1);
                break;
            case R.id.addPhoteF:

                ImgSelConfig.Builder builder = new ImgSelConfig.Builder()
                        .needCamera(true)
                        .multiSelect(false);

                // Request code 2 routes the result to the back photo (photo02, backPhotoPath).
                ImgSelActivity.startActivity(this, builder.build(), 2);
                break;
            case R.id.subTv:
                String realName = mEtUserName.getText().toString();
                String cardNo = mEtID.getText().toString();

                // Checks run in order: name, then ID number, then photos, and the first failure
                // shows a toast and returns without submitting. Photos are required only while
                // actorCard is null, so once an earlier record has loaded, the form can be
                // submitted with both paths still null.
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.show("请输入真实姓名");
                    return;
                } else if (TextUtils.isEmpty(cardNo)) {
                    ToastUtil.show("请输入身份证号码");
                    return;
                } else if (actorCard == null) {
                    if (TextUtils.isEmpty(frontPhotoPath)) {
                        ToastUtil.show("请选择身份证正面照片上传");
                        return;
                    } else if (TextUtils.isEmpty(backPhotoPath)) {
                        ToastUtil.show("请选择身份证反面照片上传");
                        return;
                    }
                }
                auth();
                break;
            case R.id.del01:
                // Hides the preview and its delete icon and clears the path. With no loaded
                // record, submit then asks for the front photo again; actorCard and its server
                // image are left unchanged.
                photo01.setVisibility(View.GONE);
                del01.setVisibility(View.GONE);
                frontPhotoPath = null;
                break;
            case R.id.del02:
                photo02.setVisibility(View.GONE);
                del02.setVisibility(View.GONE);
                backPhotoPath = null;
                break;
        }
    }

    /**
     * Local file paths from the picker, null until a photo is picked or after a delete. auth sends
     * them unchanged.
     */
    String frontPhotoPath;
    String backPhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current photo and path as they are. Because multiSelect is
        // false, only the first entry of the result list is used.
        if (Activity.RESULT_OK == resultCode) {
            ArrayList<String> paths = data.getStringArrayListExtra("result");

            if (1 == requestCode) {

                //图片选择结果回调
                Glide.with(this)
                        .load(Uri.fromFile(new File(paths.get(0))))
                        .asBitmap()
                        .into(photo01);
                photo01.setVisibility(View.VISIBLE);
                del01.setVisibility(View.VISIBLE);
                // Stored after the preview is set up; the submit validation and auth read this
                // field.
                frontPhotoPath = paths.get(0);
            } else if (2 == requestCode) {
                //图片选择结果回调
                Glide.with(this)
                        .load(Uri.fromFile(new File(paths.get(0))))
                        .asBitmap()
                        .into(photo02);
                photo02.setVisibility(View.VISIBLE);
                del02.setVisibility(View.VISIBLE);
                backPhotoPath = paths.get(0);
            }
        }
    }

    /**
     * Reads the text fields again instead of reusing the values onClick checked. The waiting
     * dialog it opens is closed in both callbacks.
     */
    public void auth() {
        String realName = mEtUserName.getText().toString();
        String cardNo = mEtID.getText().toString();
        DialogTools.showWaittingDialog(this);
        // Stays 0 when no earlier record was loaded. Otherwise it carries that record's id, e.g. a
        // loaded card with id 12 sends recordId 12.
        int recordId = 0;
        if (actorCard != null) {
            recordId = actorCard.id;
        }
        // The user id is turned into a string by concatenating it with an empty string.
        UserHttpMethod.realAuth(recordId, "" + UserCenter.getUser().getId(), realName, cardNo, frontPhotoPath, backPhotoPath, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("提交失败");
                        return;
                    }
                    // Status 0 means accepted: a "waiting for review" toast and the screen closes.
                    // Any other status shows the server's message and keeps the form open.
                    // Exceptions inside the callback are caught and shown as a system error toast.
                    if (result.getStatus() == 0) {
                        ToastUtil.show("提交成功，等待审核..");
                        finish();

                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // On a network failure the dialog closes and a toast appears, and the typed input
                // and chosen photos are kept for another try.
                DialogTools.closeWaittingDialog();
                ToastUtil.show("提交失败，请检查网络");
            }
        });
    }

    /**
     * Earlier verification record from getrealAuth. It is set only when the server returned status
     * 0 with a card, and it decides both the recordId sent and whether photos are required.
     */
    IDAuthEntity actorCard;

    /**
     * Loads any existing record into the form. A null response, null result or null actorCard ends
     * the callback quietly and leaves the form empty.
     */
    public void getrealAuth() {
        DialogTools.showWaittingDialog(this);
        UserHttpMethod.getrealAuth(new HttpCallback<IDAuthJson>(new GsonParser<IDAuthJson>(new TypeToken<IDAuthJson>() {
        }.getType())) {
            @Override
            public void onResponse(IDAuthJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        return;
                    }
                    if (result.result == null) {
                        return;
                    }
                    if (result.actorCard == null) {
                        return;
                    }
                    // Stored images are only displayed: frontPhotoPath and backPhotoPath stay
                    // null, which validation accepts because actorCard is now set. Each image is
                    // shown only when its URL string is non-empty.
                    if (result.result.getStatus() == 0) {
                        if (result.actorCard != null) {
                            actorCard = result.actorCard;
                            mEtID.setText(result.actorCard.cardNo);
                            mEtUserName.setText(result.actorCard.realName);
                            if (!TextUtils.isEmpty(actorCard.cardImg1)) {
                                PhotoUtil.loadingImg(IDVerificationActivity.this, photo01, result.actorCard.cardImg1);
                                photo01.setVisibility(View.VISIBLE);
                                del01.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(actorCard.cardImg2)) {
                                PhotoUtil.loadingImg(IDVerificationActivity.this, photo02, result.actorCard.cardImg2);
                                photo02.setVisibility(View.VISIBLE);
                                del02.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // No toast is shown here. The form stays blank and actorCard stays null, so
                // submitting needs both photos.
                DialogTools.closeWaittingDialog();
            }
        });
    }
}
