/*
 * Shows a person's photos in a two-column staggered grid and passes the first photo's URL to the
 * host activity. newInstance packs a string and an actor ID into the arguments, onCreate reads
 * them back, onCreateView builds the adapter and grid, and onResume requests the photo list on
 * every resume. The reply fills the adapter, so onCreateView must have run first; an ID of 0 falls
 * back to the current user's ID.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.adapter.ActorPhotoAdapter;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.OtherPhotoJson;
import com.cytavex.actor.view.StaggGridDividerItemDecoration;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 个人相册
 */
public class ActorPhotoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    StaggeredGridLayoutManager layoutManager;
    ActorPhotoAdapter adapter;

    /**
     * 0 means no ID was given; getUserPhoto then swaps in the current user's ID and keeps it for
     * later calls.
     */
    private int actorId = 0;


    public ActorPhotoFragment() {
        // Required empty public constructor
    }


    /**
     * Stored as arguments rather than fields so the values come back when the system recreates the
     * fragment with the empty constructor.
     */
    public static ActorPhotoFragment newInstance(String param1, int actorId) {
        ActorPhotoFragment fragment = new ActorPhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_photo, container, false);
        // Binding has to happen before recyclerView is used below; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        adapter = new ActorPhotoAdapter(getActivity());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggGridDividerItemDecoration(8));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the grid is refreshed each time the page comes back into view,
        // not just once.
        getUserPhoto();
    }

    public void getUserPhoto() {

        if (actorId == 0)
            actorId = UserCenter.getUserId();
        // The anonymous TypeToken subclass keeps the generic type OtherPhotoJson at runtime so the
        // Gson parser knows what to build.
        ActorHttpMethod.findOtherActorPhoto(actorId, new HttpCallback<OtherPhotoJson>(new GsonParser<OtherPhotoJson>(new TypeToken<OtherPhotoJson>() {
        }.getType())) {
            @Override
            public void onResponse(OtherPhotoJson response) {
                Log.e("00000", "onResponse: 1111111");
                super.onResponse(response);
                //更新其他用户的图片列表
                if (response != null) {
                    try {
                        // The list is replaced only when status is 0 and both result and list are
                        // present; otherwise the adapter keeps its previous contents.
                        if (response.result != null && response.actorPhotoList != null && response.result.getStatus() == 0) {
                            Log.e("1111111", "onResponse: 1111111");
                            // Arrays.asList is a fixed-size view of the array, so it is copied
                            // into a new ArrayList before being handed to the adapter.
                            adapter.setDate(new ArrayList<>(Arrays.asList(response.actorPhotoList)));
                            // Only a non-empty list updates the activity, and only with element
                            // 0's URL; the cast assumes the host is ActorPageActivity.
                            if (response.actorPhotoList != null && response.actorPhotoList.length > 0) {
                                ((ActorPageActivity) getActivity()).BindPhoto(response.actorPhotoList[0].getPhotoUrl());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here, including a failed cast or a null activity, is
                        // printed and swallowed, leaving the grid as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
            }
        });
    }


}
