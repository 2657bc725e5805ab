/*
 * Feeds a RecyclerView of topics, optionally topped by a header showing the week and month star
 * actors and an image banner. setDate stores both actors, copies their ids, head image URLs and
 * computed ages into static fields, and replaces the topic list. setBar supplies the banner image
 * URLs. addHeaderView supplies the one header view, which onCreateViewHolder reuses for position
 * 0. While a header is set, every topic sits one position lower, which getItemCount and
 * getRealPosition account for. Tapping a topic opens its detail screen, or the login screen when
 * no user is signed in.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.bean.SystemTopicEntity;
import com.cytavex.actor.bean.actorVOEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.TagListView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GroupNewestAdapter extends RecyclerView.Adapter {

    private Activity mContext;

    private final int TYPE_TOP = 0;

    private final int TYPE_CONTENT = 1;

    /**
     * HEADER has the same value as TYPE_TOP, 0, and is the view type used for the header row;
     * TYPE_CONTENT, 1, marks topic rows.
     */
    private static int HEADER = 0;
    private static int nonthid, weekid;
    private actorVOEntity monStar;
    private actorVOEntity weekStar;

    /**
     * Ages start at 0 and are only overwritten when setDate parses the birthdays. These fields are
     * static, so their values are shared by every instance of this adapter.
     */
    private static int agemonth = 0, ageweek = 0;
    private static String monthURL, weakUrl;
    private View mHeaderView;

    /**
     * Fixed type label passed with the topic id when opening a topic's detail screen.
     */
    private final String TYPE = "广场正文";

    private static List<String> mBars;

    private List<SystemTopicEntity> list = new ArrayList<>();

    public GroupNewestAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public int getItemCount() {
        // The header counts as one extra row: 5 topics with a header gives 6 items.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    public void setBar(List<String> mBars) {
        this.mBars = mBars;
        notifyDataSetChanged();
    }

    public void setDate(actorVOEntity weekStar, actorVOEntity monStar, List<SystemTopicEntity> dates) {
        this.weekStar = weekStar;
        this.monStar = monStar;
        // Ids and head image URLs are copied out so that onBindViewHolder can compare the two
        // winners and set up click targets.
        nonthid = monStar.getActor().getId();
        weekid = weekStar.getActor().getId();
        monthURL = monStar.getActor().getHeadImg();
        weakUrl = weekStar.getActor().getHeadImg();
        // Both ages share one try block. If the week star's birthday fails to parse, the month age
        // is not computed either, and both keep their earlier values; the error is only printed.
        try {
            ageweek = getAge(parse(weekStar.getActor().getBirthday()));
            agemonth = getAge(parse(monStar.getActor().getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.clear();
        // A null topic list leaves the adapter with no topic rows.
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        this.mHeaderView = view;
        notifyDataSetChanged();
    }

    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_CONTENT;
        }
        // Only position 0 is the header, and only once a header view has been added.
        if (position == 0) {
            return HEADER;
        }
        return TYPE_CONTENT;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewContentHolder holder;
        // The header row reuses the single view given to addHeaderView instead of inflating; every
        // other row inflates the topic item layout. The ViewContentHolder constructor compares the
        // view with mHeaderView to decide which child views to look up.
        if (mHeaderView != null && viewType == HEADER) {
            holder = new ViewContentHolder(mHeaderView);
        } else {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            holder = new ViewContentHolder(mInflater.inflate(R.layout.item_goup_newest_body_layout, parent, false));
        }
        return holder;

    }

    private String getsetsex(int sex) {
        // Sex code 0 renders as female; any other value renders as male.
        return sex == 0 ? "女" : "男";
    }

    public Date parse(String strDate) throws ParseException {
        // Expects hyphen-separated year-month-day text. Other text raises ParseException, which
        // setDate catches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(strDate);
    }

    /**
     * Subtracts the birth year from the current year, then takes one off when this year's birthday
     * has not yet arrived.
     */
    public int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Example: a year difference of 30, with current and birth month both index 4, today's day
        // 10 and birth day 15. The months match and 10 < 15, so age becomes 29. A birth month of 5
        // also gives 29, and a birth month of 3 keeps 30.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }

        return age;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewContentHolder contentHolder = (ViewContentHolder) holder;
        if (getItemViewType(position) == HEADER) {
            // When the same actor won both week and month, the month block is hidden and the week
            // title is relabelled as the combined week/month champion, so the actor appears once.
            if (nonthid == weekid) {
                contentHolder.monthStarLayout.setVisibility(View.GONE);
                Glide.with(mContext).load(weakUrl).thumbnail(0.1f).error(R.mipmap.avatar_default_icon).into(contentHolder.weakStar);
                contentHolder.weakName.setText(weekStar.getActor().getRealName());
                contentHolder.weekTitleTv.setText("周/月冠军");
                // The subtitle joins age, sex label and height in centimetres: age 25, sex code 1
                // and height 170 give "25   男  170cm".
                contentHolder.weakContent.setText(ageweek + "   " + (getsetsex(weekStar.getActor().getSex())) + "  " + weekStar.getActor().getHeight() + "cm");
                contentHolder.weakStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorPageActivity.launch(mContext, weekid);
                    }
                });
            } else {
                // With different winners both blocks are filled, and each avatar opens its own
                // actor's page using the id saved by setDate.
                Glide.with(mContext).load(weakUrl).thumbnail(0.1f).error(R.mipmap.avatar_default_icon).into(contentHolder.weakStar);
                contentHolder.weakName.setText(weekStar.getActor().getRealName());
                contentHolder.weakContent.setText(ageweek + "   " + (getsetsex(weekStar.getActor().getSex())) + "  " + weekStar.getActor().getHeight() + "cm");
                contentHolder.weakStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorPageActivity.launch(mContext, weekid);
                    }
                });
                contentHolder.monthContent.setText(agemonth + "  " + (getsetsex(monStar.getActor().getSex())) + "   " + monStar.getActor().getHeight() + "cm");
                contentHolder.monthName.setText(monStar.getActor().getRealName());
                Glide.with(mContext).load(monthURL).thumbnail(0.1f).error(R.mipmap.avatar_default_icon).into(contentHolder.monthStar);
                contentHolder.monthStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorPageActivity.launch(mContext, nonthid);
                    }
                });
            }
            // The banner starts only after setBar has supplied URLs. Glide loads each path,
            // showing the default avatar while loading and on error.
            if (mBars != null) {
                contentHolder.detail_banner.setImages(mBars).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).placeholder(R.mipmap.avatar_default_icon).thumbnail(0.1f).error(R.mipmap.avatar_default_icon).into(imageView);
                    }
                }).start();
            }
        } else {
            // A topic row maps its layout position back to a list index. That index is stored on
            // the holder and captured by the click listener.
            final int pos = getRealPosition(contentHolder);
            SystemTopicEntity topic = list.get(pos);
            PhotoUtil.loadingImg(mContext, contentHolder.pic, topic.imgUrl);
            contentHolder.readingNumberTv.setText("" + topic.readCount);
            contentHolder.titleTv.setText(topic.content);
            contentHolder.setmPostion(pos);

            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening a topic needs a signed-in user; without one, the login screen opens
                    // instead.
                    if ((UserCenter.getUser() == null)) {
                        LoginActivity.launch(mContext);
                    } else {
                        TopicDetailActivity.launch(mContext, list.get(pos).id, TYPE);
                    }
                }
            });
        }
    }

    /**
     * Example: with a header, layout position 3 maps to list index 2; without a header, positions
     * and indices match.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public class ViewContentHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView titleTv;
        TextView readingNumberTv;
        Banner detail_banner;
        ImageView weakStar;
        TextView weakName;
        TextView weakContent;
        ImageView monthStar;
        TextView monthName;
        TextView monthContent;
        TextView weekTitleTv;
        LinearLayout monthStarLayout;
        /**
         * Set during topic binding to the row's list index.
         */
        private int mPostion;
        LinearLayout weekStarLayout;

        public void setmPostion(int postion) {
            mPostion = postion;
        }

        public ViewContentHolder(View view) {
            super(view);
            // Header-only views are looked up just for the shared header view. The topic fields
            // below are looked up for every view, so in the header they are null where its layout
            // lacks those ids.
            if (view == mHeaderView) {
                detail_banner = (Banner) view.findViewById(R.id.detail_banner);
                weakStar = (ImageView) view.findViewById(R.id.weak_star);
                weakName = (TextView) view.findViewById(R.id.weak_name);
                weakContent = (TextView) view.findViewById(R.id.weak_content);
                monthStar = (ImageView) view.findViewById(R.id.month_star);
                monthName = (TextView) view.findViewById(R.id.month_name);
                monthContent = (TextView) view.findViewById(R.id.month_content);
                weekTitleTv = (TextView) view.findViewById(R.id.textView3);
                monthStarLayout = (LinearLayout) view.findViewById(R.id.monthStar);
                weekStarLayout = (LinearLayout) view.findViewById(R.id.weekStar);
            }
            if (view != null) {
                pic = (ImageView) view.findViewById(R.id.pic);
                readingNumberTv = (TextView) view.findViewById(R.id.readingNumberTv);
                titleTv = (TextView) view.findViewById(R.id.titleTv);
                // An empty listener; for topic rows, onBindViewHolder replaces it with the one
                // that opens the topic.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
    }

    /**
     * Actor summary holder bound through ButterKnife; its click handler reads actorVOEntity when
     * the tap happens, not when the holder is created.
     */
    public class ViewTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.companyTv)
        TextView companyTv;
        @BindView(R.id.rankTv)
        TextView rankTv;
        @BindView(R.id.tagHobbyView)
        TagListView tagHobbyView;
        @BindView(R.id.userDataTv)
        TextView userDataTv;
        @BindView(R.id.tagSpecialtyView)
        TagListView tagSpecialtyView;

        actorVOEntity actorVOEntity;
        List<actorVOEntity> list = new ArrayList<>();
        boolean isShowMon = true;

        public ViewTopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until actorVOEntity is set with a non-null actor; after that
                    // they open that actor's page.
                    if (actorVOEntity == null || actorVOEntity.getActor() == null) {
                        return;
                    } else {
                        ActorPageActivity.launch(mContext, actorVOEntity.getActor().getId());
                    }

                }
            });
        }
    }
}
