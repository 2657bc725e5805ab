/*
 * Shows the user's points, rank and avatar, plus three seven-day strips of daily points: invite,
 * sign-in and interaction. onCreate fills each list with seven placeholder days from initDate,
 * then getData fetches the detail from the server. For every array present in the response,
 * initDate maps it onto the same seven calendar days, oldest first. setData then gives each
 * NestFullListView a new adapter. All three adapters use identical binding: a day with points
 * shows a checked, red circle, and the others are gray. Each cell is sized from the shared width
 * field so that seven cells fill the screen width.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.IntegralSignEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.JiFengHttpMethod;
import com.cytavex.actor.jsonbean.JiFengJson;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.NestFullListViewAdapter;
import com.cytavex.actor.view.NestFullViewHolder;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @description:我的积分详情
 */
public class IntegralDetailActivity extends BaseActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.intergralTv)
    TextView intergralTv;
    @BindView(R.id.avaterIv)
    ImageView avaterIv;
    @BindView(R.id.rankTv)
    TextView rankTv;
    @BindView(R.id.hudongBt)
    TextView hudongBt;
    @BindView(R.id.hudongScrollView)
    HorizontalScrollView hudongScrollView;
    @BindView(R.id.jiaoqingBt)
    TextView jiaoqingBt;
    @BindView(R.id.yaoqingListView)
    NestFullListView yaoqingListView;
    @BindView(R.id.yaoqingScrollView)
    HorizontalScrollView yaoqingScrollView;
    @BindView(R.id.signBt)
    TextView signBt;
    @BindView(R.id.signListView)
    NestFullListView signListView;
    @BindView(R.id.signScrollView)
    HorizontalScrollView signScrollView;
    @BindView(R.id.hudongListView)
    NestFullListView hudongListView;
    /**
     * Width of one day cell: the screen width minus 12dp, split across seven days. For example, a
     * 1080 px screen where dip2px(12) returns 36 gives (1080 - 36) / 7 = 149 with integer
     * division.
     */
    int with;//item的宽度
    /**
     * These adapters are replaced each time setData runs; nothing else reads them.
     */
    NestFullListViewAdapter adapterYaoqing = null;
    NestFullListViewAdapter adapterSign = null;
    NestFullListViewAdapter adapterhudong = null;
    /**
     * After initDate each list holds exactly seven entries, ordered from six days ago to today.
     */
    List<IntegralSignEntity> yaoqingList = new ArrayList<>();
    List<IntegralSignEntity> signList = new ArrayList<>();
    List<IntegralSignEntity> hudongList = new ArrayList<>();

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, IntegralDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        with = (SettingUtil.getDisplaywidthPixels() - SettingUtil.dip2px(12)) / 7;

        // Header values come from UserCenter.getUser() at creation and are not refreshed by
        // getData.
        intergralTv.setText("积分：" + UserCenter.getUser().getIntegra());
        rankTv.setText(UserCenter.getUser().getIntegralName());
        PhotoUtil.loadingCircle(this, avaterIv, UserCenter.getUser().getHeadImg(), R.mipmap.integral_top_avater_icon);
        // Called with empty lists, so all seven days get no server match. A placeholder list stays
        // in place if the server omits that array, and setData then binds it.
        signList = initDate(signList);
        yaoqingList = initDate(yaoqingList);
        hudongList = initDate(hudongList);
        getData();

    }

    @OnClick({R.id.backIv, 2131689656, 2131689659, 2131689662})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;

        }
    }


    //初始化近阶段的日期数据
    public List<IntegralSignEntity> initDate(List<IntegralSignEntity> mList) {
        // Taken once, so all seven days are counted back from the same instant.
        long times = System.currentTimeMillis();

        List<IntegralSignEntity> tempList = new ArrayList<>();
        // i counts days back from now: i = 0 is today and i = 6 is six days ago.
        for (int i = 0; i < 7; i++) {
            IntegralSignEntity mEntity = new IntegralSignEntity();
            if (i == 0) {
                mEntity.showTime = "今天";
            } else if (i == 1) {
                mEntity.showTime = "昨天";
            } else {
                // 86400000 ms is one day. i = 3 gives the date three days before now, formatted by
                // Utils.getDate.
                mEntity.showTime = Utils.getDate(times - 86400000 * (i));
            }
            // A null list leaves every day with the integralView a new IntegralSignEntity starts
            // with.
            if (mList != null) {
                for (IntegralSignEntity s : mList) {
                    // Days match by comparing Utils.getDate strings, so the time of day is
                    // ignored. The first matching entry wins and later entries for the same day
                    // are skipped.
                    if (Utils.getDate(times - 86400000 * (i)).equals(Utils.getDate(s.addTime))) {
                        mEntity.integralView = s.integralView;
                        break;
                    }
                }
            }
            tempList.add(mEntity);
        }
        // Puts the oldest day first and today last: the entry built at i sits at index 6 - i, so
        // today (i = 0) ends at index 6.
        Collections.reverse(tempList);
        return tempList;
    }

    /**
     * Shows a waiting dialog that both callbacks close, then replaces whichever of the three lists
     * the response carries.
     */
    public void getData() {
        DialogTools.showWaittingDialog(this);
        JiFengHttpMethod.getJifenDeatail(new HttpCallback<JiFengJson>(new GsonParser<JiFengJson>(new TypeToken<JiFengJson>() {
        }.getType())) {
            @Override
            public void onResponse(JiFengJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    // A missing body or missing actorIntegraVo shows a load-failure toast, and the
                    // placeholder lists stay unbound.
                    if (result == null || result.actorIntegraVo == null) {
                        ToastUtil.show("数据加载失败");
                        return;
                    }
                    if (result.result.getStatus() == 0) {
                        if (result.actorIntegraVo.sign != null) {
                            // initDate rebuilds the seven days from the server entries alone: the
                            // placeholders' addTime 0 (1970-01-01) would match that calendar day
                            // first. The field is replaced, so setData sees only the rebuilt data.
                            signList = initDate(Arrays.asList(result.actorIntegraVo.sign));
                        }
                        if (result.actorIntegraVo.invite != null) {
                            yaoqingList = initDate(Arrays.asList(result.actorIntegraVo.invite));
                        }
                        if (result.actorIntegraVo.interact != null) {
                            hudongList = initDate(Arrays.asList(result.actorIntegraVo.interact));
                        }
                        // Runs only on status 0, so the strips appear only after a successful
                        // load.
                        setData();
                    } else {
                        // For a non-zero status, the server's own message is shown.
                        ToastUtil.show(result.result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // A network failure closes the dialog and shows a toast; the lists are not bound.
                DialogTools.closeWaittingDialog();
                ToastUtil.show("数据加载失败，请检查网络");
            }
        });
    }

    /**
     * Builds three adapters over the current list fields. It must run after getData has replaced
     * those fields, because each adapter is handed the list object held at this moment.
     */
    public void setData() {
        yaoqingListView.setAdapter(adapterYaoqing = new NestFullListViewAdapter<IntegralSignEntity>(R.layout.item_sign_circle_layout, yaoqingList) {
            @Override
            public void onBind(int pos, IntegralSignEntity bean, NestFullViewHolder holder) {
                // A day counts as earned when integralView is above zero: its circle is checked
                // and its label and value turn red. Otherwise both are gray and unchecked.
                if (bean.integralView > 0) {
                    ((CheckBox) holder.getView(R.id.cb)).setChecked(true);
                    holder.setTextColor(R.id.tv, ContextCompat.getColor(IntegralDetailActivity.this, R.color.red_text));
                    ((CheckBox) holder.getView(R.id.cb)).setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.red_text));
                } else {
                    ((CheckBox) holder.getView(R.id.cb)).setChecked(false);
                    holder.setTextColor(R.id.tv, ContextCompat.getColor(IntegralDetailActivity.this, R.color.gray_color));
                    ((CheckBox) holder.getView(R.id.cb)).setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.gray_color));
                }
                holder.setText(R.id.tv, bean.showTime);
                ((CheckBox) holder.getView(R.id.cb)).setText("+" + bean.integralView);
                ViewGroup.LayoutParams params = holder.getView(R.id.cb).getLayoutParams();
                // The circle is made square and 10dp narrower than the cell. With a width of 149
                // and dip2px(10) returning 30, it is 119 by 119.
                params.width = with - SettingUtil.dip2px(10);
                params.height = params.width;
                holder.getView(R.id.cb).setLayoutParams(params);
                ViewGroup.LayoutParams p = holder.getView(R.id.layout).getLayoutParams();
                // Each cell gets width = with, so seven cells span the screen width minus 12dp.
                p.width = with;
                holder.getView(R.id.layout).setLayoutParams(p);
            }

        });
        // Sign-in strip, using the same binding and sizing as the invite strip.
        signListView.setAdapter(adapterSign = new NestFullListViewAdapter<IntegralSignEntity>(R.layout.item_sign_circle_layout, signList) {
            @Override
            public void onBind(int pos, IntegralSignEntity bean, NestFullViewHolder holder) {
                if (bean.integralView > 0) {
                    ((CheckBox) holder.getView(R.id.cb)).setChecked(true);
                    holder.setTextColor(R.id.tv, ContextCompat.getColor(IntegralDetailActivity.this, R.color.red_text));
                    ((CheckBox) holder.getView(R.id.cb)).setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.red_text));
                } else {
                    ((CheckBox) holder.getView(R.id.cb)).setChecked(false);
                    holder.setTextColor(R.id.tv, ContextCompat.getColor(IntegralDetailActivity.this, R.color.gray_color));
                    ((CheckBox) holder.getView(R.id.cb)).setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.gray_color));
                }
                holder.setText(R.id.tv, bean.showTime);
                ((CheckBox) holder.getView(R.id.cb)).setText("+" + bean.integralView);
                ViewGroup.LayoutParams params = holder.getView(R.id.cb).getLayoutParams();
                params.width = with - SettingUtil.dip2px(10);
                params.height = params.width;
                holder.getView(R.id.cb).setLayoutParams(params);

                ViewGroup.LayoutParams p = holder.getView(R.id.layout).getLayoutParams();
                p.width = with;
                holder.getView(R.id.layout).setLayoutParams(p);
            }
        });
        // Interaction strip, using the same binding and sizing as the other two.
        hudongListView.setAdapter(adapterhudong = new NestFullListViewAdapter<IntegralSignEntity>(R.layout.item_sign_circle_layout, hudongList) {
            @Override
            public void onBind(int pos, IntegralSignEntity bean, NestFullViewHolder holder) {
                if (bean.integralView > 0) {
                    ((CheckBox) holder.getView(R.id.cb)).setChecked(true);
                    holder.setTextColor(R.id.tv, ContextCompat.getColor(IntegralDetailActivity.this, R.color.red_text));
                    ((CheckBox) holder.getView(R.id.cb)).setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.red_text));
                } else {
                    ((CheckBox) holder.getView(R.id.cb)).setChecked(false);
                    holder.setTextColor(R.id.tv, ContextCompat.getColor(IntegralDetailActivity.this, R.color.gray_color));
                    ((CheckBox) holder.getView(R.id.cb)).setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.gray_color));
                }
                holder.setText(R.id.tv, bean.showTime);
                ((CheckBox) holder.getView(R.id.cb)).setText("+" + bean.integralView);
                ViewGroup.LayoutParams params = holder.getView(R.id.cb).getLayoutParams();
                params.width = with - SettingUtil.dip2px(10);
                params.height = params.width;
                holder.getView(R.id.cb).setLayoutParams(params);
                ViewGroup.LayoutParams p = holder.getView(R.id.layout).getLayoutParams();
                p.width = with;
                holder.getView(R.id.layout).setLayoutParams(p);
            }
        });


    }
}
