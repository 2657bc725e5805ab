/*
 * Feeds a RecyclerView with a list of recruitment entries, optionally preceded by one header row
 * that holds a horizontal tag list and a video. Callers set the header with addHeaderView, give
 * the video address with addMovieURL, and load rows through setDate or addDate, each of which
 * redraws the list. getItemViewType, getItemCount and getRealPosition all shift by one when a
 * header exists, so a list index is the adapter position minus one. Clicking a row opens its
 * detail screen, or the login screen when no user is signed in.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.cytavex.actor.R;
import com.cytavex.actor.activity.GroupDetailActivity;
import com.cytavex.actor.activity.GroupSelectActivity;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.ZuXunVideoActivity;
import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.common.App;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.videoview.CacheVideoUnit;
import com.cytavex.actor.view.TagEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupNewsAdapter extends RecyclerView.Adapter<GroupNewsAdapter.ViewHolder> {
    private List<MovieEntity> list = new ArrayList<MovieEntity>();
    private List<MovieTypeBean> movieTypeBeanList;
    private Activity mContext;
    private TagAdapter tagAdapter;

    private View mHeaderView;
    /**
     * Static, so the tags and the video address are shared by every instance of this adapter, and
     * the last call to addHeaderView or addMovieURL from any instance wins.
     */
    private static List<TagEntity> mTagEntitys;
    private static Uri videoUrl;


    public GroupNewsAdapter(Activity context) {
        this.mContext = context;
        movieTypeBeanList = MovieTypeBean.getAllMoviesType();
    }

    /**
     * Linear scan of the type list by id. An unmatched id yields a fixed message string, and a
     * null type list yields the empty string; for example, id 3 with no entry whose id is 3
     * returns the message.
     */
    public String getMoviesTypeName(int type) {
        if (movieTypeBeanList != null) {
            for (MovieTypeBean m : movieTypeBeanList) {
                if (m.id == type) {
                    return m.movieName;
                }
            }
            return "影片类型ID无效";
        }
        return "";
    }

    public void addMovieURL(Uri URL) {
        this.videoUrl = URL;

        // Redraws every row, so the header rebinds and starts playback again with the new address.
        notifyDataSetChanged();
    }


    /**
     * There is no notify call here, so a header added after rows are shown appears only at the
     * next data change.
     */
    public void addHeaderView(View headerView, List<TagEntity> tagEntitys) {
        mHeaderView = headerView;
        mTagEntitys = tagEntitys;

    }


    /**
     * These are the two view-type codes; onCreateViewHolder and onBindViewHolder rely on position
     * 0 alone mapping to HEADER.
     */
    private static int HEADER = 0;
    private static int NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return NORMAL;

        }

        //0是HeaderView
        if (position == 0) {
            return HEADER;

        }
        return NORMAL;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The header holder wraps the single supplied view instead of inflating. Every other row
        // inflates the item layout without attaching it, since RecyclerView attaches it itself.
        if (mHeaderView != null && viewType == HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goup_news_layout,
                    parent, false);
            holder = new ViewHolder(v);

        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == HEADER) {
            // Each bind of the header builds a new layout manager and TagAdapter, replacing the
            // previous ones.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.id_recyclerview_horizontal.setLayoutManager(layoutManager);
            //设置适配器
            tagAdapter = new TagAdapter(mContext, mTagEntitys);
            holder.id_recyclerview_horizontal.setAdapter(tagAdapter);


            tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GroupSelectActivity.launch(mContext,mTagEntitys.get(position).getTitle(),mTagEntitys.get(position).getId() );
                }
            });

            // The video streams through the local caching proxy. Appending "" turns a null address
            // into the text "null" rather than throwing.
            HttpProxyCacheServer proxy = App.getProxy(mContext);
            String proxyUrl = proxy.getProxyUrl(videoUrl + "");
            CacheVideoUnit cacheVideoUnit = new CacheVideoUnit();
            cacheVideoUnit.play(mContext, holder.MyVideoView, proxyUrl);

            MediaController mc = new MediaController(mContext);
            holder.MyVideoView.setMediaController(mc);

            // Every touch event delivered opens the video activity with request code 1234, and
            // returning false leaves the event unconsumed.
            holder.MyVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Intent intent = new Intent(mContext, ZuXunVideoActivity.class);
                    intent.putExtra("videoUrl", videoUrl + "");
                    mContext.startActivityForResult(intent, 1234);
                    return false;
                }
            });

        } else {
            // Converts the adapter position to a list index; with a header, layout position 3 maps
            // to list entry 2.
            final int pos = getRealPosition(holder);
            MovieEntity movie = list.get(pos);
            holder.titleTv.setText(movie.getFilmName());
            holder.readingNumberTv.setText(movie.getReadCount());
            // Missing start, end and place values are written into the entity itself as a
            // placeholder, so later binds of the same entity already see it.
            if (movie.getBeginTime() == null) {
                movie.setBeginTime("待定");
            }
            if (movie.getEndTime() == null) {
                movie.setEndTime("待定");
            }
            holder.timeTv.setText("招募开始日期：" + movie.getBeginTime() + "  招募结束时间：" + movie.getEndTime());
            if (movie.getShotPlace() == null) {
                movie.setShotPlace("待定");
            }
            holder.locationTv.setText(movie.getShotPlace());
            holder.movieTypeTv.setText(getMoviesTypeName(movie.getMovieId()));
            PhotoUtil.loadingImg(mContext,holder.pic,movie.getMessageImg());
            holder.setPosition(pos);
        }
    }


    /**
     * Uses the holder's layout position rather than the position passed to onBindViewHolder.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Replaces the contents of the adapter's own list, so later changes to the caller's list do
     * not affect the rows. A null argument just empties it.
     */
    public void setDate(List<MovieEntity> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end. A null argument leaves the rows unchanged but still triggers a full
     * redraw.
     */
    public void addDate(List<MovieEntity> list) {
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Adds one item for the header; for example, 10 entries plus a header give 11.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView readingNumberTv;
        ImageView pic;
        TextView locationTv;
        TextView submitTv;
        TextView movieTypeTv;
        VideoView MyVideoView;
        RecyclerView id_recyclerview_horizontal;


        TextView timeTv;
        public int mPosition = 0;

        /**
         * The video and tag lookups run only for the header view. The row lookups below run for
         * every view, so any field whose id is absent from the layout stays null.
         */
        public ViewHolder(View view) {
            super(view);

            if (mHeaderView == view) {
                MyVideoView = (VideoView) view.findViewById(R.id.videoView);
                id_recyclerview_horizontal = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);

            }

            titleTv = (TextView) view.findViewById(R.id.titleTv);//影片名字
            readingNumberTv = (TextView) view.findViewById(R.id.readingNumberTv);//阅读次数
            pic = (ImageView) view.findViewById(R.id.pic);//图片
            locationTv = (TextView) view.findViewById(R.id.locationTv);//拍摄地点
            submitTv = (TextView) view.findViewById(R.id.submitTv);//报名人数
            timeTv = (TextView) view.findViewById(R.id.timeTv);//报名日期
            movieTypeTv = (TextView) view.findViewById(R.id.movieTypeTv);//影片类型

            // Login is checked at click time, so a signed-out user is sent to login from the
            // header as well as from any row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserCenter.getUser() == null) {
                        LoginActivity.launch(mContext);
                    } else if (itemView != mHeaderView) {
                        // mPosition is set only in onBindViewHolder, so a click opens the row last
                        // bound to this holder. The header holder never gets setPosition, so its
                        // clicks open nothing.
                        GroupDetailActivity.launch(mContext, list.get(mPosition));
                    }
                }
            });
        }

        /**
         * Receives the list index from onBindViewHolder, not the adapter position, so it can index
         * list directly.
         */
        public void setPosition(int position) {
            mPosition = position;
        }

    }

}
