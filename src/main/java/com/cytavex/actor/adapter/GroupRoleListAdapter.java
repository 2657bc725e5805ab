/*
 * Lists the roles of a crew posting in a RecyclerView and lets the signed-in user apply for one.
 * Data comes either as JuseEntity.CrewRoleListBean items through setDate or as
 * MsgJuseEntity.CrewRoleBean items through setDates, and each call sets the shared type flag that
 * every later method checks to pick the active list. Items with lineId 4 use the compact
 * ViewMoreHolder layout and all others the detailed ViewLeadHolder layout. Each holder records its
 * bound position, and its button calls sendjianli or addMoreRoles, which send the request and
 * switch the button to its applied look on a status of 0.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.bean.JuseEntity;
import com.cytavex.actor.bean.MsgJuseEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.RoleEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.TagEntity;
import com.cytavex.actor.view.TagListView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GroupRoleListAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_Lead = 0;
    private final int TYPE_SupportingRule = 1;
    /**
     * Items from setDates, read whenever type is not 1.
     */
    private List<MsgJuseEntity.CrewRoleBean> lists = new ArrayList<>();
    /**
     * Items from setDate, read when type is 1.
     */
    private List<JuseEntity.CrewRoleListBean> list = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * 1 after setDate, 2 after setDates, 0 before either; any value other than 1 selects lists, so
     * a fresh adapter reports lists.size(), which is 0.
     */
    private int type;

    public GroupRoleListAdapter(Activity context) {
        this.mContext = context;
    }


    @Override
    public int getItemViewType(int position) {

        // lineId 4 selects the compact supporting layout; any other value, including the 1 to 3
        // that getLine labels, selects the detailed layout. For example lineId 2 gives TYPE_Lead.
        if (type == 1) {
            return list.get(position).getLineId() != 4 ? TYPE_Lead : TYPE_SupportingRule;
        }
        return lists.get(position).getLineId() != 4 ? TYPE_Lead : TYPE_SupportingRule;

    }

    /**
     * Switches to the JuseEntity source and replaces its items; null leaves it empty. The other
     * list keeps its old items but is no longer read. notifyDataSetChanged makes the view recount
     * and rebind every row against the new type.
     */
    public void setDate(List<JuseEntity.CrewRoleListBean> dates) {
        type = 1;
        list.clear();
        if (dates != null) {
            list.addAll(dates);

        }
        notifyDataSetChanged();
    }

    /**
     * Same as setDate for the MsgJuseEntity source, setting type to 2.
     */
    public void setDates(List<MsgJuseEntity.CrewRoleBean> dates) {
        type = 2;
        lists.clear();
        if (dates != null) {
            lists.addAll(dates);

        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        // viewType is one of the two codes getItemViewType returns, so each row gets one of the
        // two holders.
        switch (viewType) {
            case TYPE_Lead:
                holder = new ViewLeadHolder(mInflater.inflate(R.layout.item_role_one, parent, false));
                break;
            case TYPE_SupportingRule:
                holder = new ViewMoreHolder(mInflater.inflate(R.layout.item_role_more, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Maps a lineId to the label shown after the line prefix: 1, 2 and 3 have their own labels,
     * and every other id, such as 4 or 0, gets the default label.
     */
    public String getLine(int id) {
        String s;
        switch (id) {
            case 1:
                s = "角色";
                break;
            case 2:
                s = "特约";
                break;
            case 3:
                s = "前特";
                break;
            default:
                s = "群演";
                break;
        }
        return s;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The two branches fill the same views the same way and differ only in which list they
        // read.
        if (type == 1) {
            if (holder instanceof ViewLeadHolder) {
                ViewLeadHolder topHolder = (ViewLeadHolder) holder;
                // Stores the position so the button's click listener knows which item to apply
                // for; it must be refreshed on every bind because holders are recycled across
                // rows.
                topHolder.SetP(position);
                topHolder.roleNameTv.setText("角色：" + list.get(position).getRoleName());
                topHolder.roleXianweiTv.setText("线位：" + getLine(list.get(position).getLineId()));
                // Sex 0 shows the first label and any other value the second.
                topHolder.genderTv.setText("性别：" + (list.get(position).getSex() == 0 ? "女" : "男"));
                // Ranges print as low-high after their prefix, for example ageLow 18 and ageHigh
                // 25 give 18-25.
                topHolder.ageGroupTv.setText("年龄段：" + list.get(position).getAgeLow() + "-" + list.get(position).getAgeHigh());
                topHolder.weightTv.setText("体重：" + list.get(position).getWeightLow() + "-" + list.get(position).getWeightHigh());
                topHolder.heightTv.setText("身高：" + list.get(position).getHeightLow() + "-" + list.get(position).getHeightHigh());
                // State 1 marks a role as already applied for. The button is then greyed,
                // relabelled and disabled. Any other state restores it, since a reused holder may
                // have shown an applied role.
                if (list.get(position).getState() == 1) {
                    topHolder.bt.setText("已申请");
                    topHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.black_light_text));
                    topHolder.bt.setEnabled(false);
                } else {
                    topHolder.bt.setText("申请");
                    topHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.red_text));
                    topHolder.bt.setEnabled(true);
                }
                // Builds zero, one or two tags: each label name becomes a tag only if
                // TextUtils.isEmpty finds it neither null nor empty, so a missing label leaves no
                // blank tag.
                List<TagEntity> tags = new ArrayList<TagEntity>() {{
                    if (!TextUtils.isEmpty(list.get(position).getLabelName1())) {
                        add(new TagEntity() {{
                            setTitle(list.get(position).getLabelName1());
                        }});
                    }
                    if (!TextUtils.isEmpty(list.get(position).getLabelName2())) {
                        add(new TagEntity() {{
                            setTitle(list.get(position).getLabelName2());
                        }});
                    }

                }};
                topHolder.roleTagView.setTags(tags, false);
                topHolder.xiaozhuagnTv.setText(list.get(position).getBiography());
            } else {
                ViewMoreHolder contentHolder = (ViewMoreHolder) holder;

                contentHolder.SetP(position);
                contentHolder.numTv.setText("人数：" + list.get(position).getPersonCount());
                contentHolder.addressTv.setText("城市：" + list.get(position).getCity());
                // addTime is formatted by Utils.getDateTimeM from the app's own tools class, not
                // ButterKnife's Utils.
                contentHolder.timeTv.setText("时间：" + Utils.getDateTimeM(list.get(position).getAddTime()));
                if (list.get(position).getState() == 1) {
                    contentHolder.bt.setText("已申请");
                    contentHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.black_light_text));
                    contentHolder.bt.setEnabled(false);
                } else {
                    contentHolder.bt.setText("申请");
                    contentHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.red_text));
                    contentHolder.bt.setEnabled(true);
                }

            }
        } else {
            if (holder instanceof ViewLeadHolder) {
                ViewLeadHolder topHolder = (ViewLeadHolder) holder;
                topHolder.SetP(position);
                Log.e("33333333333", "onBindViewHolder: ");
                topHolder.roleNameTv.setText("角色：" + lists.get(position).getRoleName());
                topHolder.roleXianweiTv.setText("线位：" + getLine(lists.get(position).getLineId()));
                topHolder.genderTv.setText("性别：" + (lists.get(position).getSex() == 0 ? "女" : "男"));
                topHolder.ageGroupTv.setText("年龄段：" + lists.get(position).getAgeLow() + "-" + lists.get(position).getAgeHigh());
                topHolder.weightTv.setText("体重：" + lists.get(position).getWeightLow() + "-" + lists.get(position).getWeightHigh());
                topHolder.heightTv.setText("身高：" + lists.get(position).getHeightLow() + "-" + lists.get(position).getHeightHigh());
                if (lists.get(position).getState() == 1) {
                    topHolder.bt.setText("已申请");
                    topHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.black_light_text));
                    topHolder.bt.setEnabled(false);
                } else {
                    topHolder.bt.setText("申请");
                    topHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.red_text));
                    topHolder.bt.setEnabled(true);
                }
                List<TagEntity> tags = new ArrayList<TagEntity>() {{
                    if (!TextUtils.isEmpty(lists.get(position).getLabelName1())) {
                        add(new TagEntity() {{
                            setTitle(lists.get(position).getLabelName1());
                        }});
                    }
                    if (!TextUtils.isEmpty(lists.get(position).getLabelName2())) {
                        add(new TagEntity() {{
                            setTitle(lists.get(position).getLabelName2());
                        }});
                    }

                }};
                topHolder.roleTagView.setTags(tags, false);
                topHolder.xiaozhuagnTv.setText(lists.get(position).getBiography());
            } else {
                ViewMoreHolder contentHolder = (ViewMoreHolder) holder;

                contentHolder.SetP(position);
                if (lists.get(position).getState() == 1) {
                    contentHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.black_light_text));
                    contentHolder.bt.setText("已申请");
                    contentHolder.bt.setEnabled(false);
                } else {
                    contentHolder.bt.setBackgroundColor(mContext.getResources().getColor(R.color.red_text));
                    contentHolder.bt.setText("申请");
                    contentHolder.bt.setEnabled(true);
                }
                contentHolder.numTv.setText("人数：" + lists.get(position).getPersonCount());
                contentHolder.addressTv.setText("城市：" + lists.get(position).getCity());
                contentHolder.timeTv.setText("时间：" + Utils.getDateTimeM(lists.get(position).getAddTime()));


            }
        }


    }

    @Override
    public int getItemCount() {
        // Counts the list chosen by type, so it agrees with the list getItemViewType and
        // onBindViewHolder read.
        if (type == 1) {
            return list.size();
        } else {
            return lists.size();
        }

    }

    /**
     * Compact row for lineId 4 items: head count, city and time, plus an apply button that calls
     * addMoreRoles.
     */
    public class ViewMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Position from the last onBindViewHolder, read when the button is tapped.
         */
        private int positions;
        RoleEntity role = null;
        @BindView(R.id.xianWeiTv)
        TextView xianWeiTv;
        @BindView(R.id.numTv)
        TextView numTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.bt)
        Button bt;

        public void SetP(int position) {
            positions = position;
        }


        public ViewMoreHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching _ViewBinding class; it must run
            // before bt is used on the next line.
            ButterKnife.bind(this, view);

            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not signed in is sent to the login screen and no request is
                    // made.
                    if (UserCenter.getUser() == null) {
                        LoginActivity.launch(mContext);
                    } else {
                        if (list != null) {
                            // Picks the active list by type, as the bind code does, and sends the
                            // item's messageId and id with the button so the callback can restyle
                            // it.
                            addMoreRoles((type == 1 ? list : lists).get(positions).getMessageId(), (type == 1 ? list : lists).get(positions).getId(), bt);
                        }
                    }
                }
            });
        }
    }


    /**
     * Detailed row for every lineId other than 4: role name, line label, gender, age, weight and
     * height ranges, label tags and biography, plus an apply button that calls sendjianli.
     */
    public class ViewLeadHolder extends RecyclerView.ViewHolder {
        public int positions;
        RoleEntity role = null;
        @BindView(R.id.roleNameTv)
        TextView roleNameTv;
        @BindView(R.id.roleXianweiTv)
        TextView roleXianweiTv;
        @BindView(R.id.genderTv)
        TextView genderTv;
        @BindView(R.id.ageGroupTv)
        TextView ageGroupTv;
        @BindView(R.id.weightTv)
        TextView weightTv;
        @BindView(R.id.heightTv)
        TextView heightTv;
        @BindView(R.id.roleTagView)
        TagListView roleTagView;
        @BindView(R.id.xiaozhuagnTv)
        TextView xiaozhuagnTv;
        @BindView(R.id.bt)
        Button bt;

        public void SetP(int position) {
            positions = position;
        }


        public ViewLeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserCenter.getUser() == null) {
                        LoginActivity.launch(mContext);
                    } else {
                        if (list != null) {
                            // Only the item's id is sent; the button is passed so a successful
                            // reply can mark it applied.
                            sendjianli((type == 1 ? list : lists).get(positions).getId(), bt);
                        }
                    }
                }
            });
        }


    }

    /**
     * Sends the application for role roleid while a waiting dialog is shown. The callback closes
     * the dialog on every path: on status 0 it shows a fixed success toast and gives bt the same
     * disabled, applied look that onBindViewHolder uses for state 1; on another status it shows
     * the server's msg; on a null result it only closes the dialog; on an IOException it shows a
     * network failure toast.
     */
    public void sendjianli(int roleid, Button bt) {
        DialogTools.showWaittingDialog(mContext);
        // The anonymous TypeToken subclass carries ResultEntity's type to GsonParser for parsing
        // the reply.
        GroupHttpMethod.sendJianli(roleid, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        ToastUtil.show("简历发送成功");
                        bt.setEnabled(false);
                        bt.setText("已申请");
                        bt.setBackgroundColor(mContext.getResources().getColor(R.color.black_light_text));
                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("报名失败，请检测网络");
                DialogTools.closeWaittingDialog();

            }
        });
    }

    /**
     * Works like sendjianli but calls GroupHttpMethod.addMoreRoles with both the message id and
     * the role id, and on status 0 the toast shows the server's msg instead of a fixed text.
     */
    public void addMoreRoles(int magssageId, int roleid, Button bt) {
        DialogTools.showWaittingDialog(mContext);
        GroupHttpMethod.addMoreRoles(magssageId, roleid, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        ToastUtil.show(result.getMsg());
                        bt.setEnabled(false);
                        bt.setText("已申请");
                        bt.setBackgroundColor(mContext.getResources().getColor(R.color.black_light_text));
                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("报名失败，请检测网络");
                DialogTools.closeWaittingDialog();

            }
        });
    }
}
