/*
 * Lists a person's works in a vertical list. The actor ID comes from the arguments set by
 * newInstance, and onCreateView builds the adapter and requests the works right away, once per
 * view creation. The reply's actorMovieList replaces the adapter's data.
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
import com.cytavex.actor.adapter.ActorWorkAdapter;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.FindWorksJson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ActorWorkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActorWorkFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    ActorWorkAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * 0 unless arguments supply an ID; it is sent unchanged.
     */
    private int actorId = 0;

    public ActorWorkFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments keep the string and ID across system recreation of the fragment.
     */
    public static ActorWorkFragment newInstance(String param1, int actorId) {
        ActorWorkFragment fragment = new ActorWorkFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_actor_work, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new ActorWorkAdapter(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Requested after the adapter is attached so the reply can fill it.
        getWroks();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the layout is destroyed.
        unbinder.unbind();
    }



    public void getWroks() {
        // The request takes the ID as text: actorId + "" turns 25 into "25" and an unset ID into
        // "0".
        ActorHttpMethod.getWorks(actorId + "", new HttpCallback<FindWorksJson>(new GsonParser<FindWorksJson>(new TypeToken<FindWorksJson>() {
        }.getType())) {
            @Override
            public void onResponse(FindWorksJson result) {
                super.onResponse(result);
                // Unlike the photo and video requests, there is no status check and no try block
                // here: any non-null list is shown, and the adapter null check guards the update.
                if (result != null && result.actorMovieList != null && adapter != null) {
                    // Copies the fixed-size Arrays.asList view into a new ArrayList before passing
                    // it on.
                    adapter.setDate(new ArrayList<>(Arrays.asList(result.actorMovieList)));
                }
            }
        });
    }
}
