/*
 * Shows and edits an actor's profile in a form. onCreateView binds the views and calls
 * getUserinfo, which fetches the profile, keeps it in actorMessageVO and, if the view is still
 * bound, fills the form through initView. updateDate checks the form fields in a fixed order,
 * stopping at the first failure with a toast. It then builds an UpDateUserEntity using the id from
 * actorMessageVO, sends it, and reloads the profile after a successful save. Each reload rebuilds
 * every field and tag list from server data, so crateTag warns that unsaved edits will be
 * overwritten. birthStr and xingzuo carry the chosen birthday and its constellation number from
 * the date picker to the save.
 */
package com.cytavex.actor.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.bean.TagGeXingEntity;
import com.cytavex.actor.bean.TagLineEntity;
import com.cytavex.actor.bean.TagTeChangEnttiy;
import com.cytavex.actor.bean.UpDateUserEntity;
import com.cytavex.actor.bean.UserVOEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.AddTagDialog;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.dialog.SexDialog;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.CodeJson;
import com.cytavex.actor.jsonbean.FindUserInfoJson;
import com.cytavex.actor.tools.XingZuoUtil;
import com.cytavex.actor.view.TagEntity;
import com.cytavex.actor.view.TagListView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoFragment extends Fragment {


    @BindView(R.id.userNameEt)
    EditText userNameEt;
    @BindView(R.id.nickNameEt)
    EditText nickNameEt;
    @BindView(R.id.sexBt)
    TextView sexBt;
    @BindView(R.id.birthBt)
    TextView birthBt;
    @BindView(R.id.xingzuot)
    TextView xingzuot;
    @BindView(R.id.hightEt)
    EditText hightEt;
    @BindView(R.id.weightEt)
    EditText weightEt;
    @BindView(R.id.schoolEt)
    EditText schoolEt;
    @BindView(R.id.zhuanyeEt)
    EditText zhuanyeEt;
    @BindView(R.id.languageEt)
    EditText languageEt;
    @BindView(R.id.hasComRb)
    RadioButton hasComRb;
    @BindView(R.id.hasNotComRb)
    RadioButton hasNotComRb;
    @BindView(R.id.comEt)
    EditText comEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.userDescEt)
    EditText userDescEt;
    @BindView(R.id.tagXianWeiView)
    TagListView tagXianWeiView;
    @BindView(R.id.tagGeXingView)
    TagListView tagGeXingView;
    @BindView(R.id.tagTeChangView)
    TagListView tagTeChangView;
    /**
     * Birthday text as "year-month-day" without zero padding, for example 1995-3-7; it is set from
     * the server value or the date picker, must be non-empty to save, and is parsed by getTime for
     * the future-date check.
     */
    private String birthStr;
    /**
     * Constellation number for birthStr, taken from the server or from XingZuoUtil.starNumber when
     * a date is picked, and sent unchanged on save.
     */
    private int xingzuo;
    Unbinder unbinder;
    @BindView(R.id.hasComRG)
    RadioGroup hasComRG;
    @BindView(R.id.okBt)
    Button okBt;
    @BindView(R.id.birthRG)
    RadioGroup birthRG;
    @BindView(R.id.hasComLayout)
    LinearLayout hasComLayout;
    @BindView(R.id.moblieEt)
    EditText moblieEt;
    @BindView(R.id.ageDuanBt)
    TextView ageDuanBt;
    @BindView(R.id.birthShowRb)
    RadioButton birthShowRb;
    @BindView(R.id.birthNotShowRb)
    RadioButton birthNotShowRb;
    @BindView(R.id.addressEt)
    EditText addressEt;
    @BindView(R.id.comLL)
    LinearLayout comLL;

    /**
     * The three tag lists are cleared before each rebuild in initView, so repeated reloads do not
     * pile up duplicate tags.
     */
    List<TagEntity> gexingList;
    List<TagEntity> techangList;
    List<TagEntity> xianweiList;
    /**
     * Fixed line-position labels; initView gives each one the id of its index plus one (1 to 4),
     * so this order decides which ids are matched and sent to the server.
     */
    String[] xianweiStr = new String[]{"角色", "特约", "前特", "群演"};

    /**
     * Last profile returned by the server; it is null until the first successful fetch, and
     * updateDate refuses to save while it or its actor is null.
     */
    UserVOEntity actorMessageVO = null;


    /**
     * param1 is ignored; the fragment is created without arguments.
     */
    public static UserInfoFragment newInstance(String param1) {
        return new UserInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Pans the host window instead of resizing it when the soft keyboard opens over the long
        // form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Released in onDestroyView, which sets the bound view fields back to null; getUserinfo
        // checks userNameEt for that before filling the form.
        unbinder = ButterKnife.bind(this, view);
        gexingList = new ArrayList<>();
        techangList = new ArrayList<>();
        xianweiList = new ArrayList<>();
        weightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Runs on every view creation, so the form stays empty until the response arrives and is
        // refreshed whenever the view is recreated.
        getUserinfo();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both birthBt and xingzuot open the same date picker, because the constellation is always
     * derived from the picked birthday rather than chosen on its own.
     */
    @OnClick({R.id.okBt, R.id.birthBt, R.id.sexBt, R.id.xingzuot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okBt:
                updateDate();
                break;
            case R.id.birthBt:
            case R.id.xingzuot:
                //时间选择器
                //点击生日事件
                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1; picking 7 March 1995
                        // gives month 2 and the text "1995-3-7", which XingZuoUtil receives as
                        // month 3, day 7.
                        birthBt.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        xingzuot.setText(XingZuoUtil.star(month + 1, dayOfMonth));
                        // Birthday and constellation are stored together so that a save sends
                        // matching values.
                        birthStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                        xingzuo = XingZuoUtil.starNumber(month + 1, dayOfMonth);
                    }
                };
                //获取当前年月日
                Calendar c = Calendar.getInstance();
                //作为日期选择器展示的初始值
                new DatePickerDialog(getActivity(), dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.sexBt:
                // The choice is written only into sexBt's text; updateDate later reads that text
                // back and accepts only "男" or "女".
                SexDialog.show(getActivity(), new SexDialog.SexCallBack() {
                    @Override
                    public void onSelect(String select) {
                        sexBt.setText(select);
                    }
                });
                break;
        }
    }

    /**
     * On status 0 the profile is stored, shown and cached; another status shows the server's
     * message; a null result, result block or profile shows a load-failure toast; any exception
     * while handling the response ends in a generic toast.
     */
    public void getUserinfo() {
        UserHttpMethod.findActorInfo(new HttpCallback<FindUserInfoJson>(new GsonParser<FindUserInfoJson>(
                new TypeToken<FindUserInfoJson>() {
                }.getType())) {

            @Override
            public void onResponse(FindUserInfoJson result) {
                try {
                    if (result != null && result.result != null && result.actorMessageVO!=null) {
                        if (result.result.getStatus() == 0) {
                            // Stored even when the view has been unbound, so a later save still
                            // has the actor id.
                            actorMessageVO = result.actorMessageVO;
                            // The view, while still bound, is filled before the data is cached
                            // in UserCenter.
                            if (userNameEt != null)
                                initView();
                            // Caching happens after initView, so the form is filled before
                            // UserCenter holds the new data.
                            UserCenter.saveUserDesc(result.actorMessageVO);
                            UserCenter.saveUser(actorMessageVO.actor);
                        } else {
                            ToastUtil.show(result.result.getMsg());
                        }
                    } else {
                        ToastUtil.show("用户信息加载失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);

            }
        });
    }

    /**
     * Does nothing unless both the profile and its actor are present. Because it also resets
     * birthStr and xingzuo from the server, any reload discards a birthday that was picked but not
     * yet saved.
     */
    public void initView() {
        if (actorMessageVO !=null&& actorMessageVO.actor != null) {
            birthStr = actorMessageVO.actor.getBirthday();
            xingzuo = actorMessageVO.actor.getConstellation();
            userNameEt.setText(actorMessageVO.actor.getRealName());
            nickNameEt.setText(actorMessageVO.actor.getNickName());
            // Sex 0 shows female and 1 shows male; any other value leaves the prompt text, which
            // updateDate rejects until a sex is chosen.
            if(actorMessageVO.actor.getSex()==0){
                sexBt.setText("女");
            }else
              if(actorMessageVO.actor.getSex()==1){
                sexBt.setText("男");
            }else{
                sexBt.setText("点击选中性别");
              }

            // Display 0 hides the birthday; any other value checks the show option.
            if (actorMessageVO.actor.getDisplay() == 0) {
                birthRG.check(R.id.birthNotShowRb);
            } else {
                birthRG.check(R.id.birthShowRb);
            }
            if(!TextUtils.isEmpty(actorMessageVO.actor.getMobile())){
               moblieEt.setText(actorMessageVO.actor.getMobile());
            }
            birthBt.setText(actorMessageVO.actor.getBirthday());
            xingzuot.setText(XingZuoUtil.star(actorMessageVO.actor.getConstellation()));
            // A height or weight of 0 counts as unset and leaves the field empty, so updateDate
            // asks for it before saving.
            if (actorMessageVO.actor.getHeight() == 0) {
                hightEt.setText("");
            } else {
                hightEt.setText(""+actorMessageVO.actor.getHeight());
            }
            if (actorMessageVO.actor.getWeight() == 0) {
                weightEt.setText("");
            } else {
                weightEt.setText(""+actorMessageVO.actor.getWeight());
            }
            schoolEt.setText(actorMessageVO.actor.getSchool());
            zhuanyeEt.setText(actorMessageVO.actor.getMajor());
            languageEt.setText(actorMessageVO.actor.getLanguage());

            // Broker 0 checks "no company" and hides the company fields, and 1 only checks
            // hasComRb, leaving the layout's visibility as it is. Any other value shows the fields
            // without checking either button.
            if (actorMessageVO.actor.getBroker() == 0) {
                hasComRG.check(R.id.hasNotComRb);
                hasComLayout.setVisibility(View.GONE);
            } else {
                if( actorMessageVO.actor.getBroker() == 1){
                   hasComRG.check(R.id.hasComRb);
                }else{
                    hasComLayout.setVisibility(View.VISIBLE);
                }
            }
            // On the first fill this listener is attached after the initial check above, so the
            // check does not trigger it; afterwards it keeps the company fields in step with the
            // selection.
            hasComRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.hasNotComRb) {
                        hasComLayout.setVisibility(View.GONE);
                    } else {
                        hasComLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            comEt.setText(actorMessageVO.actor.getBrokerageFirm());
            phoneEt.setText(actorMessageVO.actor.getBrokerMobile());
            userDescEt.setText(actorMessageVO.actor.getRemark());


            // Each server tag becomes a TagEntity, checked when its id appears in the actor's
            // chosen tags. The one named "其他" is marked as the entry that opens custom tag
            // creation. The specialty list below follows the same steps.
            gexingList.clear();
            for (TagGeXingEntity allGx : actorMessageVO.allLables) {
                TagEntity tag = new TagEntity(allGx.getId(), allGx.getLabelName());
                if (allGx.getLabelName().equals("其他")) {
                    tag.setOther(true);
                }
                if (actorMessageVO.lables != null) {
                    for (TagGeXingEntity gx : actorMessageVO.lables) {
                        if (tag.getId() == gx.getId()) {
                            tag.setChecked(true);
                            break;
                        }
                    }
                }
                gexingList.add(tag);
            }
            techangList.clear();
            for (TagTeChangEnttiy allTc : actorMessageVO.allSpecialiy) {
                TagEntity tag = new TagEntity(allTc.getId(), allTc.getSpecialtyName());
                if (allTc.getSpecialtyName().equals("其他")) {
                    tag.setOther(true);
                }
                if (actorMessageVO.specialiy != null) {
                    for (TagTeChangEnttiy tc : actorMessageVO.specialiy) {
                        if (tag.getId() == tc.getId()) {
                            tag.setChecked(true);
                            break;
                        }
                    }
                }
                techangList.add(tag);
            }
            tagGeXingView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(CheckBox tagView, TagEntity tagEntity) {
                    if (tagEntity.isOther()) {
                        // 判断是否已选满三个
                        if (tagGeXingView.getCheckCount() > 2) {
                            ToastUtil.show("个性标签最多显示3个，请先取消再进行自定义");
                        } else {
                            // 1 asks for a personality tag and 0 for a specialty tag; crateTag
                            // passes this straight to AddTagDialog.
                            crateTag(1);
                        }

                    }
                }
            });
            tagTeChangView.setOnTagClickListener(new TagListView.OnTagClickListener() {

                @Override
                public void onTagClick(CheckBox tagView, TagEntity tagEntity) {
                    if (tagEntity.isOther()) {
                        // 判断是否已选满三个
                        if (tagTeChangView.getCheckCount() > 2) {
                            ToastUtil.show("特长标签最多显示3个，请先取消再进行自定义");
                        } else {
                            crateTag(0);
                        }

                    }

                }
            });
            tagGeXingView.setTags(gexingList, true, 3);
            tagTeChangView.setTags(techangList, true, 3);

            xianweiList.clear();
            for (int i = 0; i < xianweiStr.length; i++) {
                // Ids 1 to 4 come from the array position and are matched against the ids in
                // actorMessageVO.line.
                TagEntity line = new TagEntity(i + 1, xianweiStr[i]);
                if (actorMessageVO.line != null) {
                    for (TagLineEntity t : actorMessageVO.line) {
                        if (line.getId() == t.getId()) {
                            line.setChecked(true);
                            break;
                        }
                    }
                }
                xianweiList.add(line);
            }
            // The line-position tags are set without the numeric argument that the other two tag
            // views receive.
            tagXianWeiView.setTags(xianweiList, true);

            // The actor is handed on only when the host is a UserInfoActivity; other hosts get
            // nothing.
            if (getActivity() instanceof UserInfoActivity) {
                ((UserInfoActivity) getActivity()).BindUserData(actorMessageVO.actor);
            }


        }
    }

    /**
     * The dialog warns that a reload will overwrite unsaved edits. "去保存" only runs updateDate and
     * does not open the tag dialog. "忽略" opens AddTagDialog with the given type, and a successful
     * add reloads the profile, replacing whatever was typed. The two branches differ only in the
     * type they pass.
     */
    public void crateTag(int type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提醒");
        builder.setMessage("使用自定义标签前，请先保存之前修改的数据，否则数据刷新时会覆盖您之前未保存的数据");


        builder.setPositiveButton("去保存", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                updateDate();

            }
        });
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (type == 0) {
                    AddTagDialog.show(getActivity(), new AddTagDialog.AddTagCallBack() {
                        @Override
                        public void onSuccess() {
                            getUserinfo();
                        }
                    }, 0);
                } else {
                    AddTagDialog.show(getActivity(), new AddTagDialog.AddTagCallBack() {
                        @Override
                        public void onSuccess() {
                            getUserinfo();
                        }
                    }, 1);
                }
            }
        });
        builder.show();

    }

    /**
     * Checks run in order, and the first failure shows a toast and returns, so nothing is sent
     * until every check passes.
     */
    public void updateDate() {
        if (!TextUtils.isEmpty(birthStr)) {
            birthStr.split("-");

            // getTime returns epoch milliseconds as text, or null if parsing fails, which skips
            // this check; for example "2099-1-1" gives a time after now and is rejected.
            String birthTime = getTime(birthStr);
            Log.e("222222222222222222", System.currentTimeMillis() + "updateDate: " + birthTime);
            if (birthTime != null && Long.parseLong(birthTime) > System.currentTimeMillis()) {
                ToastUtil.show("您选择的日期还没到了");
                return;
            }
        }

        // The update needs the actor id from the fetched profile, so saving is impossible before a
        // successful load.
        if (actorMessageVO == null || actorMessageVO.actor == null) {
            ToastUtil.show("保存失败，请退出页面重新刷新数据");
            return;
        }

        UpDateUserEntity userUpDate = new UpDateUserEntity();
        userUpDate.setId(actorMessageVO.actor.getId());
        if (TextUtils.isEmpty(userNameEt.getText().toString())) {
            ToastUtil.show("请输入真实用户名称");
            return;
        }
        userUpDate.setRealName(userNameEt.getText().toString());
        if (TextUtils.isEmpty(nickNameEt.getText().toString())) {
            ToastUtil.show("请输入用户昵称");
            return;
        }
        userUpDate.setNickName(nickNameEt.getText().toString());
        // Sex is read back from the displayed text rather than from a stored value.
        if( sexBt.getText().equals("男")){
            userUpDate.setSex(1);
        }else if( sexBt.getText().equals("女")){
            userUpDate.setSex(0);
        }else{
            ToastUtil.show("请输入选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthStr)) {
            ToastUtil.show("请输入选择生日");
            return;
        }
        userUpDate.setBirthday(birthStr);
        userUpDate.setConstellation(xingzuo);
        if (TextUtils.isEmpty(hightEt.getText().toString())) {
            ToastUtil.show("请输入身高");
            return;
        }
        // Heights above 300 are rejected; the value is still sent as the typed text, not as the
        // parsed number.
        if (Integer.parseInt(hightEt.getText().toString()) > 300) {
            ToastUtil.show("请输入正确身高");
            return;
        }
        userUpDate.setHeight(hightEt.getText().toString());
        if (TextUtils.isEmpty(weightEt.getText().toString())) {
            ToastUtil.show("请输入体重");
            return;
        }
        if (Integer.parseInt(weightEt.getText().toString()) > 300) {
            ToastUtil.show("秦输入正确体重");
            return;
        }
        userUpDate.setWeight(weightEt.getText().toString());
        // Any state other than "do not show", including no selection, is sent as 1.
        if (birthRG.getCheckedRadioButtonId() == R.id.birthNotShowRb) {
            userUpDate.setDislay(0);
        } else {
            userUpDate.setDislay(1);
        }

        userUpDate.setSchool(schoolEt.getText().toString());
        userUpDate.setMajor(zhuanyeEt.getText().toString());
        userUpDate.setLanguage(languageEt.getText().toString());
        // Anything other than "no company", including no selection, counts as having a broker,
        // which makes the company name and broker phone required.
        if (hasComRG.getCheckedRadioButtonId() == R.id.hasNotComRb) {
            userUpDate.setBroker(0);
        } else {
            userUpDate.setBroker(1);
            if (TextUtils.isEmpty(comEt.getText().toString())) {
                ToastUtil.show("请输入经纪公司名称");
                return;
            }
            userUpDate.setBrokerageFirm(comEt.getText().toString());
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                ToastUtil.show("请输入经纪人电话");
                return;
            }
            userUpDate.setBrokerMobile(phoneEt.getText().toString());
        }
        userUpDate.setRemark(userDescEt.getText().toString());
        // Joins the checked tag ids with commas, for example ids 1 and 3 give "1,3"; an empty
        // string means none are checked. The personality and specialty tags below are joined the
        // same way.
        String lines = "";
        for (int i = 0; i < tagXianWeiView.getCheckTag().size(); i++) {
            lines += tagXianWeiView.getCheckTag().get(i).getId();
            if (i != tagXianWeiView.getCheckTag().size() - 1) {
                lines += ",";
            }
        }
        if (TextUtils.isEmpty(lines)) {
            ToastUtil.show("请选择至少一个线位");
            return;
        }
        userUpDate.setLine(lines);
        String gexings = "";
        for (int i = 0; i < tagGeXingView.getCheckTag().size(); i++) {
            gexings += tagGeXingView.getCheckTag().get(i).getId();
            if (i != tagGeXingView.getCheckTag().size() - 1) {
                gexings += ",";
            }
        }
        if (TextUtils.isEmpty(gexings)) {
            ToastUtil.show("请选择至少一个性标签");
            return;
        }
        userUpDate.setLab(gexings);

        String techangs = "";
        for (int i = 0; i < tagTeChangView.getCheckTag().size(); i++) {
            techangs += tagTeChangView.getCheckTag().get(i).getId();
            if (i != tagTeChangView.getCheckTag().size() - 1) {
                techangs += ",";
            }
        }
        if (TextUtils.isEmpty(techangs)) {
            ToastUtil.show("请选择至少一特长标签");
            return;
        }
        userUpDate.setSp(techangs);
        // The mobile number is optional and is sent as typed, even when empty.
        userUpDate.setMobile(moblieEt.getText().toString());




        // The waiting dialog is closed in both onResponse and onFailure, so it does not stay open
        // after the request ends.
        DialogTools.showWaittingDialog(getActivity());
        UserHttpMethod.updateActorInfo(userUpDate, new HttpCallback<CodeJson>(new GsonParser<CodeJson>(
                new TypeToken<CodeJson>() {
                }.getType())) {

            @Override
            public void onResponse(CodeJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result != null && result.result != null) {
                        if (result.result.getStatus() == 0) {
                            ToastUtil.show("保存成功");
                            // Reloading after a successful save refreshes both the form and the
                            // UserCenter cache from the server.
                            getUserinfo();
                        } else {
                            ToastUtil.show(result.result.getMsg());
                        }
                    } else {
                        ToastUtil.show("保存失败");
                    }
                } catch (Exception e) {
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

    /**
     * Parses with "yyyy-MM-dd", which also accepts unpadded text such as "1995-3-7", and returns
     * the epoch milliseconds in the default time zone as a string. It returns null when a
     * ParseException occurs.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            re_time = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;

    }


}
