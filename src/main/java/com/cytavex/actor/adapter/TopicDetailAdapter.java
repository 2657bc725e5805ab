/*
 * Feeds a RecyclerView that shows one topic: an optional header row built from topData, followed
 * by comment rows from list. setTopData replaces the header data, setDate replaces the comments
 * and addDate extends them, and each call refreshes the whole list. getItemCount and
 * getItemViewType shift comment positions by one when a header exists. The header renders the
 * topic text either as cleaned HTML in a WebView or as plain text, lays out images, likers and
 * counters, and starts like or share requests through LikeAndShare; a successful like reports back
 * to the header through mHandler. Comment rows show each comment and its nested replies, and
 * forward reply taps to the hosting activity.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.activity.LikeListActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.bean.CommentChildEntity;
import com.cytavex.actor.bean.CommentEntity;
import com.cytavex.actor.bean.ImgEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.TopicDeatailBodyEntity;
import com.cytavex.actor.bean.TopicListEntity;
import com.cytavex.actor.bean.TopicUserLikeEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.dialog.ShareDialog;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.NestFullListViewAdapter;
import com.cytavex.actor.view.NestFullViewHolder;
import com.cytavex.actor.view.PicLayout;
import com.google.gson.reflect.TypeToken;
import com.sqk.emojirelease.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class TopicDetailAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    private int mPosition = 1;
    /**
     * Fixed height in pixels given to the plain-text header when there are no images; computed
     * once in each constructor.
     */
    int heigt = 0;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_TOP = 0, TYPE_CONTENT = 1;
    private List<CommentEntity> list = new ArrayList<>();
    TopicDeatailBodyEntity topData;
    TopicListEntity topic;
    private int topicId;
    private Handler mHandler;
    /**
     * Static, so it is shared by every adapter instance. The four-argument constructor sets it,
     * and adapters made with the other constructors see whatever tag was stored last, initially an
     * empty string.
     */
    private static String type = "";
    /**
     * Like icon for the header, reassigned on each header bind and again by the handler.
     */
    Drawable drawable;


    public TopicDetailAdapter(Activity context) {
        mContext = context;
        // Screen width minus a 16 dp margin, scaled to a 1.86 aspect ratio. For example, a 1080 px
        // screen where dip2px(16.0F) yields 48 gives a width of 1032 and a heigt of 554 after
        // truncation.
        int width = SettingUtil.getDisplaywidthPixels() - SettingUtil.dip2px(16.0F);
        heigt = (int) (width / 1.86);
    }

    /**
     * topic and topicId choose which actor page the header avatar opens.
     */
    public TopicDetailAdapter(Activity context, TopicListEntity topic, int topicId) {
        mContext = context;
        int width = SettingUtil.getDisplaywidthPixels() - SettingUtil.dip2px(16.0F);
        heigt = (int) (width / 1.86);
        this.topic = topic;
        this.topicId = topicId;
    }

    public TopicDetailAdapter(Activity context, TopicListEntity topic, int topicId, String tag) {
        mContext = context;
        int width = SettingUtil.getDisplaywidthPixels() - SettingUtil.dip2px(16.0F);
        heigt = (int) (width / 1.86);
        this.topic = topic;
        this.topicId = topicId;
        TopicDetailAdapter.type = tag;

    }

    /**
     * Resolves the liked state before refreshing. It reads a flag stored under "shareId_like" plus
     * the master id (for id 42 the key is "shareId_like42"), which a successful like sets, and
     * forces true when the server's praiseType is above zero. Passing null removes the header row.
     */
    public void setTopData(TopicDeatailBodyEntity data) {
        this.topData = data;
        if (data != null && data.master != null) {
            data.master.isLike = SettingUtil.getTagBolean("shareId_like" + data.master.id);
            if (data.master.praiseType > 0) {
                data.master.isLike = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the comments with the given ones, sorted newest first by addTime. The sort reorders
     * the caller's list in place, and null simply empties the adapter.
     */
    public void setDate(List<CommentEntity> comments) {
        list.clear();
        if (comments != null) {
            Collections.sort(comments, new Comparator<CommentEntity>() {
                @Override
                public int compare(CommentEntity lhs, CommentEntity rhs) {
                    return (int) (rhs.addTime - lhs.addTime);
                }
            });
            list.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments after the existing ones. Only the new batch is sorted, so each
     * batch is newest first within itself and the whole list is ordered batch by batch.
     */
    public void addDate(List<CommentEntity> comments) {
        if (comments != null) {
            Collections.sort(comments, new Comparator<CommentEntity>() {
                @Override
                public int compare(CommentEntity lhs, CommentEntity rhs) {
                    return (int) (rhs.addTime - lhs.addTime);
                }
            });
            list.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the header only while topData is set; without it, every row including position
     * 0 is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && topData != null) {
            return TYPE_TOP;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * An unknown view type leaves the holder null; only the two type ids above are ever produced.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_TOP:
                mViewHolder = new ViewTopHolder(mInflater.inflate(R.layout.topic_head_layout, parent, false));
                break;
            case TYPE_CONTENT:
                mViewHolder = new ViewContentHolder(mInflater.inflate(R.layout.topic_comment_item, parent, false));
                break;
        }
        return mViewHolder;

    }


    /**
     * topData and topData.master must be non-null when the header row is bound, since both are
     * dereferenced without checks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mPosition = position;
        if (holder instanceof ViewTopHolder) {
            final ViewTopHolder topHolder = (ViewTopHolder) holder;

            // Collects image URLs; an empty list later selects the plain-text layout.
            List<String> imgs = new ArrayList<>();
            if (topData.imgList != null) {
                for (ImgEntity img : topData.imgList) {
                    imgs.add(img.imgUrl);
                }
            }

            if (topData.master.content.length() <= 100) {//当文字内容大于一百的时候，不加载多图
                topHolder.picLayout.setPicList(imgs, -1, topData.master.state);
            }
            // The tag picks how the header text is shown. Two fixed labels render the content as
            // HTML in the WebView and hide the header; any other tag shows the nickname and puts
            // the plain text in conTV.
            if (type != null) {
                Log.i("tag", type);
                if (type.equals("消息")) {
                    topHolder.headRL.setVisibility(View.GONE);
                    // For the first label, the avatar and rank stay visible when a head image
                    // exists; the second label always hides them.
                    if (topData.headImg == null) {
                        topHolder.avaterIv.setVisibility(View.GONE);
                        topHolder.rankTv.setVisibility(View.GONE);
                    }
                    topHolder.cotentTv.setBackgroundColor(Color.TRANSPARENT);
                    topHolder.cotentTv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    topHolder.cotentTv.getSettings().setJavaScriptEnabled(true);
                    topHolder.cotentTv.setWebChromeClient(new WebChromeClient());
                    // getNewContent cleans the HTML and widens its images. A null base URL loads
                    // the page with no origin, and a parse failure loads an empty page.
                    topHolder.cotentTv.loadDataWithBaseURL(null, getNewContent(topData.master.content), "text/html", "utf-8", null);
                    topHolder.conTV.setVisibility(View.GONE);
                } else if (type.equals("广场正文")) {
                    topHolder.headRL.setVisibility(View.GONE);
                    topHolder.avaterIv.setVisibility(View.GONE);
                    topHolder.rankTv.setVisibility(View.GONE);
                    topHolder.cotentTv.setBackgroundColor(Color.TRANSPARENT);
                    topHolder.cotentTv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    topHolder.cotentTv.getSettings().setJavaScriptEnabled(true);
                    topHolder.cotentTv.setWebChromeClient(new WebChromeClient());
                    topHolder.cotentTv.loadDataWithBaseURL(null, getNewContent(topData.master.content), "text/html", "utf-8", null);
                    topHolder.conTV.setVisibility(View.GONE);
                } else {
                    topHolder.nameTv.setText(topData.nickName);
                    topHolder.conTV.setText(topData.master.content);
                    topHolder.cotentTv.setVisibility(View.GONE);
                }
            } else {
                topHolder.conTV.setText(topData.master.content);
                topHolder.cotentTv.setVisibility(View.GONE);
            }
            // cotentTv2 always receives the plain text; the image check that follows runs after
            // the tag branch and overrides the WebView visibility set there. Images keep the
            // WebView, and plain text switches to cotentTv2 with its height forced.
            topHolder.cotentTv2.setText(topData.master.content);
            //判断是多图还是纯文本
            if (imgs.size() > 0) {
                topHolder.cotentTv.setVisibility(View.VISIBLE);
                topHolder.cotentTv2.setVisibility(View.GONE);
            } else {
                topHolder.cotentTv.setVisibility(View.GONE);
                topHolder.cotentTv2.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams p = topHolder.cotentTv2.getLayoutParams(); //取控件textView当前的布局参数
                p.height = heigt;// 控件的高强制设成 heigt
                topHolder.cotentTv2.setLayoutParams(p); //使设置好的布局参数应用到控件
            }

            // Opens the author's page by topic.actorId when a topic was passed, otherwise by
            // topicId; bindTopData replaces this listener with its own in the topic case.
            topHolder.avaterIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (topic == null) {
                        ActorPageActivity.launch(mContext, topicId);
                    } else {
                        ActorPageActivity.launch(mContext, topic.actorId);
                    }
                }
            });
            // Counts are prefixed with "" so setText receives a String rather than an int, which
            // it would read as a resource id.
            topHolder.timeTvTv.setText(" " + Utils.getDateTime(topData.master.addTime));
            topHolder.likeTv.setText("" + topData.master.praise);
            topHolder.shareNumTv.setText("" + topData.master.forward);
            topHolder.commentNumTv.setText("" + topData.master.commentCount);

            //点赞
            drawable = mContext.getResources().getDrawable(R.mipmap.like_icon);
            if (topData.master.isLike) {
                drawable = mContext.getResources().getDrawable(R.mipmap.like_icon_p);
            }
            // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
            // variant, draws with the drawable's current bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Recreated on every header bind and tied to that holder, so a like response updates
            // the header that was bound last. It is created on the UI thread, where its messages
            // are handled. msg.what carries the new like count, and zero is ignored; for example,
            // praise 4 becomes 5, and the label shows "5" with the pressed icon.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != 0) {
                        topHolder.likeTv.setText("" + msg.what);
                        drawable = mContext.getResources().getDrawable(R.mipmap.like_icon_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        topHolder.likeTv.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            };
            topHolder.likeTv.setCompoundDrawables(drawable, null, null, null);
            // Runs after the tag branch, so it makes headRL visible again even for the labels that
            // hid it above.
            topHolder.bindTopData();
            List<TopicUserLikeEntity> likers = new ArrayList<>();
            // Likers are copied from the array into a list. With no likers, the avatar strip and
            // its "more" icon become INVISIBLE, so they still keep their space.
            if (topData.praiseList != null && topData.praiseList.length > 0) {
                for (TopicUserLikeEntity liker : topData.praiseList) {
                    likers.add(liker);
                }
                topHolder.setDate(likers);
                topHolder.userAvatersListView.setVisibility(View.VISIBLE);
                topHolder.userAvatersMore.setVisibility(View.VISIBLE);
            } else {
                topHolder.userAvatersListView.setVisibility(View.INVISIBLE);
                topHolder.userAvatersMore.setVisibility(View.INVISIBLE);
            }
        } else {
            ViewContentHolder contentHolder = (ViewContentHolder) holder;
            // The comment index is the adapter position minus one when a header occupies position
            // 0; for example, position 3 with a header reads list.get(2).
            final CommentEntity commentEntity = list.get(position - (topData == null ? 0 : 1));
            contentHolder.nameTv.setText(commentEntity.realName);
            contentHolder.rankTv.setText(commentEntity.integralName);
            PhotoUtil.loadingCircle(mContext, contentHolder.avaterIv, commentEntity.headImg, R.mipmap.avatar_default_icon);
            contentHolder.timeTv.setText(Utils.getDateTime(commentEntity.addTime));
            // Stored so that the reply button knows which comment it answers.
            contentHolder.setCommentEntity(commentEntity);
            contentHolder.cotentTv.setText(commentEntity.content);
            // Re-renders the text just set, turning emoji markup into images.
            displayTextView(contentHolder.cotentTv);
            contentHolder.avaterIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorPageActivity.launch(mContext, commentEntity.actorId);
                }
            });

            if (commentEntity.beenCommentList != null && commentEntity.beenCommentList.length > 0) {
                // A fresh nested adapter is built on every bind, over a copy of the reply array.
                List<CommentChildEntity> list = new ArrayList<>(Arrays.asList(commentEntity.beenCommentList));
                NestFullListViewAdapter adapter = new NestFullListViewAdapter<CommentChildEntity>(R.layout.topic_comment_second_item, list) {
                    @Override
                    public void onBind(int p, final CommentChildEntity r, NestFullViewHolder holder) {
                        // Each reply line starts with the replier's and the replied-to user's
                        // names in red, joined by a fixed label. The line is built as HTML and
                        // rendered through Html.fromHtml.
                        String replyHeader = "<font color='#C52F30'>" + r.realName + "</font>回复" + "<font color='#C52F30'>" + r.beenCommentName + "</font>：";
                        holder.setText(R.id.UserDateTv, Html.fromHtml(replyHeader));
                        holder.setText(R.id.replyTv, r.content);
                        displayTextView((TextView) holder.getView(R.id.replyTv));
                    }
                };
                contentHolder.secondLevelCommentListView.setAdapter(adapter);
                displayTextView(contentHolder.cotentTv);
            } else {
                // A reused row drops the replies of the comment it showed before.
                contentHolder.secondLevelCommentListView.setAdapter(null);
            }
        }

    }

    /**
     * Replaces the view's text with the emoji-rendered version; on IOException the stack trace is
     * printed and the plain text stays.
     */
    private void displayTextView(TextView v) {
        try {
            EmojiUtil.handlerEmojiText(v, v.getText().toString(), mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one extra row for the header when topData is set; for example, 5 comments with a
        // header give 6 rows.
        return list.size() + (topData == null ? 0 : 1);
    }


    public class ViewTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cotentTv)
        WebView cotentTv;
        @BindView(R.id.cotentTv2)
        TextView cotentTv2;
        @BindView(R.id.timeTvTv)
        TextView timeTvTv;
        @BindView(R.id.picLayout)
        PicLayout picLayout;
        @BindView(R.id.likeTv)
        TextView likeTv;
        @BindView(R.id.userAvatersListView)
        NestFullListView userAvatersListView;
        @BindView(R.id.commentNumTv)
        TextView commentNumTv;
        @BindView(R.id.shareNumTv)
        TextView shareNumTv;
        @BindView(R.id.userAvatersMore)
        ImageView userAvatersMore;
        @BindView(R.id.avaterIv)
        CircleImageView avaterIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.rankTv)
        TextView rankTv;
        @BindView(R.id.headRL)
        RelativeLayout headRL;
        @BindView(R.id.conTV)
        TextView conTV;

        /**
         * The avatar adapter and the item click listener share this one list instance. setDate
         * refills it instead of replacing it, so a click index always matches the avatar shown.
         */
        List<TopicUserLikeEntity> likers = new ArrayList<>();
        NestFullListViewAdapter adapter = null;//头像列表

        public ViewTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            userAvatersListView.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
                @Override
                public void onItemClick(NestFullListView parent, View view, int position) {
                    // Opens the profile of the liker at the tapped position.
                    ActorPageActivity.launch(mContext, likers.get(position).id);
                }
            });
        }

        /**
         * Fills name, rank and avatar from topData and shows headRL. With a topic, it also makes
         * the avatar visible and binds its click to topic.actorId.
         */
        public void bindTopData() {

            if (type != null && topic == null) {
                headRL.setVisibility(View.VISIBLE);
                nameTv.setText(topData.nickName);
                rankTv.setText(topData.integralName);
                PhotoUtil.loadingCircle(mContext, avaterIv, topData.headImg, R.mipmap.avatar_default_icon);
                headRL.setVisibility(View.VISIBLE);
            } else {
                if (topic != null) {
                    headRL.setVisibility(View.VISIBLE);
                    nameTv.setText(topData.nickName);
                    rankTv.setText(topData.integralName);
                    avaterIv.setVisibility(View.VISIBLE);
                    PhotoUtil.loadingCircle(mContext, avaterIv, topData.headImg, R.mipmap.avatar_default_icon);
                    avaterIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActorPageActivity.launch(mContext, topic.actorId);
                        }
                    });
                } else {
                    headRL.setVisibility(View.VISIBLE);
                    nameTv.setText(topData.nickName);
                    rankTv.setText(topData.integralName);
                    avaterIv.setVisibility(View.VISIBLE);
                    PhotoUtil.loadingCircle(mContext, avaterIv, topData.headImg, R.mipmap.avatar_default_icon);
                    headRL.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Rebuilds the avatar adapter over likers; null input empties likers but leaves the
         * previous adapter attached.
         */
        public void setDate(List<TopicUserLikeEntity> data) {
            likers.clear();
            if (data != null) {
                likers.addAll(data);
                adapter = new NestFullListViewAdapter<TopicUserLikeEntity>(R.layout.item_user_avater, likers) {
                    @Override
                    public void onBind(int pos, TopicUserLikeEntity mr, NestFullViewHolder holder) {
                        PhotoUtil.loadingCircle(mContext, (ImageView) holder.getView(R.id.avaterIv), mr.headImg, R.mipmap.avatar_default_icon);
                    }
                };
                userAvatersListView.setAdapter(adapter);
            }
        }

        /**
         * Reached through the debounced listeners in the binding class and dispatched by view id.
         */
        @OnClick({R.id.likeTv, R.id.shareNumTv, R.id.userAvatersMore})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.likeTv:
                    // State 1 is a like, and it is the only state that updates the counter locally
                    // on success.
                    LikeAndShare(topData.master.id, 1);
                    break;
                case R.id.shareNumTv:
                    // Opens the share dialog and also reports a share to the server as state 3;
                    // the share count shown is not updated locally.
                    ShareDialog.shareSquare(mContext, topData.master.id, topData.master.content);
                    LikeAndShare(topData.master.id, 3);
                    break;
                case R.id.userAvatersMore:
                    LikeListActivity.launch(mContext, topData.master.id);
                    Log.i("tag", topData.master.id + "");
                    break;
                default:
                    break;
            }

        }
    }

    public class ViewContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avaterIv)
        CircleImageView avaterIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.rankTv)
        TextView rankTv;
        @BindView(R.id.replyBt)
        ImageView replyBt;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.cotentTv)
        TextView cotentTv;
        @BindView(R.id.secondLevelCommentListView)
        NestFullListView secondLevelCommentListView;

        /**
         * Set on every bind, so a reused row replies to the comment it currently shows.
         */
        public void setCommentEntity(CommentEntity commentEntity) {
            this.commentEntity = commentEntity;
        }

        private CommentEntity commentEntity;

        public ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.replyBt)
        public void onClick() {
            // The reply is forwarded only when the host is a TopicDetailActivity and a comment is
            // bound; otherwise the tap does nothing.
            if (mContext instanceof TopicDetailActivity && commentEntity != null) {
                ((TopicDetailActivity) mContext).setReplyUser(commentEntity.id, commentEntity.realName);
            }
        }
    }

    /**
     * Cleans the HTML with jsoup's relaxed whitelist, then styles every img to full width with
     * automatic height so images fit the WebView column. Any exception yields an empty string.
     */
    private String getNewContent(String htmltext) {

        try {
            Document doc = Jsoup.parse(Jsoup.clean(htmltext, Whitelist.relaxed()));
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("style", "width:100%;height:auto;");
            }
            return doc.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a waiting dialog, sends the like or share for shareId with the current user id, and
     * closes the dialog on either response or failure. Only a successful like (status 0, state 1)
     * increments praise, marks the topic liked, stores the "shareId_like" flag that setTopData
     * reads, and posts the new count to mHandler.
     */
    public void LikeAndShare(final int shareId, final int state) {
        DialogTools.showWaittingDialog(mContext);
        GroupHttpMethod.TopicLikeAndShare(shareId, UserCenter.getUserId(), state, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A status of 0 from the result is treated as success.
                if (result != null && result.getStatus() == 0 && state == 1) {
                    if (topData != null && topData.master != null) {
                        topData.master.isLike = true;
                        topData.master.praise = topData.master.praise + 1;
                        SettingUtil.setTagBolean("shareId_like" + shareId, true);
                        Message msg = new Message();
                        msg.what = topData.master.praise;
                        // Posting through the handler applies the counter and icon change to the
                        // header holder on the UI thread.
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(IOException exception) {
                super.onFailure(exception);
                DialogTools.closeWaittingDialog();
            }
        });
    }
}
