/*
 * Shows up to two actor cards in a ViewPager inside one RecyclerView row and flips between them
 * every three seconds. bindDate builds a card for each non-null actor into viewList and installs a
 * fresh MyAdapter, which fills each card from its actor when the page is created. bindDate and the
 * attach listener share handler and scrollRunnable, and each removes pending posts before posting,
 * so one flip cycle runs at a time. Tapping a card opens its actor's page.
 */
package com.cytavex.actor.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.bean.TagGeXingEntity;
import com.cytavex.actor.bean.TagTeChangEnttiy;
import com.cytavex.actor.bean.actorVOEntity;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.ChildViewPager;
import com.cytavex.actor.view.TagEntity;
import com.cytavex.actor.view.TagListView;
import com.cytavex.actor.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupNewestTopHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.vp)
    ChildViewPager vp;
    Activity mContext;

    public GroupNewestTopHolder(View itemView, Activity context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
        // The scroll timer runs only while the row is on screen, so a recycled row or a destroyed
        // screen does not keep it, and it starts again when the row is shown again.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a repeated attach from starting a second chain of posts,
                // which would flip the pages twice as often.
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(scrollRunnable);
            }
        });
    }

    /**
     * Pages are added in the order top1, top2 with nulls skipped, so a lone top2 becomes page 0;
     * with one actor or none the timer fires once and stops. Any exception is printed and reported
     * with a toast.
     */
    public void bindDate(actorVOEntity top1, actorVOEntity top2) {
        try {
            viewList.clear();
            for (int i = 0; i < 2; i++) {
                if (i == 0 && top1 != null) {
                    TopView topView = new TopView(mContext);
                    topView.setActor(top1);
                    viewList.add(topView);
                }
                if (i == 1 && top2 != null) {
                    TopView topView = new TopView(mContext);
                    topView.setActor(top2);
                    viewList.add(topView);
                }
            }

            // A new adapter makes the pager create its pages again from the refilled viewList;
            // getItemPosition keeps the default, so a data change notice alone would leave
            // existing pages in place.
            vp.setAdapter(new MyAdapter());
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("有异常");
        }
    }

    /**
     * Field initializers run before the constructor body, so handler and scrollRunnable already
     * exist when the attach listener is added. The no-argument Handler posts to the looper of the
     * thread that builds the holder.
     */
    private Handler handler = new Handler();
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages there is nothing to alternate. Returning without reposting
            // ends the cycle until the next bind, or the row's next attach, posts it again.
            if (vp == null || vp.getAdapter() == null || vp.getAdapter().getCount() <= 1) {
                return;
            }
            // On page 0 it goes to 1, and on any other page it goes to 0, so two pages alternate
            // every 3000 ms.
            int index = vp.getCurrentItem();
            if (index == 0) {
                vp.setCurrentItem(1);
            } else {
                vp.setCurrentItem(0);
            }
            // Reposting keeps the cycle going; the detach callback's remove call ends it.
            handler.postDelayed(scrollRunnable, 3000);
        }
    };

    /**
     * Pages in display order, read by MyAdapter for its count and its page views; cleared and
     * refilled on each bind.
     */
    private List<TopView> viewList = new ArrayList<TopView>();

    class MyAdapter extends PagerAdapter {
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getCount() {
            return viewList.size();
        }

        /**
         * Removes the page's own view, which may no longer be in viewList after a rebind refilled it.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Keeps PagerAdapter's default of POSITION_UNCHANGED, so existing pages are not recreated
         * when the data changes.
         */
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public CharSequence getPageTitle(int position) {
            return position + "";
        }

        /**
         * Adds the card to the pager first, then fills its views from the actor each time the page
         * is created; a card with no actor stays as inflated.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position).view);
            TopView holder = viewList.get(position);
            actorVOEntity entity = holder.getActor();
            if (entity == null) {
                return viewList.get(position).view;
            }
            PhotoUtil.loadingImg(mContext, holder.pic, entity.getActor().getHeadImg());

            holder.nameTv.setText(entity.getActor().getNickName());
            // A broker value of 0 picks the first company label and any other value picks the
            // second; a star type of 2 picks the first rank label, and anything else picks the
            // second.
            if (entity.getActor().getBroker() == 0) {
                holder.companyTv.setText("无经纪公司");
            } else {
                holder.companyTv.setText("有经纪公司");
            }

            if (entity.getActor().getStarType() == 2) {
                holder.rankTv.setText("月冠军");
            } else {
                holder.rankTv.setText("周冠军");
            }
            // Sex 0 picks the first label and any other value picks the second; for example, a
            // height of 170 puts " 170cm " before the birthday.
            holder.userDataTv.setText((entity.getActor().getSex() == 0 ? "女" : "男") + " " + entity.getActor().getHeight() + "cm "
                    + entity.getActor().getBirthday());
            // The counter counts every label but adds one only while it is below 4, so five labels
            // give three tags and a null list gives none. The same limit holds for specialties
            // below.
            holder.tagHobbyView.setTags(new ArrayList<TagEntity>() {
                {
                    if (entity.getLables() != null) {
                        int i = 0;
                        for (TagGeXingEntity tagGeXingEntity : entity.getLables()) {
                            i++;
                            if (i < 4) {
                                add(new TagEntity(tagGeXingEntity.getId(), tagGeXingEntity.getLabelName()));
                            }
                        }
                    }
                }
            }, false);
            holder.tagSpecialtyView.setTags(new ArrayList<TagEntity>() {
                {
                    if (entity.getSpecialiy() != null) {
                        int i = 0;
                        for (TagTeChangEnttiy teChangEnttiy : entity.getSpecialiy()) {
                            i++;
                            if (i < 4) {
                                add(new TagEntity(teChangEnttiy.getId(), teChangEnttiy.getSpecialtyName()));
                            }
                        }
                    }
                }
            }, false);
            return viewList.get(position).view;
        }
    }

    class TopView implements View.OnClickListener {

        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.companyTv)
        TextView companyTv;
        @BindView(R.id.rankTv)
        TextView rankTv;
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.tagHobbyView)
        TagListView tagHobbyView;
        @BindView(R.id.userDataTv)
        TextView userDataTv;
        @BindView(R.id.tagSpecialtyView)
        TagListView tagSpecialtyView;
        public View view;
        Context context;
        actorVOEntity actor;

        public void setActor(actorVOEntity actor) {
            this.actor = actor;
        }

        public actorVOEntity getActor() {
            return actor;
        }

        public TopView(Context context) {
            this.context = context;
            // Inflates with the holder's activity; the context argument is used only for
            // launching. With no parent, the layout params of the layout root are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goup_newest_top_child, null);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (actor != null) {
                // Opens the page of the card's actor by id; before setActor is called, the tap
                // does nothing.
                ActorPageActivity.launch(context, actor.getActor().getId());
            }
        }
    }
}
