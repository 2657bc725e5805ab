/*
 * Feeds a RecyclerView with topic rows and, when a header view is set, a header at position 0 that
 * shows up to three header entries, each with a shortened title and a picture. setDate and addDate
 * replace or append the topic list, and getRealPosition shifts adapter positions past the header.
 * setHeaderView stores the header entries and, for a non-empty list, initData copies the first
 * three into top1 to top3, which the header's picture taps open. Each row's click listeners read
 * the topic handed to its holder through setData at bind time.
 */
package com.cytavex.actor.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.MoreMyFaTieActivity;
import com.cytavex.actor.activity.ReleaseShareActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.bean.ImgEntity;
import com.cytavex.actor.bean.MyFatieEntity;
import com.cytavex.actor.bean.TopicListEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.PicLayout;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.ViewHolder> {
    /**
     * When non-null, adds one item at position 0; ViewHolder compares its item view with this
     * instance to choose header or row lookups.
     */
    private View headerView;
    /**
     * Header entries as passed in, not a copy; the header bind reads at most the first three.
     */
    private List<MyFatieEntity.PageBeanBean.ItemsBean> mList;
    /**
     * Topic rows owned by the adapter; setDate and addDate copy entries into it.
     */
    private List<TopicListEntity> list;
    /**
     * Static, so every SquareAdapter instance shares them; initData rebuilds them, and the
     * header's picture listeners read them when tapped.
     */
    private static TopicListEntity top1, top2, top3;
    private Context mContext;
    private static int HEADER = 0;
    private static int NORMAL = 1;
    /**
     * Also static; setHeaderView sets it true for a non-empty list, and nothing in this class sets
     * it back to false.
     */
    private static boolean hasTopList = false;

    public SquareAdapter(Context context) {
        list = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Replaces all rows; null is treated as an empty list, and the view is refreshed either way.
     */
    public void setDate(List<TopicListEntity> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows; null adds nothing but still refreshes the whole list.
     */
    public void addDate(List<TopicListEntity> dates) {
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    /**
     * With a null or empty list, top1 to top3 keep whatever an earlier non-empty call set.
     */
    public void setHeaderView(View view, List<MyFatieEntity.PageBeanBean.ItemsBean> list) {
        headerView = view;
        mList = list;
        if (mList != null && mList.size() != 0) {
            hasTopList = true;
            initData();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is HEADER and every later position is NORMAL; without one,
        // every position is NORMAL.
        return headerView == null ? NORMAL : position == 0 ? HEADER : NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The single headerView instance becomes the header holder's item view.
        if (headerView != null && viewType == HEADER) {
            holder = new ViewHolder(headerView);
        } else {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // attachToRoot is false, so the parent supplies the layout params and RecyclerView
            // adds the row itself.
            holder = new ViewHolder(mInflater.inflate(R.layout.item_goup_square_body_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder contentHolder, int position) {
        // The header branch sets slot visibility, titles and pictures; topic rows take the else
        // branch.
        if (getItemViewType(position) == HEADER) {
            // Slots follow top1 to top3 on every bind too, so entries that arrive after the holder
            // was created are shown.
            contentHolder.allR.setVisibility(top1 == null ? View.GONE : View.VISIBLE);
            contentHolder.r2.setVisibility(top2 == null ? View.INVISIBLE : View.VISIBLE);
            contentHolder.r3.setVisibility(top3 == null ? View.INVISIBLE : View.VISIBLE);
            if (mList != null) {
                if (mList.size() == 1 && hasTopList == false) {//有一个值
                    contentHolder.yinji.setVisibility(View.GONE);
                    contentHolder.more.setVisibility(View.VISIBLE);
                    contentHolder.fabu.setVisibility(View.INVISIBLE);
                    contentHolder.sanjiao.setVisibility(View.INVISIBLE);
                    contentHolder.r2.setVisibility(View.INVISIBLE);
                    contentHolder.r3.setVisibility(View.INVISIBLE);
                } else if (mList.size() == 2) {//有两个值
                    // New RelativeLayout params have no rules or margins, so with two entries fabu
                    // wraps its content with no alignment rule.
                    contentHolder.fabu.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // With two entries, more and yinji are shown; views a branch does not set keep
                    // their state from earlier binds or from the layout.
                    contentHolder.more.setVisibility(View.VISIBLE);
                    contentHolder.yinji.setVisibility(View.VISIBLE);

                } else if (mList.size() == 3) {//有三个值
                    contentHolder.more.setVisibility(View.VISIBLE);
                    contentHolder.fabu.setVisibility(View.VISIBLE);
                    contentHolder.sanjiao.setVisibility(View.VISIBLE);
                }
                // Titles longer than six characters are cut to six plus "...": "abcdefgh" becomes
                // "abcdef...", while a six-character title shows whole.
                if (mList.size() != 0) {
                    if (mList.get(0).getContent().length() > 6) {
                        contentHolder.titleTv1.setText(mList.get(0).getContent().substring(0, 6) + "...");
                    } else {
                        contentHolder.titleTv1.setText(mList.get(0).getContent());
                    }
                    if (mList.size() > 1) {
                        if (mList.get(1).getContent().length() > 6) {
                            contentHolder.titleTv2.setText(mList.get(1).getContent().substring(0, 6) + "...");
                        } else {
                            contentHolder.titleTv2.setText(mList.get(1).getContent());
                        }
                    }
                    if (mList.size() > 2) {
                        if (mList.get(2).getContent().length() > 6) {
                            contentHolder.titleTv3.setText(mList.get(2).getContent().substring(0, 6) + "...");
                        } else {
                            contentHolder.titleTv3.setText(mList.get(2).getContent());
                        }
                    }


                    // Each shown entry's first image is used as the slot picture; a post without
                    // pictures keeps the default icon.
                    if (mList.size() > 0) {
                        PhotoUtil.loadingCircle(mContext, contentHolder.pic1, firstImg(mList.get(0)), R.mipmap.avatar_default_icon);
                    }
                    if (mList.size() > 1) {
                        PhotoUtil.loadingCircle(mContext, contentHolder.pic2, firstImg(mList.get(1)), R.mipmap.avatar_default_icon);
                    }
                    if (mList.size() > 2) {
                        PhotoUtil.loadingCircle(mContext, contentHolder.pic3, firstImg(mList.get(2)), R.mipmap.avatar_default_icon);
                    }
                }
            }
        } else {
            // Subtracts one from the holder's layout position when there is a header, so layout
            // position 3 reads list index 2.
            int pos = getRealPosition(contentHolder);


            TopicListEntity topic = list.get(pos);
            contentHolder.rankTv.setText(topic.integralName);
            // Each count is joined with "" so that setText receives text; an int passed alone
            // would be read as a string resource id.
            contentHolder.likeTv.setText(topic.praise + "");
            contentHolder.msgTv.setText(topic.commentCount + "");
            contentHolder.shareTv.setText(topic.forward + "");

            contentHolder.nameTv.setText(topic.nickName);
            contentHolder.timeTv.setText(Utils.getDateTime(topic.addTime));
            PhotoUtil.loadingCircle(mContext, contentHolder.avaterIv, topic.headImg, R.mipmap.avatar_default_icon);
            List<String> imgs = new ArrayList<>();
            if (topic.imgList != null) {
                for (ImgEntity imgEntity : topic.imgList) {
                    imgs.add(imgEntity.imgUrl);
                }
            }
            contentHolder.picLayout.setPicList(imgs, 5, topic.state);
            contentHolder.cotentTv.setText(topic.content);
            contentHolder.cotentTv2.setText(topic.content);

            // Rows with images show the content in cotentTv, and rows without images show it in
            // cotentTv2, so only one copy is visible.
            if (imgs.size() > 0) {
                contentHolder.cotentTv.setVisibility(View.VISIBLE);
                contentHolder.cotentTv2.setVisibility(View.GONE);

            } else {
                contentHolder.cotentTv.setVisibility(View.GONE);
                contentHolder.cotentTv2.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = contentHolder.cotentTv2.getLayoutParams();
                // Setting the same params back requests a new layout of cotentTv2.
                contentHolder.cotentTv2.setLayoutParams(layoutParams);
            }

            // Hands the topic to the holder so the click listeners, set once in its constructor,
            // act on the row bound now.
            contentHolder.setData(topic);
        }
    }

    /**
     * Returns the first image URL, or null when the list is null or empty; a post with two images
     * gives the first one's URL.
     */
    private static String firstImg(MyFatieEntity.PageBeanBean.ItemsBean item) {
        return item.getImgList() == null || item.getImgList().isEmpty() ? null : item.getImgList().get(0).getImgUrl();
    }

    /**
     * With a header, ten topics give 11 items; without one, they give 10.
     */
    @Override
    public int getItemCount() {
        // the header occupies position 0 on top of the topic rows
        return headerView == null ? list.size() : list.size() + 1;
    }

    /**
     * Reverses the header shift in getItemCount; without a header, the layout position is the list
     * index.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    /**
     * One holder type serves both kinds of item: header fields are set only for the header view
     * and row fields only for other views, so the other group stays null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //top
        RelativeLayout allR;
        RelativeLayout r1, r2, r3;
        TextView more, addShareTv, yinji, sanjiao, fabu, tvsum;
        ImageView pic1, pic2, pic3;
        LinearLayout square_linear;
        TextView titleTv1, titleTv2, titleTv3;
        RelativeLayout rea;
        ImageView imageView;
        PicLayout picLayout;
        CircleImageView avaterIv;
        TextView rankTv;
        TextView nameTv;
        TextView timeTv;
        TextView delTv;
        TextView cotentTv, cotentTv2;
        TextView likeTv;
        TextView msgTv;
        TextView shareTv;

        /**
         * Chooses by identity with headerView, so only the very view passed to setHeaderView gets
         * the header lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView == headerView) {
                allR = (RelativeLayout) itemView.findViewById(R.id.allR);
                r1 = (RelativeLayout) itemView.findViewById(R.id.r1);
                r2 = (RelativeLayout) itemView.findViewById(R.id.r2);
                r3 = (RelativeLayout) itemView.findViewById(R.id.r3);
                more = (TextView) itemView.findViewById(R.id.more);
                addShareTv = (TextView) itemView.findViewById(R.id.addShareTv);
                square_linear = (LinearLayout) itemView.findViewById(R.id.square_linear);
                yinji = (TextView) itemView.findViewById(R.id.yinji);
                sanjiao = (TextView) itemView.findViewById(R.id.sanjiao);
                fabu = (TextView) itemView.findViewById(R.id.fabu);
                rea = (RelativeLayout) itemView.findViewById(R.id.rea);
                tvsum = (TextView) itemView.findViewById(R.id.tvsum);
                pic1 = (ImageView) itemView.findViewById(R.id.pic1);
                pic2 = (ImageView) itemView.findViewById(R.id.pic2);
                pic3 = (ImageView) itemView.findViewById(R.id.pic3);
                titleTv1 = (TextView) itemView.findViewById(R.id.titleTv1);
                titleTv2 = (TextView) itemView.findViewById(R.id.titleTv2);
                titleTv3 = (TextView) itemView.findViewById(R.id.titleTv3);

                // Empty slots are hidden according to top1 to top3 as they are when this holder is
                // created, and again on each bind.
                if (top1 == null) {
                    allR.setVisibility(View.GONE);
                }
                if (top2 == null) {
                    r2.setVisibility(View.INVISIBLE);
                }
                if (top3 == null) {
                    r3.setVisibility(View.INVISIBLE);
                }
                // The taps read top1 to top3 when they happen, so a later initData takes effect
                // without a new holder; a null entry does nothing.
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (top1 != null) {
                            TopicDetailActivity.launch(mContext, top1.getId(), true, top1);
                        }
                    }
                });
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (top2 != null) {
                            TopicDetailActivity.launch(mContext, top2.getId(), true, top2);
                        }
                    }
                });
                pic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (top3 != null) {
                            TopicDetailActivity.launch(mContext, top3.getId(), true, top3);
                        }
                    }
                });
                // With no logged-in user, the tap opens login instead of MoreMyFaTieActivity.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserCenter.getUser() == null) {
                            LoginActivity.launch(mContext);
                        } else {
                            MoreMyFaTieActivity.lunch(mContext);
                        }
                    }
                });
                // Applies the same login check before ReleaseShareActivity opens.
                addShareTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserCenter.getUser() == null) {
                            LoginActivity.launch(mContext);
                        } else {
                            ReleaseShareActivity.launch(mContext);
                        }
                    }
                });
            } else {
                imageView = (ImageView) itemView.findViewById(R.id.imgs);
                picLayout = (PicLayout) itemView.findViewById(R.id.picLayout);
                avaterIv = (CircleImageView) itemView.findViewById(R.id.avaterIv);
                rankTv = (TextView) itemView.findViewById(R.id.rankTv);
                nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                timeTv = (TextView) itemView.findViewById(R.id.timeTv);
                delTv = (TextView) itemView.findViewById(R.id.delTv);
                cotentTv = (TextView) itemView.findViewById(R.id.cotentTv);

                cotentTv2 = (TextView) itemView.findViewById(R.id.cotentTv2);

                likeTv = (TextView) itemView.findViewById(R.id.likeTv);
                msgTv = (TextView) itemView.findViewById(R.id.msgTv);
                shareTv = (TextView) itemView.findViewById(R.id.shareTv);

                // Reads the topic stored by setData when tapped and opens the page of that topic's
                // actor.
                avaterIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorPageActivity.launch(mContext, topic.actorId);
                    }
                });

                // A row tap needs a logged-in user and then opens the detail for the bound topic;
                // without a user it opens login.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserCenter.getUser() == null) {
                            LoginActivity.launch(mContext);
                        } else {
                            if (topic != null) {
                                TopicDetailActivity.launch(mContext, topic.id, true, topic);
                            }
                        }
                    }
                });
            }
        }

        /**
         * The topic bound last by onBindViewHolder; null until the first bind.
         */
        private TopicListEntity topic;

        public void setData(TopicListEntity topic) {
            this.topic = topic;
        }
    }

    /**
     * Called only when mList has at least one entry, so index 0 exists. Copies six fields from
     * each of the first three entries into new TopicListEntity objects; entries past the third are
     * ignored.
     */
    private void initData() {
        // Clearing first means a shorter list leaves no stale entry: three entries followed by two
        // leave top3 null.
        top1 = null;
        top2 = null;
        top3 = null;

        top1 = new TopicListEntity();
        top1.setActorId(mList.get(0).getActorId());
        top1.setId(mList.get(0).getId());
        top1.setNickName(mList.get(0).getNickName());
        top1.setHeadImg(mList.get(0).getHeadImg());
        top1.setIntegralName(mList.get(0).getIntegralName());
        top1.setAddTime(mList.get(0).getAddTime());

        if (mList.size() > 1) {
            top2 = new TopicListEntity();
            top2.setActorId(mList.get(1).getActorId());
            top2.setId(mList.get(1).getId());
            top2.setNickName(mList.get(1).getNickName());
            top2.setHeadImg(mList.get(1).getHeadImg());
            top2.setIntegralName(mList.get(1).getIntegralName());
            top2.setAddTime(mList.get(1).getAddTime());
        }

        if (mList.size() > 2) {
            top3 = new TopicListEntity();
            top3.setActorId(mList.get(2).getActorId());
            top3.setId(mList.get(2).getId());
            top3.setNickName(mList.get(2).getNickName());
            top3.setHeadImg(mList.get(2).getHeadImg());
            top3.setIntegralName(mList.get(2).getIntegralName());
            top3.setAddTime(mList.get(2).getAddTime());
        }
    }
}
