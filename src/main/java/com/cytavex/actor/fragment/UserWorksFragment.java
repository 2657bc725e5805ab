/*
 * Shows the current user's acting works grouped by film type, beneath an add row. getWorks fetches
 * them, caches the full answer in UserCenter and hands the work array to WorksAdapter.
 * WorksAdapter splits the array into one group per type that has works. Each group row fills a
 * nested list whose edit buttons open the screen the add row opens, passing that work.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.UserAddWorkActivity;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.bean.WorkEntity;
import com.cytavex.actor.bean.WorkPEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.FindWorksJson;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.NestFullListViewAdapter;
import com.cytavex.actor.view.NestFullViewHolder;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的作品：第一行添加作品，下面按影片类型分组，每部作品的编辑按钮打开编辑页。
 */
public class UserWorksFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Null outside the view's lifetime, so late answers update only the cache.
     */
    WorksAdapter adapter;

    public UserWorksFragment() {
        // Required empty public constructor
    }

    public static UserWorksFragment newInstance(String param1) {
        return new UserWorksFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_works, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new WorksAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * 每次回到页面都重新加载，从添加/编辑作品页返回后列表即是新的。
     */
    @Override
    public void onResume() {
        super.onResume();
        getWorks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so that a getWorks answer arriving after the view is gone skips the list.
        adapter = null;
    }

    /**
     * 加载当前用户的作品，同时更新 UserCenter 的缓存（名片页用）。
     */
    public void getWorks() {
        // The TypeToken subclass gives Gson the FindWorksJson type to parse into.
        ActorHttpMethod.getWorks(UserCenter.getUserId() + "", new HttpCallback<FindWorksJson>(new GsonParser<FindWorksJson>(new TypeToken<FindWorksJson>() {
        }.getType())) {
            @Override
            public void onResponse(FindWorksJson result) {
                super.onResponse(result);
                // Both the result and its array must be present. A missing array leaves the cache
                // and the list untouched, since setDate iterates the works without a null check.
                if (result != null && result.actorMovieList != null) {
                    UserCenter.saveUserWorked(result);
                    if (adapter != null) {
                        // Arrays.asList wraps the array as a fixed-size list, and the ArrayList
                        // copy hands setDate an ordinary list.
                        adapter.setDate(new ArrayList<>(Arrays.asList(result.actorMovieList)));
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("作品加载失败，请检测网络");
            }
        });
    }

    /**
     * 位置 0 是添加行，位置 i 是第 i-1 个影片类型分组（没有作品的类型不显示）。
     */
    class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ADD = 0;
        private static final int TYPE_GROUP = 1;
        /**
         * Holds one WorkPEntity per film type that has works, in the order of getAllMoviesType.
         */
        private List<WorkPEntity> listDate = new ArrayList<>();

        /**
         * dates must not be null. For each film type in getAllMoviesType order, the works whose
         * movieTypeId equals the type id form one group named after the type. For example, types
         * 1, 2, 3 and works with type ids 2, 1, 2 give group 1 with the second work and group 2
         * with the first and third, while type 3 gets no row. Works whose type id matches no known
         * type are not shown.
         */
        public void setDate(List<WorkEntity> dates) {
            listDate.clear();
            for (MovieTypeBean tpe : MovieTypeBean.getAllMoviesType()) {
                List<WorkEntity> list = new ArrayList<>();
                for (WorkEntity work : dates) {
                    if (work.getMovieTypeId() == tpe.id) {
                        list.add(work);
                    }
                }
                // Empty types are skipped, so the row count equals the number of types that have
                // works.
                if (list.size() > 0) {
                    listDate.add(new WorkPEntity(tpe.movieName, list));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return listDate.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_ADD : TYPE_GROUP;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.item_user_add, parent, false);
                ((TextView) view.findViewById(R.id.userAddTv)).setText("添加作品");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened without a work, in contrast to the edit button below, which
                        // passes one.
                        UserAddWorkActivity.launch(getActivity());
                    }
                });
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return new GroupHolder(inflater.inflate(R.layout.item_user_addwork_body, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof GroupHolder)) {
                return;
            }
            GroupHolder groupHolder = (GroupHolder) holder;
            // Skips the add row: position 1 is group index 0.
            WorkPEntity group = listDate.get(position - 1);
            groupHolder.typeTv.setText(group.getType());
            // A new nested adapter is built on every bind from this group's works, so a recycled
            // row never keeps another group's items.
            groupHolder.worksListView.setAdapter(new NestFullListViewAdapter<WorkEntity>(R.layout.item_user_addwork_item, group.getList()) {
                @Override
                public void onBind(int pos, final WorkEntity work, NestFullViewHolder holder) {
                    // The first line joins the title and the role; the second joins the director
                    // and the co-stars.
                    holder.setText(R.id.tv1, "【" + work.getMovieName() + "】饰演角色：" + work.getRoleName());
                    holder.setText(R.id.tv2, "导演：" + work.getDirectorName() + "，合作的艺人：" + work.getCooperationActor());
                    // The click handler captures this work, so the edit screen receives the exact
                    // entity shown.
                    holder.getView(R.id.editIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserAddWorkActivity.launch(getActivity(), work);
                        }
                    });
                }
            });
        }

        class GroupHolder extends RecyclerView.ViewHolder {
            TextView typeTv;
            NestFullListView worksListView;

            GroupHolder(View view) {
                super(view);
                typeTv = (TextView) view.findViewById(R.id.typeTv);
                worksListView = (NestFullListView) view.findViewById(R.id.worksListView);
            }
        }
    }
}
