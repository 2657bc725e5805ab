/*
 * Shows the signed-in user's profile tab (name, level, avatar, sex icon, review state, a password
 * strength label and a sign-in day text) and sends taps to the account screens. onCreateView first
 * fills the views from the cached UserCenter user, then starts the real-name and sign-in requests.
 * onResume redraws the sex icon, refetches the profile and saves it back into UserCenter, which
 * later reads of the user (such as onClick's examine check) then see. The strength label is worked
 * out on the device by checkPassword from the value stored under the "password" setting.
 */
package com.cytavex.actor.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.AboutActivity;
import com.cytavex.actor.activity.IDVerificationActivity;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.MyHudongActivity;
import com.cytavex.actor.activity.No1RecordActivity;
import com.cytavex.actor.activity.SafeActivity;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.bean.MsgRead;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.dialog.ShareDialog;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.FindUserInfoJson;
import com.cytavex.actor.jsonbean.IDAuthJson;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineTabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.roleTv)
    TextView roleTv;
    @BindView(R.id.completeDataTv)
    TextView completeDataTv;
    @BindView(R.id.beforeTv)
    TextView beforeTv;
    @BindView(R.id.safeTv)
    TextView safeTv;
    @BindView(R.id.hudongTv)
    TextView hudongTv;
    @BindView(R.id.yaoqingTv)
    TextView yaoqingTv;
    @BindView(R.id.exitLoginTv)
    TextView exitLoginTv;
    @BindView(R.id.avaterIv)
    CircleImageView avaterIv;
    /**
     * Holds both the sex icon, set in onResume, and the real-name review text, set by getrealAuth.
     */
    @BindView(R.id.woman)
    TextView woman;
    /**
     * Its text comes from the profile's examine value in getUserinfo, and taps on it are routed by
     * onClick.
     */
    @BindView(R.id.AutheTv)
    TextView AutheTv;
    @BindView(R.id.aboutTv)
    TextView aboutTv;
    /**
     * Shows a fixed prefix followed by checkPassword's 低, 中 or 高.
     */
    @BindView(R.id.safeRankTv)
    TextView safeRankTv;
    @BindView(R.id.mine_qiandao)
    TextView mineQiandao;

    private String mParam1;
    Unbinder unbinder;


    /**
     * Only getSign assigns it, so onDestroyView cancels the sign-in request and no other.
     */
    protected Subscription mSubscription;

    /**
     * Passes param1 through the arguments Bundle, which the framework keeps when it re-creates the
     * fragment through the empty constructor.
     */
    public static MineTabFragment newInstance(String param1) {
        MineTabFragment fragment = new MineTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public MineTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    /**
     * Asks for the sign-in day of the current user id, turned into a string by concatenation. The
     * request runs on the io scheduler and is delivered on the main thread, so onNext may write to
     * the view; errors are ignored and the label keeps its layout text.
     */
    private void getSign(){
        mSubscription = ApiImp.get().getSignDay(UserCenter.getUserId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgRead>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MsgRead msgRead) {
                        // The message is padded with one space on each side.
                        mineQiandao.setText(" "+msgRead.getMsg()+" ");
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // These cached values show straight away; onResume's getUserinfo overwrites them once the
        // server reply arrives.
        UserEntity user = UserCenter.getUser();
        if (user != null) {
            userNameTv.setText(user.getNickName());

            PhotoUtil.loadingCircle(getActivity(), avaterIv, user.getHeadImg(), R.mipmap.avatar_default_icon);
            // Concatenating with "" makes a null level name display as the text "null".
            roleTv.setText(user.getIntegralName() + "");
        }
        getrealAuth();
       // Strength is judged from the password kept in local settings, not from the server.
       String  pwd= SettingUtil.getTagString("password");
        safeRankTv.setText("安全等级："+this.checkPassword(pwd));
        getSign();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a cached user (logged out) there is nothing of the user's to show or refresh.
        if (UserCenter.getUser() == null)
            return;
        // Sex 0 picks the woman icon; any other value picks the man icon.
        if (UserCenter.getUser().getSex() == 0) {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.woman);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            woman.setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.man);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            woman.setCompoundDrawables(leftDrawable, null, null, null);
        }
        getUserinfo();
        // Recomputed on every resume, so a password saved while another screen was in front shows
        // its new level on return.
        String  pwd= SettingUtil.getTagString("password");
        safeRankTv.setText("安全等级："+this.checkPassword(pwd));
    }

    /**
     * Fetches the actor profile and, on status 0, saves it to UserCenter and refreshes the name,
     * level, review label and avatar.
     */
    public void getUserinfo() {
        UserHttpMethod.findActorInfo(new HttpCallback<FindUserInfoJson>(new GsonParser<FindUserInfoJson>(new TypeToken<FindUserInfoJson>() {
        }.getType())) {
            @Override
            public void onResponse(final FindUserInfoJson result) {
                try {

                    // Each link in the chain is checked for null before status is read; a nonzero
                    // status changes nothing.
                    if (result != null &&result.result !=null&& result.actorMessageVO!=null&& result.result.getStatus() == 0) {
                        //更新操作
                        UserCenter.saveUser(result.actorMessageVO.actor);
                        userNameTv.setText(result.actorMessageVO.actor.getNickName());
                        roleTv.setText(result.actorMessageVO.actor.getIntegralName());
                        // Examine 1 shows verified and 2 shows rejected; any other value falls
                        // back to the plain real-name label.
                        if(result.actorMessageVO.actor.getExamine()==1){
                            AutheTv.setText("已认证");
                        }else if(result.actorMessageVO.actor.getExamine()==2){
                            AutheTv.setText("认证未通过");
                        }else AutheTv.setText("实名认证");
                        PhotoUtil.loadingCircle(getActivity(), avaterIv, result.actorMessageVO.actor.getHeadImg(), R.mipmap.avatar_default_icon);
                    }
                }catch (Exception e){
                    // Any exception while applying the reply is only printed, and views set before
                    // it keep their new values.
                    e.printStackTrace();
                }
            }
        });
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
        if (mSubscription != null)
            mSubscription.unsubscribe();
        // Unsubscribing comes first, so getSign's onNext cannot run after the bound views are
        // released.
        unbinder.unbind();
        Log.i("tag", "destroy view  wode");
    }

    @OnClick({R.id.hudongTv, R.id.yaoqingTv, R.id.completeDataTv, R.id.AutheTv, R.id.aboutTv, R.id.safeTv, R.id.beforeTv, R.id.exitLoginTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hudongTv:
                MyHudongActivity.launch(getActivity());
                break;
            case R.id.yaoqingTv:
                ShareDialog.show(getActivity());
                break;
            case R.id.completeDataTv:
                UserInfoActivity.launch(getActivity());
                break;
            case R.id.AutheTv:
                // With no cached user the tap does nothing; examine 1 only shows a toast, and
                // every other value opens the verification screen.
                if (UserCenter.getUser() != null) {
                    if (UserCenter.getUser().getExamine() == 1) {
                        ToastUtil.show("实名认证已通过");
                    } else
                        IDVerificationActivity.launch(getActivity());
                }
                break;
            case R.id.aboutTv:
                AboutActivity.launch(getActivity());
                break;
            case R.id.safeTv:
                SafeActivity.launch(getActivity());
                break;
            case R.id.beforeTv:
                No1RecordActivity.launch(getActivity());
                break;
            case R.id.exitLoginTv:
                // Clears the stored user before opening login, then finishes the host activity and
                // drops MainActivity's static Instance.
                UserCenter.exitUer();
                LoginActivity.launch(getActivity());
                getActivity().finish();
                MainActivity.Instance=null;
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears MainActivity's static Instance here as well as on logout.
        MainActivity.Instance=null;
    }
    /**
     * Rates a password as 低, 中 or 高 by testing whole-string regex matches in order, where the
     * first match wins. For example, "abc12345" has letters and digits only, fails the four low
     * checks and the two earlier middle checks, and matches \w*, giving 中.
     */
    public  String  checkPassword(String passwordStr) {

        String regexZ = "\\d*";

        String regexS = "[a-zA-Z]+";

        String regexT = "\\W+$";

        String regexZT = "\\D*";

        String regexST = "[\\d\\W]*";

        String regexZS = "\\w*";

        String regexZST = "[\\w\\W]*";

        // Anything shorter than 8 characters is low whatever it contains, e.g. "aB3!" gives 低.
        if (TextUtils.isEmpty(passwordStr) || passwordStr.length() < 8) {
            return "低";
        } else if (passwordStr.matches(regexZ)) {
            return "低";
        }else if (passwordStr.matches(regexS)) {
            return "低";
        } else if (passwordStr.matches(regexT)) {
            return "低";
        }else if (passwordStr.matches(regexZT)) {
            return "中";
        }else if (passwordStr.matches(regexST)) {
            return "中";
        }else if (passwordStr.matches(regexZS)) {
            return "中";
        }else if (passwordStr.matches(regexZST)) {
            return "高";
        }else {
            return "低";
        }
    }

    /**
     * Fetches the real-name review record and writes its state as text into the same view that
     * carries the sex icon.
     */
    public void  getrealAuth() {
        UserHttpMethod.getrealAuth(new HttpCallback<IDAuthJson>(new GsonParser<IDAuthJson>(new TypeToken<IDAuthJson>() {
        }.getType())) {
            @Override
            public void onResponse(final IDAuthJson result) {
                try {
                    if (result.result.getStatus() == 0) {

                        // The server message is compared with a fixed string; a match means no
                        // review was submitted, and the card state is not read.
                        if(result.result.getMsg().equals("暂无完成实名认证")){
                            woman.setText("未认证");
                        }else if(result.actorCard !=null){
                            // States 0, 1 and 2 map to pending, passed and rejected; any other
                            // state leaves the text unchanged.
                            switch (result.actorCard.state){
                                case 0:
                                    woman.setText("未审核");break;
                                case 1:
                                    woman.setText("审核通过");break;
                                case 2:
                                    woman.setText("审核不通过");break;
                            }
                        }


                    }
                }catch (Exception e){
                    // A null result or null result.result throws inside the try and is only
                    // printed.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // Closes the shared waiting dialog when the request fails at the network level.
                DialogTools.closeWaittingDialog();
            }
        });
    }
}
