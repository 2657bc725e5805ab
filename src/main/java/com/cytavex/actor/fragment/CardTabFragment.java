/*
 * Shows the signed-in actor's profile card: avatar, a column of icon-labelled facts, hobby and
 * specialty tags, a rank badge, photos, one video and a list of works. Each init method draws one
 * section from data cached in UserCenter, so the card first renders whatever is already cached.
 * getUserinfo then starts a chain of requests in a fixed order: actor info, photos, works, videos.
 * Each callback saves its result to the cache, redraws its section if the views are still bound,
 * and starts the next request. When the fragment is shown again, onHiddenChanged redraws every
 * section from the cache without fetching anything.
 */
package com.cytavex.actor.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ShareCardActivity;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.activity.VideoActivity;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.bean.PhotoEntity;
import com.cytavex.actor.bean.TagGeXingEntity;
import com.cytavex.actor.bean.TagTeChangEnttiy;
import com.cytavex.actor.bean.UserVOEntity;
import com.cytavex.actor.bean.VideoEitity;
import com.cytavex.actor.bean.WorkEntity;
import com.cytavex.actor.common.CommentTool;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.FindUserInfoJson;
import com.cytavex.actor.jsonbean.FindWorksJson;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.tools.XingZuoUtil;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.NestFullListViewAdapter;
import com.cytavex.actor.view.NestFullViewHolder;
import com.cytavex.actor.view.PicLayout;
import com.cytavex.actor.view.TagEntity;
import com.cytavex.actor.view.TagListView;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardTabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    @BindView(R.id.avaterIv)
    CircleImageView avaterIv;
    @BindView(R.id.Tv1)
    TextView Tv1;
    @BindView(R.id.Tv2)
    TextView Tv2;
    @BindView(R.id.Tv3)
    TextView Tv3;
    @BindView(R.id.Tv4)
    TextView Tv4;
    @BindView(R.id.Tv5)
    TextView Tv5;
    @BindView(R.id.Tv6)
    TextView Tv6;
    @BindView(R.id.tagHobbyView)
    TagListView tagHobbyView;
    @BindView(R.id.shareTv)
    TextView shareTv;
    @BindView(R.id.ssetTv)
    TextView ssetTv;
    @BindView(R.id.Tv7)
    TextView Tv7;
    @BindView(R.id.Tv8)
    TextView Tv8;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.picLayout)
    PicLayout picLayout;
    @BindView(R.id.worksMore)
    ImageView worksMore;
    @BindView(R.id.worksListView)
    NestFullListView worksListView;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.picTv)
    TextView picTv;
    @BindView(R.id.picMore)
    ImageView picMore;
    @BindView(R.id.rankTv)
    TextView rankTv;
    @BindView(R.id.Tv9)
    TextView Tv9;
    @BindView(R.id.Tv10)
    TextView Tv10;
    @BindView(R.id.Tv11)
    TextView Tv11;
    @BindView(R.id.Tv12)
    TextView Tv12;
    @BindView(R.id.tagSpecialtyView)
    TagListView tagSpecialtyView;
    @BindView(R.id.videoPic)
    ImageView videoPic;
    @BindView(R.id.playIv)
    ImageView playIv;
    @BindView(R.id.videoFL)
    FrameLayout videoFL;
    @BindView(R.id.videoMore)
    ImageView videoMore;
    @BindView(R.id.worksTitle)
    TextView worksTitle;
    @BindView(R.id.videoTitle)
    TextView videoTitle;
    Unbinder unbinder;
    /**
     * URL of the video shown on the card. initVideo sets it, and the click handler reads it,
     * opening the player only when it is non-empty.
     */
    private String videoUrl = null;

    /**
     * Puts the argument in the fragment's Bundle so it survives re-creation; onCreate reads it
     * back into mParam1.
     */
    public static CardTabFragment newInstance(String param1) {
        CardTabFragment fragment = new CardTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_tab, container, false);
        // Binding must come before the init calls, because they write to the bound views;
        // onDestroyView releases it through the stored unbinder.
        unbinder = ButterKnife.bind(this, view);
        // Cached data is drawn first so the card appears at once; getUserinfo then refreshes the
        // cache over the network and redraws.
        initUserInfo();
        initPhoto();
        initVideo();
        initwork();
        getUserinfo();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only cached data is redrawn here; no request is issued, so the card shows whatever the
        // last completed chain stored.
        if (!hidden) {
            initUserInfo();
            initPhoto();
            initVideo();
            initwork();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, and the network callbacks check for that
        // before drawing.
        unbinder.unbind();
        Log.i("tag", "destroy view mp");

    }

    /**
     * Share and settings open their screens. The video cover and the play icon both open the
     * player, but only once initVideo has found a video URL.
     */
    @OnClick({2131689629, 2131689837, 2131689811, 2131689696, 2131689813})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareTv:
                ShareCardActivity.launch(getActivity());
                break;
            case R.id.playIv:
                if (!TextUtils.isEmpty(videoUrl))
                    VideoActivity.launch(getActivity(), videoUrl);
                break;
            case R.id.ssetTv:
                UserInfoActivity.launch(getActivity());
                break;
            case R.id.videoPic:
                if (!TextUtils.isEmpty(videoUrl))
                    VideoActivity.launch(getActivity(), videoUrl);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds an ordered list of icon and text pairs from the cached actor record, writes them into
     * the Tv1 to Tv12 slots, then sets the description, tags and rank badge. Nothing is drawn if
     * there is no cached record or actor.
     */
    public void initUserInfo() {

        UserVOEntity user = UserCenter.getUserDesc();
        if (user != null && user.actor != null) {
            PhotoUtil.loadingCircle(getActivity(), avaterIv, user.actor.getHeadImg(), R.mipmap.avatar_default_icon);

            // The twelve slots are filled in order. The entries below number at least three (sex,
            // weight, height) and at most eleven, so every index in contents exists in views.
            List<TextView> views = new ArrayList<>();
            views.add(Tv1);
            views.add(Tv2);
            views.add(Tv3);
            views.add(Tv4);
            views.add(Tv5);
            views.add(Tv6);
            views.add(Tv7);
            views.add(Tv8);
            views.add(Tv9);
            views.add(Tv10);
            views.add(Tv11);
            views.add(Tv12);
            List<UserInfTag> contents = new ArrayList<>();
            if (!TextUtils.isEmpty(user.actor.getRealName())) {
                contents.add(new UserInfTag(R.mipmap.card_name_icon, user.actor.getRealName()));
            }
            // Any sex value other than 0 shows the male label.
            if (user.actor.getSex() == 0) {
                contents.add(new UserInfTag(R.mipmap.card_sex_icon, "女"));
            } else {
                contents.add(new UserInfTag(R.mipmap.card_sex_icon, "男"));
            }
            // Weight and height are always added, with no emptiness check.
            contents.add(new UserInfTag(R.mipmap.card_weight_icon, user.actor.getWeight() + ""));
            contents.add(new UserInfTag(R.mipmap.card_height_icon, user.actor.getHeight() + ""));
            // Age is shown only with a non-empty birthday and a non-zero display flag. If parsing
            // or the age computation throws, the empty catch drops just this row.
            try {
                if (!TextUtils.isEmpty(user.actor.getBirthday()) && user.actor.getDisplay() != 0)
                    contents.add(new UserInfTag(R.mipmap.card_age_icon, Utils.getAge(Utils.parse(user.actor.getBirthday())) + ""));
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(user.actor.getLanguage()))
                contents.add(new UserInfTag(R.mipmap.card_lauage_icon, user.actor.getLanguage()));
            if (!TextUtils.isEmpty(user.actor.getMajor()))
                contents.add(new UserInfTag(R.mipmap.card_zhuanye_icon, user.actor.getMajor()));

            // Only a positive constellation number is converted to a name through XingZuoUtil.
            if (user.actor.getConstellation() > 0)
                contents.add(new UserInfTag(R.mipmap.card_xingzuo_icon, XingZuoUtil.star(user.actor.getConstellation())));
            if (!TextUtils.isEmpty(user.actor.getSchool()))
                contents.add(new UserInfTag(R.mipmap.card_schol_icon, user.actor.getSchool()));
            // With a positive broker value, the broker's mobile and firm can add up to two rows.
            // Otherwise the actor's own mobile adds at most one row, under the same phone icon.
            if (user.actor.getBroker() > 0) {
                if (!TextUtils.isEmpty(user.actor.getBrokerMobile())) {
                    contents.add(new UserInfTag(R.mipmap.card_jijrmoble_icon, user.actor.getBrokerMobile()));
                }
                if (!TextUtils.isEmpty(user.actor.getBrokerageFirm()))
                    contents.add(new UserInfTag(R.mipmap.card_com_icon, user.actor.getBrokerageFirm()));
            } else {
                if (!TextUtils.isEmpty(user.actor.getMobile()))
                    contents.add(new UserInfTag(R.mipmap.card_jijrmoble_icon, user.actor.getMobile()));
            }
            // Only the first contents.size() slots are written; the remaining ones are hidden so a
            // re-render with fewer entries leaves no stale row.
            for (int i = contents.size(); i < views.size(); i++) {
                views.get(i).setVisibility(View.GONE);
            }
            // For example, with five entries, Tv1 to Tv5 are written here and Tv6 to Tv12 were
            // hidden by the loop above.
            for (int i = 0; i < contents.size(); i++) {
                TextView tv = views.get(i);
                tv.setText(contents.get(i).content);
                tv.setVisibility(View.VISIBLE);
                // The bounds are set from the drawable's minimum size because setCompoundDrawables
                // draws nothing for a drawable whose bounds are empty.
                Drawable drawable = getResources().getDrawable(contents.get(i).drawable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            }
            descTv.setText(user.actor.getRemark());
            if (user.lables != null && user.lables.length > 0) {
                // Hobby tags are cleared before being set again. When the label array is null or
                // empty, this block is skipped and the previous tags stay.
                tagHobbyView.removeAllViews();
                // The list is filled by the instance initializer of an anonymous ArrayList
                // subclass; each label becomes a TagEntity of its id and name.
                tagHobbyView.setTags(new ArrayList<TagEntity>() {
                    {

                        for (TagGeXingEntity tag : user.lables) {
                            add(new TagEntity(tag.getId(), tag.getLabelName()));
                        }
                    }
                }, false);
            }
            if (user.specialiy != null && user.specialiy.length > 0) {
                // Each specialty becomes a TagEntity of its id and specialty name; a null or empty
                // array skips this block.
                tagSpecialtyView.setTags(new ArrayList<TagEntity>() {
                    {

                        for (TagTeChangEnttiy tag : user.specialiy) {
                            add(new TagEntity(tag.getId(), tag.getSpecialtyName()));
                        }
                    }
                }, false);
            }
            // Star type 0 hides the badge, 1 shows the weekly-champion text, and any other value
            // shows the monthly-champion text.
            if (user.actor.getStarType() == 0) {
                rankTv.setVisibility(View.GONE);
            } else if (user.actor.getStarType() == 1) {
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText("周冠军");
            } else {
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText("月冠军");
            }
        }
    }

    /**
     * A null or empty cached photo list hides the photo grid, caption and more icon. Otherwise
     * they are shown and the grid gets the URL of every photo, in cached order.
     */
    public void initPhoto() {
        List<PhotoEntity> list = UserCenter.getUserPhoto();
        if (list == null || list.size() == 0) {
            picLayout.setVisibility(View.GONE);
            picTv.setVisibility(View.GONE);
            picMore.setVisibility(View.GONE);
        } else {
            // The main picture is filled through CommentTool before the grid is populated.
            CommentTool.getZhutu(getActivity(), pic);
            picLayout.setVisibility(View.VISIBLE);
            picTv.setVisibility(View.VISIBLE);
            picMore.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<>();
            for (PhotoEntity img : list) {
                imgs.add(img.getPhotoUrl());
            }
            picLayout.setPicList(imgs);
        }
    }

    /**
     * A null or empty cached list hides the video frame, more icon and title; otherwise all three
     * are shown before a video is chosen.
     */
    public void initVideo() {
        ArrayList<VideoEitity> video = UserCenter.getUserVideo();
        if (video == null || video.size() == 0) {
            videoFL.setVisibility(View.GONE);
            videoMore.setVisibility(View.GONE);
            videoTitle.setVisibility(View.GONE);
        } else {
            videoFL.setVisibility(View.VISIBLE);
            videoMore.setVisibility(View.VISIBLE);
            videoTitle.setVisibility(View.VISIBLE);
            // Show the first video that has both a cover image and a URL
            for (VideoEitity v : video) {
                if (!TextUtils.isEmpty(v.getVideoImg()) && !TextUtils.isEmpty(v.getVideoUrl())) {
                    PhotoUtil.loadingImg(getActivity(), videoPic, v.getVideoImg(), R.mipmap.defaut_eorr);
                    // The loop returns on the first match, so later videos are ignored. If no
                    // video has both fields, the frame stays visible and videoPic and videoUrl
                    // keep their earlier values.
                    videoUrl = v.getVideoUrl();
                    return;
                }
            }
        }
    }

    /**
     * Fills the works list from the cached works response. Only a null response or null movie
     * array hides the header; an empty array still shows it, above an empty list.
     */
    public void initwork() {
        FindWorksJson fwj = UserCenter.getUserWorked();
        if (fwj == null || fwj.actorMovieList == null) {
            worksMore.setVisibility(View.GONE);
            worksTitle.setVisibility(View.GONE);
        } else {
            worksMore.setVisibility(View.VISIBLE);
            worksTitle.setVisibility(View.VISIBLE);
            // The array is copied into a new ArrayList for the adapter.
            List<WorkEntity> listDate = new ArrayList<>(Arrays.asList(fwj.actorMovieList));
            worksListView.setAdapter(new NestFullListViewAdapter<WorkEntity>(R.layout.item_card_work_item, listDate) {
                @Override
                public void onBind(int pos, WorkEntity work, NestFullViewHolder holder) {
                    // Each row shows the movie type name looked up from its id, then the title in
                    // brackets with the role, then the director and co-stars.
                    holder.setText(R.id.typeTv, MovieTypeBean.getMoviesTypeName(work.getMovieTypeId()));
                    holder.setText(R.id.tv1, "【" + work.getMovieName() + "】" + "饰演角色：" + work.getRoleName());
                    holder.setText(R.id.tv2, "导演：" + work.getDirectorName() + "，" + "合作的艺人：" + work.getCooperationActor());
                }
            });
        }
    }

    /**
     * First link of the refresh chain. Success requires a non-null response, a result and actor
     * record, and status 0. Any other response, or an exception thrown in the handler, ends the
     * chain here, and the exception is only printed.
     */
    public void getUserinfo() {
        UserHttpMethod.findActorInfo(new HttpCallback<FindUserInfoJson>(new GsonParser<FindUserInfoJson>(new TypeToken<FindUserInfoJson>() {
        }.getType())) {
            @Override
            public void onResponse(FindUserInfoJson result) {
                try {
                    if (result != null && result.result != null && result.actorMessageVO != null && result.result.getStatus() == 0) {
                        // The actor is saved before getUserPhoto runs, because that request, and
                        // every later one, reads the id from UserCenter.getUser().
                        UserCenter.saveUser(result.actorMessageVO.actor);
                        UserCenter.saveUserDesc(result.actorMessageVO);
                        // The views are drawn only while bound; the chain goes on to fill the cache
                        // either way.
                        if (avaterIv != null) {
                            // The avatar is loaded here with loadingImg, and initUserInfo then
                            // loads it again through loadingCircle from the saved record.
                            PhotoUtil.loadingImg(getActivity(), avaterIv, result.actorMessageVO.actor.getHeadImg(), R.mipmap.avatar_default_icon);
                            initUserInfo();
                        }
                        getUserPhoto();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Second link: it fetches the photo list for the cached user's id and, on a non-null result,
     * caches it, redraws the photos if bound, and moves on to works.
     */
    public void getUserPhoto() {
        UserHttpMethod.findUserPhotoList(UserCenter.getUser().getId() + "", new HttpCallback<List<PhotoEntity>>(new GsonParser<List<PhotoEntity>>(new TypeToken<List<PhotoEntity>>() {
        }.getType())) {
            @Override
            public void onResponse(List<PhotoEntity> photoEntities) {
                super.onResponse(photoEntities);
                if (photoEntities != null) {
                    UserCenter.saveUserPhoto(photoEntities);
                    if (picLayout != null)
                        initPhoto();
                    // Works are requested only after a non-null photo list, so a null result or
                    // failure here stops the rest of the chain.
                    getWroks();
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // On a network failure the waiting dialog is closed and the chain ends.
                DialogTools.closeWaittingDialog();
            }
        });
    }

    /**
     * Last link of the chain: it caches a non-null video list and redraws the video section if the
     * frame is still bound, with no further request.
     */
    public void getUserVideo() {

        UserHttpMethod.findUserVideoList(UserCenter.getUser().getId() + "", new HttpCallback<ArrayList<VideoEitity>>(new GsonParser<ArrayList<VideoEitity>>(new TypeToken<ArrayList<VideoEitity>>() {
        }.getType())) {
            @Override
            public void onResponse(ArrayList<VideoEitity> videoEntities) {
                super.onResponse(videoEntities);
                if (videoEntities != null) {
                    UserCenter.saveUserVideo(videoEntities);
                    if (videoFL != null)
                        initVideo();
                }
            }
        });
    }

    /**
     * Third link: it fetches the works for the cached user's id, then starts the video request.
     */
    public void getWroks() {
        ActorHttpMethod.getWorks(UserCenter.getUser().getId() + "", new HttpCallback<FindWorksJson>(new GsonParser<FindWorksJson>(new TypeToken<FindWorksJson>() {
        }.getType())) {
            @Override
            public void onResponse(FindWorksJson result) {
                super.onResponse(result);
                // Both a result and its movie array must be present. Otherwise the cached works
                // are kept and videos are not fetched.
                if (result != null && result.actorMovieList != null) {
                    UserCenter.saveUserWorked(result);
                    if (worksMore != null)
                        initwork();
                    getUserVideo();
                }

            }
        });
    }

    /**
     * One row of the info column: a drawable resource id for the left icon and the text shown
     * beside it.
     */
    class UserInfTag {
        public UserInfTag(int drawable, String content) {
            this.drawable = drawable;
            this.content = content;
        }

        int drawable;
        String content;
    }
}
