/*
 * Shows the current user's photos in a three-column grid. The first cell opens a multi-select
 * picker. Each other cell shows one photo with a main-photo badge and a delete button, and a tap
 * opens the large-image screen. The static loader getUserPhoto reaches the grid only through the
 * static adapter, which each onCreateView replaces. onResume and the delete dialog both reload
 * through getUserPhoto.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.cytavex.actor.activity.UserInforPicActivity;
import com.cytavex.actor.bean.PhotoEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DeleteDialog;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.photopicker.ImgSelConfig;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册：第一格添加照片，其余每格一张照片，点开大图（可设为主图），右上角删除。
 * 选中的照片由 UserInfoActivity 上传，上传完成后调用静态的 getUserPhoto() 刷新。
 */
public class UserPhotoFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * 静态的，供静态的 getUserPhoto() 刷新；指向最近一次创建的视图的适配器。
     */
    private static PhotoAdapter adapter;

    public UserPhotoFragment() {
        // Required empty public constructor
    }

    public static UserPhotoFragment newInstance(String param1) {
        return new UserPhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Overwrites the static field, so from here on getUserPhoto results go only to this view's
        // grid, not to any earlier one.
        adapter = new PhotoAdapter(getActivity());
        // Three columns: the add cell takes the first slot, so photos fill the rest of row one and
        // then run three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * 每次回到页面都重新加载：在大图页设了主图后，回来能看到新的主图标记。
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserPhoto();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 加载当前用户的相册，同时更新 UserCenter 的缓存（名片页用）。
     */
    public static void getUserPhoto() {
        // The anonymous TypeToken subclass keeps the element type of List<PhotoEntity> at runtime
        // for Gson, which a plain class literal would lose.
        UserHttpMethod.findUserPhotoList(UserCenter.getUserId() + "", new HttpCallback<List<PhotoEntity>>(new GsonParser<List<PhotoEntity>>(new TypeToken<List<PhotoEntity>>() {
        }.getType())) {
            @Override
            public void onResponse(List<PhotoEntity> photoEntities) {
                super.onResponse(photoEntities);
                // A null result, which HttpCallback passes when parsing fails, leaves both the
                // cache and the grid as they were.
                if (photoEntities != null) {
                    UserCenter.saveUserPhoto(photoEntities);
                    // Null until a view has been created; in that case only the cache is updated.
                    if (adapter != null) {
                        adapter.setDate(photoEntities);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("相册加载失败，请检测网络");
            }
        });
    }

    /**
     * 选图结果回到 UserInfoActivity.onActivityResult（PHOTO_TYPE），由它压缩并上传。
     */
    private static void addPhoto(FragmentActivity activity) {
        ImgSelConfig.Builder builder = new ImgSelConfig.Builder().needCamera(true).multiSelect(true).maxNum(9);
        ImgSelActivity.startActivity(activity, builder.build(), UserInfoActivity.PHOTO_TYPE);
    }

    /**
     * DeleteDialog gets the delete request as a function of its callback and getUserPhoto as the
     * follow-up. The adapter never removes a cell itself, so the grid changes only when a reload
     * arrives.
     */
    private static void delPhoto(FragmentActivity activity, final PhotoEntity photo) {
        DeleteDialog.show(activity, "确认删除这张照片",
                callBack -> UserHttpMethod.delUserPhoto(photo.getId() + "", callBack), UserPhotoFragment::getUserPhoto);
    }

    /**
     * 位置 0 是添加格，位置 i 是 list 的第 i-1 张照片。
     */
    static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ADD = 0;
        private static final int TYPE_PHOTO = 1;
        private FragmentActivity mContext;
        /**
         * The adapter's own copy of the photos, which setDate refills, so later changes to the
         * caller's list do not reach the grid.
         */
        private List<PhotoEntity> list = new ArrayList<>();

        PhotoAdapter(FragmentActivity context) {
            mContext = context;
        }

        /**
         * Clears before copying so repeated loads never stack up duplicates. Null gives an empty
         * list, leaving just the add cell, and notifyDataSetChanged rebinds every cell.
         */
        public void setDate(List<PhotoEntity> dates) {
            list.clear();
            if (dates != null) {
                list.addAll(dates);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra slot for the add cell: three photos give four cells, and an empty list
            // gives one.
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_ADD : TYPE_PHOTO;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The add cell needs no data, so its label and click handler are set once here rather
            // than in onBindViewHolder. The empty anonymous subclass exists because
            // RecyclerView.ViewHolder is abstract.
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.item_user_add, parent, false);
                ((TextView) view.findViewById(R.id.userAddTv)).setText("添加照片");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPhoto(mContext);
                    }
                });
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return new PhotoHolder(inflater.inflate(R.layout.item_user_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof PhotoHolder)) {
                return;
            }
            final PhotoHolder photoHolder = (PhotoHolder) holder;
            // Shifts past the add cell: position 1 is list index 0, and position 4 is index 3.
            final PhotoEntity photo = list.get(position - 1);
            PhotoUtil.loadingImg(mContext, photoHolder.userPhotoIv, photo.getPhotoUrl(), R.mipmap.defaut_eorr);
            photoHolder.userPhotoMainTv.setVisibility(photo.getType() == 0 ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind because holders are recycled. Each one captures the
            // photo bound now, so a tap acts on the photo currently shown.
            photoHolder.userPhotoDelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delPhoto(mContext, photo);
                }
            });
            photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 大图页按同一下标读地址、id 和类型；类型 0（已是主图）不显示“设为主图”
                    ArrayList<String> urls = new ArrayList<>();
                    ArrayList<String> ids = new ArrayList<>();
                    ArrayList<Integer> types = new ArrayList<>();
                    // The lists are built from the whole list at tap time, so they cover every
                    // photo, not just the visible cells.
                    for (PhotoEntity p : list) {
                        urls.add(p.getPhotoUrl());
                        ids.add(p.getId() + "");
                        types.add(p.getType());
                    }
                    // getAdapterPosition is read at tap time, not bind time. Subtracting one gives
                    // the list index of the tapped photo, so adapter position 3 opens at index 2.
                    UserInforPicActivity.launch(mContext, urls, photoHolder.getAdapterPosition() - 1, ids, types);
                }
            });
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            ImageView userPhotoIv;
            TextView userPhotoMainTv;
            TextView userPhotoDelTv;

            PhotoHolder(View view) {
                super(view);
                userPhotoIv = (ImageView) view.findViewById(R.id.userPhotoIv);
                userPhotoMainTv = (TextView) view.findViewById(R.id.userPhotoMainTv);
                userPhotoDelTv = (TextView) view.findViewById(R.id.userPhotoDelTv);
            }
        }
    }
}
