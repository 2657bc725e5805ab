/*
 * Lets the user write a text post with up to nine pictures, or forward given text with one image,
 * and submits it through GroupHttpMethod.sendTopic. The list of picked paths always ends with a
 * null entry, which the grid draws as the add tile. Picker results are inserted before that entry,
 * and long-press deletes remove from the list. onCreate chooses between the editable grid and a
 * single read-only preview in iv, and sets state, which is sent to the server unchanged. On
 * submit, onClick checks the input, then sendTopic shrinks each image, shows a waiting dialog and
 * closes the screen when the reply has a zero status.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.photopicker.ImgSelConfig;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.GridDividerItemDecoration;
import com.cytavex.actor.view.ToastUtil;
import com.cytavex.actor.view.recyclerviewcommon.CommonAdapter;
import com.cytavex.actor.view.recyclerviewcommon.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ReleaseShareActivity extends BaseActivity {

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
     * Paths of the chosen pictures followed by one null entry for the add tile. Sizes below are
     * counted with that entry, so a size of 1 means nothing has been chosen.
     */
    ArrayList<String> list;
    /**
     * Image passed by the three-argument launch, or null or empty when there is none. Being empty
     * selects the grid instead of the iv preview.
     */
    private String path="";
    /**
     * Height in pixels applied to every grid cell, computed once in onCreate.
     */
    private int mHeight=0;
    @BindView(R.id.iv)
    ImageView iv;
    Bitmap bitmap;
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ReleaseShareActivity.class);
        activity.startActivity(intent);
    }

    public static void launch(Context activity,String content) {
        Intent intent = new Intent(activity, ReleaseShareActivity.class);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }
    /**
     * Forward with an image: when content is also non-empty, onCreate puts path into the list and
     * marks state as 1.
     */
    public static void launch(Context activity,String content,String path) {
        Intent intent = new Intent(activity, ReleaseShareActivity.class);
        intent.putExtra("content",content);
        intent.putExtra("path",path);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_share);
        ButterKnife.bind(this);
        String content = getIntent().getStringExtra("content");
        path = getIntent().getStringExtra("path");
        // Integer division runs before the multiply. With a 1080 px wide screen and dip2px
        // returning 150, (1080-150)/16 = 58, and 58 times 3 gives 174 px.
        mHeight=(SettingUtil.getDisplaywidthPixels()-SettingUtil.dip2px(this,50))/16*3;
        recylerView.setLayoutManager(new GridLayoutManager(this, 4));
        list = new ArrayList<>();
        // The null placeholder must stay last, because the adapter treats the last position as the
        // add tile and onActivityResult inserts in front of it.
        list.add(null);
        // Stays 0 unless forwarded content arrives together with an image path.
        state="0";
        // Only a launch with content switches to forward mode. A text-only forward hides the grid,
        // which also skips the picture check in onClick.
        if (!TextUtils.isEmpty(content)) {
                edText.setText(content);
                titleTv.setText("转发消息");
                    if(TextUtils.isEmpty(path)) {
                        recylerView.setVisibility(View.GONE);
                        state = "0";
                    }else{
                        Log.e("111111", "onCreate: "+path );
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(path);
                        // Inserting at index 0 keeps the null tile last and gives [path, null],
                        // whose size of 2 passes the picture check in onClick.
                        list.addAll(0,strings);
                        state ="1";
                    }
        }
        recylerView.addItemDecoration(new GridDividerItemDecoration(10));
        // The grid adapter is attached only when no image was passed; otherwise the image goes
        // straight into iv.
        if(TextUtils.isEmpty(path)){
            recylerView.setAdapter(new CommonAdapter<String>(this,list, R.layout.item_share_pic) {
                @Override
                public void convert(ViewHolder holder, String s) {
                    // A null entry is the add tile; every other entry is a file path that Glide
                    // loads as a bitmap.
                    if(s==null) {
                        ((ImageView)holder.getView(R.id.pic)).setImageResource(R.mipmap.add_photo_icon);
                    }else{
                        Glide.with(ReleaseShareActivity.this).load(Uri.fromFile(new File(s))).asBitmap().into((ImageView) holder.getView(R.id.pic));
                    }
                }
                @Override
                public void onBindViewHolder(final ViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    ViewGroup.LayoutParams layoutParams = holder.getView(R.id.pic).getLayoutParams();
                    // Every cell is forced to mHeight, so rows keep the same height whatever the
                    // picture size.
                    layoutParams.height=mHeight;
                    holder.getView(R.id.pic).setLayoutParams(layoutParams);
                    // Only the last cell (the null tile) opens the picker; every other cell gets
                    // long-press delete.
                    // A recycled cell drops the listener its earlier role set.
                    if(position==getItemCount()-1){
                        holder.setOnLongClickListener(R.id.pic, null);
                        holder.setOnClickListener(R.id.pic, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // list.size() counts the null tile, so ten entries means nine
                                // pictures and no room left. Otherwise maxNum is the remaining
                                // room: for example, three pictures give size 4 and allow 6 more.
                                if(10-list.size()<1){
                                    ToastUtil.show("最多上传9张，长按删除已选择的相片");
                                }else{
                                    ImgSelConfig.Builder builder = new ImgSelConfig.Builder()
                                            .needCamera(true)
                                            .multiSelect(true)
                                            .maxNum(10-list.size());
                                    // Request code 1. onActivityResult does not check it and reads
                                    // the chosen paths from the "result" extra.
                                    ImgSelActivity.startActivity(ReleaseShareActivity.this,builder.build(),1);
                                }
                            }
                        });
                    }else{
                        holder.setOnClickListener(R.id.pic, null);
                        holder.setOnLongClickListener(R.id.pic, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseShareActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("确认删除该照片");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the entry at the position this cell was bound
                                        // with, then rebinds the whole grid so later cells get
                                        // their new positions and the add tile stays last.
                                        list.remove(position);
                                        recylerView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                                //设置取消按钮,什么都不做
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                //显示出该对话框
                                builder.show();
                                return false;
                            }
                        });
                    }

                }
            });
        }else{
            iv.setVisibility(View.VISIBLE);
            Glide.with(this).load(Uri.fromFile(new File(path))).asBitmap().into(iv);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as cancelling the picker, leaves the list
        // unchanged.
        if (RESULT_OK == resultCode) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            // Adding at index 0 puts the new pictures ahead of earlier ones and keeps the null
            // tile at the end.
            list.addAll(0,result);
            recylerView.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Passed unchanged to GroupHttpMethod.sendTopic; onCreate sets it to 0 or 1.
     */
    private String state;
    @OnClick({R.id.backTv, R.id.subTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                // Hides the soft keyboard tied to edText before the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
                finish();
                break;
            case R.id.subTv:
                // The text must be non-empty after trimming, so whitespace-only input is refused.
                if(TextUtils.isEmpty(edText.getText().toString().trim())){
                    ToastUtil.show("请输入，分享内容");
                    return;
                }
                // Only a visible grid requires a picture: a size under 2 means the list holds just
                // the null tile.
                if(recylerView.getVisibility()==View.VISIBLE) {
                    if (list == null || list.size() < 2) {
                        ToastUtil.show("请选择需要上传的图片");
                        return;
                    }
                }
                // The whole list is passed on, null tile included.
                sendTopic(list);
                break;
        }
    }
    /**
     * Runs Utils.getSmallBitmap and Utils.saveBitmap on every entry and collects the values
     * saveBitmap returns. All of this happens on the calling thread, before the wait dialog
     * appears. It then posts the user id, the trimmed text, those values and state.
     */
    public void sendTopic(final ArrayList<String> paths){
        ArrayList<String> savedPaths = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            Bitmap smallBitmap = Utils.getSmallBitmap(paths.get(i));
            savedPaths.add(Utils.saveBitmap(this,smallBitmap));
        }
        DialogTools.showWaittingDialog(this);
        GroupHttpMethod.sendTopic(UserCenter.getUserId()+"", edText.getText().toString().trim(), savedPaths,state,
                new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {}.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A null result closes the dialog but shows nothing and leaves the screen open.
                if (result != null) {
                    try {
                        // Status 0 counts as success: it shows a toast, hides the keyboard and
                        // finishes. Any other status shows the server's message.
                        if (result.getStatus() == 0) {
                            ToastUtil.show("分享成功");
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
                            finish();
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the reply is caught here and
                        // reported with a generic toast.
                        e.printStackTrace();
                        ToastUtil.show("系统异常");
                    }
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // Closes the wait dialog after the base handling and keeps the screen open, so the
                // user can submit again.
                DialogTools.closeWaittingDialog();
            }
        });
    }
}
