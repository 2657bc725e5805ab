/*
 * Loads another actor's profile from the server and fills a read-only profile page with it.
 * onCreate reads the arguments set by newInstance, then onCreateView binds the views with
 * ButterKnife and immediately starts the request for actorId. A successful response stores actorVO
 * in actorMsg and calls initView, which writes label-prefixed text into each row and hides rows,
 * together with their divider lines, when a value is missing. When the host is ActorPageActivity,
 * the actor record is also handed to it.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.bean.TagGeXingEntity;
import com.cytavex.actor.bean.TagLineEntity;
import com.cytavex.actor.bean.TagTeChangEnttiy;
import com.cytavex.actor.bean.actorVOEntity;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.FindUserOherInfoJson;
import com.cytavex.actor.tools.XingZuoUtil;
import com.cytavex.actor.view.TagEntity;
import com.cytavex.actor.view.TagListView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ActorInfoFragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Defaults to 7 and is replaced only when arguments are present; a fragment created without
     * arguments requests the profile of actor 7.
     */
    private int actorId = 7;

    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.userNameLine)
    View userNameLine;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.nickNameLine)
    View nickNameLine;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.sexLine)
    View sexLine;
    @BindView(R.id.birthBt)
    TextView birthBt;
    @BindView(R.id.birthLine)
    View birthLine;
    @BindView(R.id.xingzuoTv)
    TextView xingzuoTv;
    @BindView(R.id.xingzuoLine)
    View xingzuoLine;
    @BindView(R.id.hightTv)
    TextView hightTv;
    @BindView(R.id.hightLine)
    View hightLine;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.weightLine)
    View weightLine;
    @BindView(R.id.ageDuanTv)
    TextView ageDuanTv;
    @BindView(R.id.ageDuanLine)
    View ageDuanLine;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.addressLine)
    View addressLine;
    @BindView(R.id.schoolTv)
    TextView schoolTv;
    @BindView(R.id.schoolLine)
    View schoolLine;
    @BindView(R.id.zhuanyeTv)
    TextView zhuanyeTv;
    @BindView(R.id.zhuanyeLine)
    View zhuanyeLine;
    @BindView(R.id.languageTv)
    TextView languageTv;
    @BindView(R.id.languageLine)
    View languageLine;
    @BindView(R.id.hasComTv)
    TextView hasComTv;
    @BindView(R.id.hasComLine)
    View hasComLine;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.phoneLine)
    View phoneLine;
    @BindView(R.id.userDescTv)
    TextView userDescTv;
    @BindView(R.id.tagXianWeiLL)
    LinearLayout tagXianWeiLL;
    @BindView(R.id.tagXianWeiView)
    TagListView tagXianWeiView;
    @BindView(R.id.tagXianWeiLine)
    View tagXianWeiLine;
    @BindView(R.id.tagGeXingLL)
    LinearLayout tagGeXingLL;
    @BindView(R.id.tagGeXingView)
    TagListView tagGeXingView;
    @BindView(R.id.tagGeXingLine)
    View tagGeXingLine;
    @BindView(R.id.tagTeChangLL)
    LinearLayout tagTeChangLL;
    @BindView(R.id.tagTeChangView)
    TagListView tagTeChangView;
    @BindView(R.id.tagTeChangLine)
    View tagTeChangLine;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Stays null until a response with status 0 arrives; initView returns immediately while it is
     * null.
     */
    actorVOEntity actorMsg = null;


    /**
     * Puts both values into the argument Bundle, so they survive fragment recreation and are read
     * back in onCreate; the "actorId" key here must match the one read there.
     */
    public static ActorInfoFragment newInstance(String mParam1, int actorId) {
        ActorInfoFragment fragment = new ActorInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mParam1);
        args.putInt("actorId", actorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            actorId = getArguments().getInt("actorId");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_acotor_info, container, false);
        // Binding has to happen before getUserinfo, because the response path calls initView,
        // which writes into these bound fields.
        unbinder = ButterKnife.bind(this, view);
        getUserinfo();
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the fragment instance can outlive its view,
        // and the next onCreateView binds again.
        unbinder.unbind();
    }


    /**
     * Shows a waiting dialog, then requests the profile for actorId, parsing the body into
     * FindUserOherInfoJson via a TypeToken. Both onResponse and onFailure close the dialog, so it
     * comes down on success, server error and network failure alike.
     */
    public void getUserinfo() {
        DialogTools.showWaittingDialog(getActivity());
        ActorHttpMethod.findOtherActorInfo(actorId, new HttpCallback<FindUserOherInfoJson>(new GsonParser<FindUserOherInfoJson>(new TypeToken<FindUserOherInfoJson>() {
        }.getType())) {


            @Override
            public void onResponse(FindUserOherInfoJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    // Three outcomes: a missing body, result or actorVO gives a generic
                    // load-failed toast; status 0 stores the data and renders it; any other status
                    // shows the server's own message. Any exception thrown while rendering is
                    // caught and shown as a system-error toast.
                    if (result == null || result.result == null || result.actorVO == null) {
                        ToastUtil.show("用户信息加载失败");
                    } else {
                        if (result.result.getStatus() == 0) {
                            actorMsg = result.actorVO;
                            initView();
                        } else {
                            ToastUtil.show(result.result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The base class handling runs first, then the waiting dialog is closed.
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
            }
        });
    }


    /**
     * Rows are only ever hidden here and never set visible again, so a row hidden by one call
     * stays hidden even if later data would fill it.
     */
    public void initView() {

        if (actorMsg == null || actorMsg.getActor() == null)
            return;
        // Name and nickname rows stay visible showing only the label when the value is empty,
        // unlike most other rows, which are hidden.
        if (TextUtils.isEmpty(actorMsg.getActor().getRealName())) {
            userNameTv.setText("姓名：");
        } else {
            userNameTv.setText("姓名：" + actorMsg.getActor().getRealName());
        }
        if (TextUtils.isEmpty(actorMsg.getActor().getNickName())) {
            nickNameTv.setText("昵称：");
        } else {
            nickNameTv.setText("昵称：" + actorMsg.getActor().getNickName());
        }
        // Sex code 0 shows the female label and 1 the male label; any other value hides the row
        // and its line.
        if (actorMsg.getActor().getSex() == 0) {
            sexTv.setText("性别：女");
        } else if (actorMsg.getActor().getSex() == 1) {
            sexTv.setText("性别：男");
        } else {
            sexTv.setVisibility(View.GONE);
            sexLine.setVisibility(View.GONE);
        }
        // A display flag of 0 hides the birthday even when one is set; a null birthday hides it
        // too.
        if (actorMsg.getActor().getDisplay() == 0 || actorMsg.getActor().getBirthday() == null) {
            birthBt.setVisibility(View.GONE);
            birthLine.setVisibility(View.GONE);
        } else {
            birthBt.setText("生日：" + actorMsg.getActor().getBirthday());
        }
        // XingZuoUtil.star converts the constellation value to text and is called twice with the
        // same input; an empty result hides the row.
        if (TextUtils.isEmpty(XingZuoUtil.star(actorMsg.getActor().getConstellation()))) {
            xingzuoLine.setVisibility(View.GONE);
            xingzuoTv.setVisibility(View.GONE);
        } else {
            xingzuoTv.setText("星座：" + XingZuoUtil.star(actorMsg.getActor().getConstellation()));
        }

        // Height and weight are shown only when positive, e.g. height 175 becomes the label
        // followed by "175"; zero or a negative value hides the row.
        if (actorMsg.getActor().getHeight() > 0) {
            hightTv.setText("身高(cm)：" + actorMsg.getActor().getHeight());
        } else {
            hightTv.setVisibility(View.GONE);
            hightLine.setVisibility(View.GONE);
        }
        if (actorMsg.getActor().getWeight() > 0) {
            weightTv.setText("体重(kg)：" + actorMsg.getActor().getWeight());
        } else {
            weightTv.setVisibility(View.GONE);
            weightLine.setVisibility(View.GONE);
        }
        // Age range and address rows are always hidden, whatever the response contains.
        ageDuanTv.setVisibility(View.GONE);
        ageDuanLine.setVisibility(View.GONE);
        addressTv.setVisibility(View.GONE);
        addressLine.setVisibility(View.GONE);
        if (TextUtils.isEmpty(actorMsg.getActor().getSchool())) {
            schoolLine.setVisibility(View.GONE);
            schoolTv.setVisibility(View.GONE);
        } else {
            schoolTv.setText("毕业学校：" + actorMsg.getActor().getSchool());
        }
        if (TextUtils.isEmpty(actorMsg.getActor().getMajor())) {
            zhuanyeLine.setVisibility(View.GONE);
            zhuanyeTv.setVisibility(View.GONE);
        } else {
            zhuanyeTv.setText("专业：" + actorMsg.getActor().getMajor());
        }
        if (TextUtils.isEmpty(actorMsg.getActor().getLanguage())) {
            languageLine.setVisibility(View.GONE);
            languageTv.setVisibility(View.GONE);
        } else {
            languageTv.setText("语言：" + actorMsg.getActor().getLanguage());
        }

        // Broker 0 hides the agency row and shows the actor's own mobile if present. Any other
        // value shows agency name and broker phone without emptiness checks.
        if (actorMsg.getActor().getBroker() == 0) {
            hasComTv.setVisibility(View.GONE);
            hasComLine.setVisibility(View.GONE);
            if (TextUtils.isEmpty(actorMsg.getActor().getMobile())) {
                phoneTv.setVisibility(View.GONE);
                phoneLine.setVisibility(View.GONE);
            } else {
                phoneTv.setText("手机号码：" + actorMsg.getActor().getMobile());
            }
        } else {
            hasComTv.setText("经纪公司：" + actorMsg.getActor().getBrokerageFirm());
            phoneTv.setText("经纪人电话：" + actorMsg.getActor().getBrokerMobile());
        }

        // Each tag group is hidden with its line when its array is null or empty; otherwise an
        // anonymous ArrayList subclass fills itself in its initializer, turning each entry into a
        // TagEntity of id and name, and passes false as setTags' second argument.
        if (actorMsg.line == null || actorMsg.line.length == 0) {
            tagXianWeiLL.setVisibility(View.GONE);
            tagXianWeiLine.setVisibility(View.GONE);
        } else {
            tagXianWeiView.setTags(new ArrayList<TagEntity>() {
                {
                    for (TagLineEntity tag : actorMsg.line) {
                        add(new TagEntity(tag.getId(), tag.getLineName()));
                    }

                }
            }, false);

        }

        if (actorMsg.getLables() == null || actorMsg.getLables().length == 0) {
            tagGeXingLL.setVisibility(View.GONE);
            tagGeXingLine.setVisibility(View.GONE);
        } else {
            tagGeXingView.setTags(new ArrayList<TagEntity>() {
                {
                    for (TagGeXingEntity tag : actorMsg.getLables()) {
                        add(new TagEntity(tag.getId(), tag.getLabelName()));
                    }

                }
            }, false);
        }

        if (actorMsg.getSpecialiy() == null || actorMsg.getSpecialiy().length == 0) {
            tagTeChangLL.setVisibility(View.GONE);
            tagTeChangLine.setVisibility(View.GONE);
        } else {
            tagTeChangView.setTags(new ArrayList<TagEntity>() {
                {
                    for (TagTeChangEnttiy tag : actorMsg.getSpecialiy()) {
                        add(new TagEntity(tag.getId(), tag.getSpecialtyName()));
                    }

                }
            }, false);
        }

        if (TextUtils.isEmpty(actorMsg.getActor().getRemark())) {
            userDescTv.setText("简介：无");
        } else {
            userDescTv.setText("简介：" + actorMsg.getActor().getRemark());
        }
        // Only an ActorPageActivity host receives the actor record; any other host gets nothing.
        if(getActivity() instanceof ActorPageActivity){
            ((ActorPageActivity) getActivity()).BindActorData(actorMsg.getActor());
        }
    }


}
