/*
 * Collects a feedback text and at most one optional photo, then submits them for the current user.
 * list holds the chosen photo paths followed by a null placeholder, and the grid shows that
 * placeholder as an add-photo tile. Tapping the last tile opens the single-choice image picker.
 * onActivityResult rebuilds list as the result plus the placeholder and records the first path in
 * picPath. Long-pressing a photo asks before removing it and clears picPath. Submitting requires
 * non-blank text, and a reply with status 0 closes the screen.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cytavex.actor.http.AboutHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.photopicker.ImgSelConfig;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.GridDividerItemDecoration;
import com.cytavex.actor.view.ToastUtil;
import com.cytavex.actor.view.recyclerviewcommon.CommonAdapter;
import com.cytavex.actor.view.recyclerviewcommon.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutOpinionActivity extends BaseActivity {
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.subTv)
    TextView subTv;
    @BindView(R.id.edText)
    EditText edText;
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    /**
     * Tile height in pixels, computed once in onCreate and applied to every tile on bind.
     */
    private int mHeight = 0;

    List<String> list;
    public static void launch(Context activity)
    {
        Intent intent=new Intent(activity,AboutOpinionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_about_opinion);
        ButterKnife.bind(this);

        // Integer division runs before the multiply: if the width is 1080 and dip2px gives 150,
        // then (1080-150)/16 = 58 and 58*3 = 174.
        mHeight = (SettingUtil.getDisplaywidthPixels() - SettingUtil.dip2px(this,50)) / 16 * 3;
        recylerView.setLayoutManager(new GridLayoutManager(this,4));
        list = new ArrayList<>();
        // The null entry is kept as the last element at all times, and the adapter treats the last
        // position as the add button.
        list.add(null);
        recylerView.addItemDecoration(new GridDividerItemDecoration(10));
        recylerView.setAdapter(new CommonAdapter<String>(this,list, R.layout.item_share_pic) {
            @Override
            public void convert(ViewHolder holder, String pic) {
                // A null path is the placeholder and shows the add icon; real paths are loaded
                // from local files as bitmaps.
                if (pic == null)
                {
                    ((ImageView)holder.getView(R.id.pic)).setImageResource(R.mipmap.add_photo_icon);
                }
                else
                {
                    Glide.with(AboutOpinionActivity.this).load(Uri.fromFile(new File(pic))).asBitmap()

                            .into((ImageView)holder.getView(R.id.pic));
                }
            }
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                //设置图片高度
                ViewGroup.LayoutParams params = holder.getView(R.id.pic).getLayoutParams();
                params.height = mHeight;
                holder.getView(R.id.pic).setLayoutParams(params);
                // Because the placeholder is always last, getItemCount()-1 identifies the add tile
                // whatever number of photos precedes it.
                if (position == getItemCount()-1)
                {
                    holder.setOnClickListener(R.id.pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The picker result is handled in onActivityResult, which checks only
                            // RESULT_OK and not this code.
                            int  SELECTED_REQUEST_CODE = 1;
                            // With multiSelect off and the camera enabled, the picker returns one
                            // path, taken either from the gallery or from a new photo.
                            ImgSelConfig.Builder builder = new ImgSelConfig.Builder()
                                    .needCamera(true)
                                    .multiSelect(false);

                            ImgSelActivity.startActivity(AboutOpinionActivity.this, builder.build(), SELECTED_REQUEST_CODE);
                        }
                    });
                    // a recycled photo holder may still carry the delete long-press
                    holder.setOnLongClickListener(R.id.pic, null);
                }
                else {
                    holder.setOnLongClickListener(R.id.pic, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AboutOpinionActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("确认删除该照片");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is captured when the holder was bound;
                                    // notifyDataSetChanged rebinds every tile so later listeners
                                    // get fresh positions.
                                    list.remove(position);
                                    // 只能选一张照片，删除后不再上传
                                    picPath = null;
                                    recylerView.getAdapter().notifyDataSetChanged();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                            return false;
                        }
                    });
                }

            }
        });
    }

    /**
     * Path of the single chosen photo, or null when none is selected; sent with the feedback as
     * is.
     */
    String picPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // The picker returns its paths under the "result" key; the old list is replaced
            // entirely, not appended to, and the placeholder is put back at the end.
            ArrayList<String> result = data.getStringArrayListExtra("result");

            picPath = result.get(0);
            list.clear();
            list.addAll(result);
            list.add(null);
            recylerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick({R.id.backTv, R.id.subTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.subTv:
                //提交
                if (TextUtils.isEmpty(edText.getText().toString().trim()))
                {
                    // The text is trimmed first, so input of only spaces is rejected like empty
                    // input.
                    ToastUtil.show("请输入，反馈内容");
                    return;
                }
                submitYijian();

                break;
        }
    }


    public void submitYijian() {
        DialogTools.showWaittingDialog(this);

        // The user id is turned into a string by concatenation, and picPath may be null when no
        // photo was picked.
        AboutHttpMethod.submitYijian(UserCenter.getUserId() + "", edText.getText().toString().trim(), picPath,new HttpCallback<ResultEntity>(new GsonParser<>(new TypeToken<ResultEntity>() {
        }.getType())) {

            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("反馈失败，请稍后再试");
                    } else {
                        // Status 0 is success and closes the screen; any other status shows the
                        // server's message.
                        if (result.getStatus() == 0) {
                            ToastUtil.show("反馈成功");
                            finish();
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                // Network failures close the waiting dialog and leave the entered text and photo
                // in place for a retry.
                ToastUtil.show("反馈失败请检查网络");
            }
        });
    }
}
