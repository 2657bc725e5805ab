/*
 * Shows the details of one crew, loaded by id. newInstance stores either a MovieEntity or a bare
 * id; onCreate resolves the id and starts the getJueSe request on the io scheduler with delivery
 * on the main thread. onNext stores the crew message and calls init, which writes labelled text
 * into the views that onCreateView bound. A row with no value is hidden together with its divider
 * line. onDestroy unsubscribes the pending request so that no result reaches the views afterwards.
 */
package com.cytavex.actor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.JuseEntity;
import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.network.ApiImp;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupDetailCrewFragment extends Fragment {
    private String mParam1;
    /**
     * Read from the arguments in onCreate; it stays null when the fragment was built with the
     * id-only newInstance.
     */
    MovieEntity movieEntity;
    /**
     * Written by onNext just before init runs, and read only by init.
     */
    JuseEntity.CrewMessageBean crewMessageBean;
    /**
     * Each text row below is paired with a divider View whose name ends in Line; init hides both
     * together when the row's value is empty.
     */
    @BindView(R.id.groupNameTv)
    TextView groupNameTv;
    @BindView(R.id.groupTicaiTv)
    TextView groupTicaiTv;
    @BindView(R.id.groupTypeTv)
    TextView groupTypeTv;
    @BindView(R.id.groupOpenTimeTv)
    TextView groupOpenTimeTv;
    @BindView(R.id.groupStartTimeTv)
    TextView groupStartTimeTv;
    @BindView(R.id.groupEndTimeTv)
    TextView groupEndTimeTv;
    @BindView(R.id.groupAddressTv)
    TextView groupAddressTv;
    @BindView(R.id.groupDirectorTv)
    TextView groupDirectorTv;
    @BindView(R.id.groupDirectorTv2)
    TextView groupDirectorTv2;
    @BindView(R.id.yanyuantongchouTv)
    TextView yanyuantongchouTv;
    @BindView(R.id.bianjiTv)
    TextView bianjiTv;
    @BindView(R.id.yuanzhuTv)
    TextView yuanzhuTv;
    @BindView(R.id.chupingrenTv)
    TextView chupingrenTv;
    @BindView(R.id.chupingcomTv)
    TextView chupingcomTv;
    @BindView(R.id.zhuyanTv)
    TextView zhuyanTv;
    @BindView(R.id.zhipianrenTv)
    TextView zhipianrenTv;
    @BindView(R.id.zhixingzhipianrenTv)
    TextView zhixingzhipianrenTv;
    @BindView(R.id.groupEmailTv)
    TextView groupEmailTv;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.groupNameTvLine)
    View groupNameTvLine;
    @BindView(R.id.groupTicaiTvLine)
    View groupTicaiTvLine;
    @BindView(R.id.groupTypeTvLine)
    View groupTypeTvLine;
    @BindView(R.id.groupOpenTimeLine)
    View groupOpenTimeLine;
    @BindView(R.id.groupStartTimeTvLine)
    View groupStartTimeTvLine;
    @BindView(R.id.groupEndTimeTvLine)
    View groupEndTimeTvLine;
    @BindView(R.id.groupAddressTvLine)
    View groupAddressTvLine;
    @BindView(R.id.groupDirectorTvLine)
    View groupDirectorTvLine;
    @BindView(R.id.groupDirectorTv2Line)
    View groupDirectorTv2Line;
    @BindView(R.id.yanyuantongchouTvLine)
    View yanyuantongchouTvLine;
    @BindView(R.id.bianjiTvLine)
    View bianjiTvLine;
    @BindView(R.id.yuanzhuTvLine)
    View yuanzhuTvLine;
    @BindView(R.id.chupingrenTvLine)
    View chupingrenTvLine;
    @BindView(R.id.chupingcomTvLine)
    View chupingcomTvLine;
    @BindView(R.id.zhuyanTvLine)
    View zhuyanTvLine;
    @BindView(R.id.zhipianrenTvLine)
    View zhipianrenTvLine;
    @BindView(R.id.zhixingzhipianrenTvLine)
    View zhixingzhipianrenTvLine;
    @BindView(R.id.groupEmailTvLine)
    View groupEmailTvLine;
    /**
     * Taken from the MovieEntity when the fragment was built from one, else from the "id"
     * argument.
     */
    private int id;
    /**
     * Holds the latest request. Each call to getCrewDetail or reloadCrewDetail overwrites it.
     */
    protected Subscription mSubscription;

    /**
     * The id and the user id become strings by concatenating with "", so id 42 is sent as "42".
     * onError does nothing, so a failed request leaves the views as they were inflated.
     */
    private void getCrewDetail() {
        mSubscription = ApiImp.get().getJueSe(id + "", UserCenter.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JuseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JuseEntity juseEntity) {
                        // The crew message must be stored first because init reads the field, not
                        // a parameter.
                        crewMessageBean = juseEntity.getCrewMessage();
                        init();
                    }
                });
    }
    /**
     * Sends the same request with the same handling as getCrewDetail.
     */
    private void reloadCrewDetail() {
        // onNext here also overwrites crewMessageBean and re-runs init over the same views.
        mSubscription = ApiImp.get().getJueSe(id + "", UserCenter.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JuseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JuseEntity juseEntity) {
                        crewMessageBean = juseEntity.getCrewMessage();
                        init();
                    }
                });
    }

    /**
     * Stores only "movieEntity". No "id" is set, so onCreate takes the id from the entity.
     */
    public static GroupDetailCrewFragment newInstance(MovieEntity movieEntity) {
        GroupDetailCrewFragment fragment = new GroupDetailCrewFragment();
        Bundle args = new Bundle();
        args.putSerializable("movieEntity",movieEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id is stored as a boxed Integer through putSerializable; onCreate reads it back with
     * getInt, which still yields the int value.
     */
    public static GroupDetailCrewFragment newInstance(int id) {
        GroupDetailCrewFragment fragment = new GroupDetailCrewFragment();
        Bundle args = new Bundle();
        args.putSerializable("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must
     * come from the arguments Bundle, not from constructor parameters.
     */
    public GroupDetailCrewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments no request is made, and the views keep their inflated content.
        if (getArguments() != null) {
            movieEntity = (MovieEntity) getArguments().getSerializable("movieEntity");
            // The entity takes precedence over the "id" argument. If neither is present, getInt
            // returns 0 and the request is sent with "0".
            id = movieEntity != null ? movieEntity.getId() : getArguments().getInt("id");
            getCrewDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_crew, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * For each field, TextUtils.isEmpty is true for both null and "", and then the row and its
     * line are set to GONE so they take no space. Otherwise the label is prefixed: a film name
     * "Sky" becomes "剧名：Sky". No branch sets a row back to VISIBLE, so a row hidden once stays
     * hidden if init runs again with a value.
     */
    private void init() {
        if(TextUtils.isEmpty(crewMessageBean.getFilmName())){
            groupNameTv.setVisibility(View.GONE);
            groupNameTvLine.setVisibility(View.GONE);
        }else{
            groupNameTv.setText("剧名："+crewMessageBean.getFilmName());
        }
        if(TextUtils.isEmpty(crewMessageBean.getTheme())){
            groupTicaiTv.setVisibility(View.GONE);
            groupTicaiTvLine.setVisibility(View.GONE);
        }else {
            groupTicaiTv.setText("题材：" + crewMessageBean.getTheme());
        }
        // The type row has no empty check: it always shows the name that MovieTypeBean maps from
        // the movie id, and its divider is never hidden.
        groupTypeTv.setText("影片类型："+MovieTypeBean.getMoviesTypeName(crewMessageBean.getMovieId()));
        if(TextUtils.isEmpty(crewMessageBean.getStartTime())){
            groupOpenTimeTv.setVisibility(View.GONE);
            groupOpenTimeLine.setVisibility(View.GONE);
        }else {
            groupOpenTimeTv.setText("开机日期：" + crewMessageBean.getStartTime());
        }
        if(TextUtils.isEmpty(crewMessageBean.getBeginTime())){
            groupStartTimeTv.setVisibility(View.GONE);
            groupStartTimeTvLine.setVisibility(View.GONE);
        }else {
            groupStartTimeTv.setText("开始招募日期：" + crewMessageBean.getBeginTime());
        }
        if(TextUtils.isEmpty(crewMessageBean.getEndTime())){
            groupEndTimeTv.setVisibility(View.GONE);
            groupEndTimeTvLine.setVisibility(View.GONE);
        }else {
            groupEndTimeTv.setText("结束招募日期：" + crewMessageBean.getEndTime());
        }
        if(TextUtils.isEmpty(crewMessageBean.getShotPlace())){
            groupAddressTv.setVisibility(View.GONE);
            groupAddressTvLine.setVisibility(View.GONE);
        }else {
            groupAddressTv.setText("拍摄地点：" + crewMessageBean.getShotPlace());
        }
        if(TextUtils.isEmpty(crewMessageBean.getDirector())){
            groupDirectorTv.setVisibility(View.GONE);
            groupDirectorTvLine.setVisibility(View.GONE);
        }else {
            groupDirectorTv.setText("导演：" + crewMessageBean.getDirector());
        }
        if(TextUtils.isEmpty(crewMessageBean.getDeputyDirector())){
            groupDirectorTv2.setVisibility(View.GONE);
            groupDirectorTv2Line.setVisibility(View.GONE);
        }else {
            groupDirectorTv2.setText("副导演：" + crewMessageBean.getDeputyDirector());
        }
        if(TextUtils.isEmpty(crewMessageBean.getPerformerOveral())){
            yanyuantongchouTv.setVisibility(View.GONE);
            yanyuantongchouTvLine.setVisibility(View.GONE);
        }else {
            yanyuantongchouTv.setText("演员统筹：" + crewMessageBean.getPerformerOveral());
        }
        if(TextUtils.isEmpty(crewMessageBean.getScreenwriter())){
            bianjiTv.setVisibility(View.GONE);
            bianjiTvLine.setVisibility(View.GONE);
        }else {
            bianjiTv.setText("编剧：" + crewMessageBean.getScreenwriter());
        }
        if(TextUtils.isEmpty(crewMessageBean.getOriginal())){
            yuanzhuTv.setVisibility(View.GONE);
            yuanzhuTvLine.setVisibility(View.GONE);
        }else {
            yuanzhuTv.setText("原著：" + crewMessageBean.getOriginal());
        }
        if(TextUtils.isEmpty(crewMessageBean.getPublisher())){
            chupingrenTv.setVisibility(View.GONE);
            chupingrenTvLine.setVisibility(View.GONE);
        }else {
            chupingrenTv.setText("出品人：" + crewMessageBean.getPublisher());
        }
        if(TextUtils.isEmpty(crewMessageBean.getCompany())){
            chupingcomTv.setVisibility(View.GONE);
            chupingcomTvLine.setVisibility(View.GONE);
        }else {
            chupingcomTv.setText("出品公司：" + crewMessageBean.getCompany());
        }
        if(TextUtils.isEmpty(crewMessageBean.getToStar())){
            zhuyanTv.setVisibility(View.GONE);
            zhuyanTvLine.setVisibility(View.GONE);
        }else {
            zhuyanTv.setText("主演：" + crewMessageBean.getToStar());
        }
        if(TextUtils.isEmpty(crewMessageBean.getFileProducer())){
            zhipianrenTv.setVisibility(View.GONE);
            zhipianrenTvLine.setVisibility(View.GONE);
        }else {
            zhipianrenTv.setText("制片人：" + crewMessageBean.getFileProducer());
        }
        if(TextUtils.isEmpty(crewMessageBean.getExecutivePorducer())){
            zhixingzhipianrenTv.setVisibility(View.GONE);
            zhixingzhipianrenTvLine.setVisibility(View.GONE);
        }else {
            zhixingzhipianrenTv.setText("执行制片人：" + crewMessageBean.getExecutivePorducer());
        }
        if(TextUtils.isEmpty(crewMessageBean.getEmail())){
            groupEmailTv.setVisibility(View.GONE);
            groupEmailTvLine.setVisibility(View.GONE);
        }else {
            groupEmailTv.setText("邮箱：" + crewMessageBean.getEmail());
        }
        // The story introduction has no divider line, so only the text view is hidden.
        if(TextUtils.isEmpty(crewMessageBean.getStoryIntroduction())){
            descTv.setVisibility(View.GONE);
        }else {
            descTv.setText("剧情介绍："+crewMessageBean.getStoryIntroduction());
        }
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
    }

    /**
     * Only the subscription held in mSubscription is cancelled. Once it is unsubscribed, onNext is
     * no longer delivered, so init cannot touch views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

}
