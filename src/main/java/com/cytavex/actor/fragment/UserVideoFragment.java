/*
 * Lists the current user's videos one per row, below an add row that opens the video picker. Each
 * row shows a cover image, plays the video on tap and offers deletion. Unlike the photo page, the
 * adapter is an instance field that is null whenever no view exists. Loading happens once per view
 * creation, and deletion reloads through this fragment's own getUserVideo.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.activity.VideoActivity;
import com.cytavex.actor.bean.VideoEitity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DeleteDialog;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.videopicker.VideoSelectActivity;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频：第一行添加视频，其余每行一个视频（封面，点击播放，右上角删除）。
 * 选中的视频由 UserInfoActivity 上传，上传后调用 getUserVideo() 刷新。
 */
public class UserVideoFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Non-static, so each fragment instance refreshes only its own list; it is null outside the
     * view's lifetime.
     */
    VideoAdapter adapter;

    public UserVideoFragment() {
        // Required empty public constructor
    }

    public static UserVideoFragment newInstance(String param1) {
        return new UserVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Assigned before getUserVideo runs, so the asynchronous answer finds the adapter of the
        // current view.
        adapter = new VideoAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Loaded once per view creation, not in onResume, so returning from playback does not
        // reload. Uploads rely on an explicit getUserVideo call instead.
        getUserVideo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropping the adapter stops late network callbacks from filling a list that is no longer
        // on screen.
        adapter = null;
    }

    /**
     * 加载当前用户的视频，同时更新 UserCenter 的缓存（名片页用）。页面还没创建视图时只更新缓存。
     */
    public void getUserVideo() {
        // The TypeToken subclass keeps the ArrayList<VideoEitity> element type for Gson at
        // runtime.
        UserHttpMethod.findUserVideoList(UserCenter.getUserId() + "", new HttpCallback<ArrayList<VideoEitity>>(new GsonParser<ArrayList<VideoEitity>>(new TypeToken<ArrayList<VideoEitity>>() {
        }.getType())) {
            @Override
            public void onResponse(ArrayList<VideoEitity> videoEitities) {
                super.onResponse(videoEitities);
                // Null, the parse-failure value from HttpCallback, changes neither the cache nor
                // the list.
                if (videoEitities != null) {
                    UserCenter.saveUserVideo(videoEitities);
                    if (adapter != null) {
                        adapter.setDate(videoEitities);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("视频加载失败，请检测网络");
            }
        });
    }

    /**
     * this::getUserVideo is bound to this instance, so the refresh goes to this fragment's
     * adapter. The list changes only when that reload answers.
     */
    private void delVideo(final VideoEitity video) {
        DeleteDialog.show(getActivity(), "确认删除这个视频",
                callBack -> UserHttpMethod.delUserVideo(video.getId() + "", callBack), this::getUserVideo);
    }

    /**
     * 位置 0 是添加行，位置 i 是 list 的第 i-1 个视频。
     */
    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ADD = 0;
        private static final int TYPE_VIDEO = 1;
        private List<VideoEitity> list = new ArrayList<>();

        /**
         * Replaces the list with a copy of dates. Null leaves only the add row, and every row is
         * rebound.
         */
        public void setDate(List<VideoEitity> dates) {
            list.clear();
            if (dates != null) {
                list.addAll(dates);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Plus one for the add row: two videos make three rows.
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_ADD : TYPE_VIDEO;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inner class reaches the fragment's activity directly, so the adapter stores no
            // context of its own.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.item_user_add, parent, false);
                ((TextView) view.findViewById(R.id.userAddTv)).setText("添加视频");
                // Bound once at creation because the add row does not depend on data.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选好的视频回到 UserInfoActivity.onActivityResult（VIDEO_TYPE），由它上传
                        VideoSelectActivity.launch(getActivity(), UserInfoActivity.VIDEO_TYPE);
                    }
                });
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return new VideoHolder(inflater.inflate(R.layout.item_user_video, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof VideoHolder)) {
                return;
            }
            VideoHolder videoHolder = (VideoHolder) holder;
            // Position 1 maps to list index 0, skipping the add row.
            final VideoEitity video = list.get(position - 1);
            PhotoUtil.loadingImg(getActivity(), videoHolder.userVideoIv, video.getVideoImg(), R.mipmap.defaut_eorr);
            // Rebound each time since holders are recycled; the captured video is the one shown in
            // this row now.
            videoHolder.userVideoDelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delVideo(video);
                }
            });
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback gets only the video URL; the cover shown in the row comes from
                    // getVideoImg.
                    VideoActivity.launch(getActivity(), video.getVideoUrl());
                }
            });
        }

        class VideoHolder extends RecyclerView.ViewHolder {
            ImageView userVideoIv;
            TextView userVideoDelTv;

            VideoHolder(View view) {
                super(view);
                userVideoIv = (ImageView) view.findViewById(R.id.userVideoIv);
                userVideoDelTv = (TextView) view.findViewById(R.id.userVideoDelTv);
            }
        }
    }
}
