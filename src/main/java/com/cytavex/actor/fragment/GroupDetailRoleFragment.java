/*
 * Shows a crew's role list in a RecyclerView. The list is loaded once each time the view is
 * created, with one request keyed by the crew id and the current user id. The result goes to
 * GroupRoleListAdapter.setDate on the main thread. Views bound by ButterKnife are released in
 * onDestroyView.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.GroupRoleListAdapter;
import com.cytavex.actor.bean.JuseEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.network.ApiImp;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 剧组详情的角色信息：剧组的角色列表，每行可以投简历或加入群演。
 */
public class GroupDetailRoleFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    GroupRoleListAdapter adapter;
    /**
     * 剧组 id。不用 msgid：角色列表只按剧组 id 和当前用户查询（用户已申请的角色 state 为 1）。
     */
    private int id;

    public GroupDetailRoleFragment() {
        // Required empty public constructor
    }

    /**
     * Only id is written into the arguments Bundle.
     */
    public static GroupDetailRoleFragment newInstance(int id, int msgid) {
        GroupDetailRoleFragment fragment = new GroupDetailRoleFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, id keeps its default 0 and roles are requested for crew "0".
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_role, container, false);
        // Binding must come before recyclerView is used below, or it would still be null.
        unbinder = ButterKnife.bind(this, view);
        adapter = new GroupRoleListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Runs on every onCreateView, so coming back to this fragment reloads the list.
        getRoles();
        return view;
    }

    /**
     * 角色列表交给 setDate，适配器的报名按钮读的就是这份数据。
     */
    private void getRoles() {
        // Both ids go as Strings; a logged-out user is sent as "0". The work runs on an io thread
        // and the result is delivered on the main thread, where the adapter can be touched.
        ApiImp.get().getJueSe(id + "", UserCenter.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JuseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request shows nothing, and the adapter keeps whatever it held
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JuseEntity juseEntity) {
                        // Each response replaces the adapter's data with the new role list.
                        adapter.setDate(juseEntity.getCrewRoleList());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields; the adapter reference stays.
        unbinder.unbind();
    }
}
