/*
 * Shows an actor's works grouped by movie type. setDate buckets the flat work list into one
 * WorkPEntity per type that has works. Each RecyclerView row then shows the type name above a
 * nested list of that type's works. listDate is rebuilt on every setDate call and drives both
 * getItemCount and binding. The Activity passed to the constructor supplies the layout inflater.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.bean.WorkEntity;
import com.cytavex.actor.bean.WorkPEntity;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.NestFullListViewAdapter;
import com.cytavex.actor.view.NestFullViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActorWorkAdapter extends RecyclerView.Adapter<ActorWorkAdapter.ViewContentHolder> {
    private Activity mContext;

    /**
     * Holds one entry per movie type that has at least one work, in the order getAllMoviesType
     * returns the types.
     */
    List<WorkPEntity> listDate = new ArrayList<>();

    public ActorWorkAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setDate(List<WorkEntity> dates) {
        listDate.clear();
        // Example: types with ids 1, 2 and 5, and works with type ids 2, 5 and 2, give two groups.
        // Type 2 gets its two works in input order and type 5 gets one. Type 1 is skipped by the
        // size check, and a work whose type id matches no type is dropped.
        for (MovieTypeBean tpe : MovieTypeBean.getAllMoviesType()) {
            WorkPEntity workp = new WorkPEntity();
            workp.setType(tpe.movieName);
            List<WorkEntity> list = new ArrayList<>();
            for (WorkEntity work : dates) {
                if (work.getMovieTypeId() == tpe.id) {
                    list.add(work);
                }
            }
            if (list.size() > 0) {
                workp.setList(list);
                listDate.add(workp);
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public ViewContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        return new ViewContentHolder(mInflater.inflate(R.layout.item_user_addwork_body, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewContentHolder holder, int position) {
        holder.typeTv.setText(listDate.get(position).getType());
        // A new nested adapter is built on every bind, so a recycled row shows the works of the
        // group at its current position.
        holder.worksListView.setAdapter(new NestFullListViewAdapter<WorkEntity>(R.layout.item_user_addwork_item, listDate.get(position).getList()) {
            @Override
            public void onBind(int pos, WorkEntity work, NestFullViewHolder holder) {
                // Each work shows the bracketed movie name with the role played, then the director
                // and the co-operating actors; the edit icon is hidden in this list.
                holder.setText(R.id.tv1, "【" + work.getMovieName() + "】饰演角色：" + work.getRoleName());
                holder.setText(R.id.tv2, "导演：" + work.getDirectorName() + "，合作的艺人：" + work.getCooperationActor());
                holder.setVisible(R.id.editIv, false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listDate.size();
    }

    public class ViewContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.worksListView)
        NestFullListView worksListView;

        public ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
