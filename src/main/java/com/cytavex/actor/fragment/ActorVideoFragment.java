/*
 * Lists a person's videos in a vertical list. newInstance stores a string and an actor ID as
 * arguments, onCreate reads them, and onCreateView sets up the adapter and immediately requests
 * the video list, so the request repeats each time the view is recreated. A successful reply
 * replaces the adapter's contents.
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
import com.cytavex.actor.adapter.ActorVideoAdapter;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.OtherVideoJson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 个人作品
 */
public class ActorVideoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    ActorVideoAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Stays 0 when no arguments are given and is sent to the server as is; there is no fallback to
     * the current user here.
     */
    private int actorId = 0;


    public ActorVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Kept in arguments so the values survive the system recreating the fragment through the empty
     * constructor.
     */
    public static ActorVideoFragment newInstance(String param1, int actorId) {
        ActorVideoFragment fragment = new ActorVideoFragment();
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
        View view = inflater.inflate(R.layout.fragment_user_works, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new ActorVideoAdapter(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so the reply has an adapter to fill.
        getUserVideo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; recyclerView is null after this.
        unbinder.unbind();
    }

    public void getUserVideo() {
        ActorHttpMethod.findOtherActorVideo(actorId, new HttpCallback<OtherVideoJson>(new GsonParser<OtherVideoJson>(new TypeToken<OtherVideoJson>() {
        }.getType())) {
            @Override
            public void onResponse(OtherVideoJson response) {
                super.onResponse(response);
                if (response != null) {
                    try {
                        // Contents are replaced only when status is 0 and both result and list are
                        // non-null; any other reply leaves the list unchanged.
                        if (response.result != null && response.actorVideoList != null && response.result.getStatus() == 0) {
                            // The fixed-size Arrays.asList view is copied into a resizable
                            // ArrayList for the adapter.
                            adapter.setDate(new ArrayList<>(Arrays.asList(response.actorVideoList)));
                        }
                    } catch (Exception e) {
                        // Exceptions while applying the reply are printed and swallowed.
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
