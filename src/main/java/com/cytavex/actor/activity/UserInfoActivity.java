/*
 * Shows the signed-in user's profile screen: a header with a main picture, the avatar and a rank
 * label, above four tabbed fragment pages. It also uploads photos, a video or a new avatar that
 * another screen picked. The main picture is requested from the server for the user in UserCenter
 * on create and again on every resume. Picker results return through onActivityResult, matched by
 * the three request-code constants. Each upload holds a waiting dialog until its response or
 * failure, then refreshes the page for that content, reaching the page fragment through the
 * adapter's cache.
 */
package com.cytavex.actor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.bean.MainImagEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.fragment.UserInfoFragment;
import com.cytavex.actor.fragment.UserPhotoFragment;
import com.cytavex.actor.fragment.UserVideoFragment;
import com.cytavex.actor.fragment.UserWorksFragment;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.photopicker.ImgSelConfig;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes matched in onActivityResult. Only PHOTO_Avater_TYPE is used to start the
     * picker from the code here.
     */
    public final static int PHOTO_TYPE=1;
    public final static int VIDEO_TYPE=2;
    public final static int PHOTO_Avater_TYPE=3;
    /**
     * Adapter behind the four tabs. Upload callbacks also use it to reach a page fragment. It is
     * set to null in onDestroy.
     */
    FragmentPageAdapter mSectionsPagerAdapter;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.avaterIv)
    CircleImageView avaterIv;
    @BindView(R.id.updateAvaterTv)
    TextView updateAvaterTv;
    @BindView(R.id.rankTv)
    TextView rankTv;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Tab titles in page order (intro, photos, videos, works). The array's length sets the page
     * count, and the index picks the fragment class in getItem.
     */
    String[] titles={"简介","照片","视频","作品"};

    /**
     * Starts the screen with no extras, since everything it shows comes from UserCenter and the
     * server.
     */
    public static   void launch(Context activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Asks for the main picture again each time the screen returns to the front, so the header
        // follows the server's current value.
        getZhutu();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the adapter has
        // to be attached first.
        mSectionsPagerAdapter=new FragmentPageAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
        tabs.setupWithViewPager(viewpager);
        // Fixed mode gives all four tabs equal width. The first colour is for normal tabs and the
        // second is for the selected one.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabTextColors(ContextCompat.getColor(this,R.color.black_text),
                ContextCompat.getColor(this,R.color.head_text_colior));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.red_text));
        getZhutu();
    }

    private void getZhutu(){
        // Sends the user id as a string and loads the returned photo's image URL into the header.
        // Any exception, such as a response with no photo object, is swallowed and the header
        // keeps its old image. Failures only reach the base callback.
        UserHttpMethod.getZhuTu(""+ UserCenter.getUser().getId(), new HttpCallback<MainImagEntity>(new GsonParser<MainImagEntity>(new TypeToken<MainImagEntity>(){}.getType())){
            @Override
            public void onResponse(MainImagEntity mainImagEntitys) {
                super.onResponse(mainImagEntitys);
                try {
                    Glide.with(UserInfoActivity.this).load(mainImagEntitys.getActorPhoto().getImg()).into(pic);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
            }
        });
    }
    /**
     * The avatar case has no break and falls through, so tapping the avatar or the text opens the
     * same single-image picker with the camera allowed. Its result comes back with
     * PHOTO_Avater_TYPE.
     */
    @OnClick({R.id.avaterIv, R.id.updateAvaterTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avaterIv:
                //选择头像
            case R.id.updateAvaterTv:
                ImgSelConfig.Builder builder = new ImgSelConfig.Builder().needCamera(true).multiSelect(false);
                ImgSelActivity.startActivity(this,builder.build(), PHOTO_Avater_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the head image as a circle, with the default avatar as placeholder, and sets the rank
     * label from starType. A value of 0 hides the label, 1 shows the weekly-champion text, and any
     * other value, negatives included, shows the monthly-champion text. A null entity leaves the
     * header unchanged.
     */
    public  void BindUserData(UserEntity actorEntity){
        if(actorEntity!=null){
            PhotoUtil.loadingCircle(this,avaterIv,actorEntity.getHeadImg(), R.mipmap.avatar_default_icon);
            if(actorEntity.getStarType()==0){
                rankTv.setVisibility(View.GONE);
            }else if(actorEntity.getStarType()==1){
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText("周冠军");
            }else {
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText("月冠军");
            }
        }
    }







    public void BindPhoto(String picStr){

    }




    /**
     * Creates one fragment per title and caches it by position, so getItem calls from the upload
     * callbacks get the page instance already in use. Keys 0 to 3 are boxed through Integer's
     * value cache, which keeps them strongly reachable, so the weak map does not drop these
     * entries.
     */
    public class FragmentPageAdapter extends FragmentPagerAdapter {
        /**
         * Scratch slot that every getItem call overwrites. It only holds the fragment most
         * recently returned.
         */
        private Fragment mContentFragment;
        private Map<Integer,Fragment> mFragmentMap=new WeakHashMap<>();
        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
        @SuppressLint("ValidFragment")
        @Override
        public Fragment getItem(int position) {
            // A cache hit returns the stored fragment. On a miss the position picks the class: for
            // example, 2 creates a UserVideoFragment titled with titles[2].
            mContentFragment=mFragmentMap.get(position);
            if(mContentFragment==null){
                switch (position){
                    case 0:
                        mContentFragment= UserInfoFragment.newInstance(titles[position]);
                        break;
                    case 1:
                        mContentFragment= UserPhotoFragment.newInstance(titles[position]);
                        break;
                    case 2:
                        mContentFragment= UserVideoFragment.newInstance(titles[position]);
                        break;
                    case 3:
                        mContentFragment= UserWorksFragment.newInstance(titles[position]);
                        break;
                    default:
                        mContentFragment= UserVideoFragment.newInstance(titles[position]);
                        break;
                }
                // Later getItem calls for this position, including those from the upload
                // callbacks, then get this instance instead of a new one.
                mFragmentMap.put(position,mContentFragment);
            }
            return  mContentFragment ;
        }
        /**
         * A recreated screen gets its pages back from the fragment manager without getItem, so the
         * cache takes the page shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment the manager already holds under this position's
            // tag, and only calls getItem when there is none.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentMap.put(position, fragment);
            return fragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position outside 0 to 3 throws.
            return titles[position];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stops here, before data is read.
        if (Activity.RESULT_OK != resultCode) return;
        //获取照片路径
        if (PHOTO_TYPE == requestCode) {
            // The photo picker returns its paths as a list under "result". A missing or empty list
            // uploads nothing.
            ArrayList<String> result = data.getStringArrayListExtra("result");
            if (null != result && result.size() > 0) {
                uploadPhoto(result);
            }
        }
        if (VIDEO_TYPE == requestCode) {
            //视频路径
            String result = data.getStringExtra("result");
            // The video picker returns a single path string under "result".
            uploadVideo(result);
        }
        if (PHOTO_Avater_TYPE == requestCode) {
            //头像路径
            ArrayList<String> result = data.getStringArrayListExtra("result");
            if (null == result || result.size() == 0) return;
            // Only the first path is used. It is uploaded, and it is also shown at once from the
            // local file, without waiting for the server's answer.
            uploadAvater(result.get(0));
            Glide.with(this).load(Uri.fromFile(new File(result.get(0)))).asBitmap().into(avaterIv);
        }
    }

    public void uploadPhoto(ArrayList<String> pickedPaths) {
        // Each picked image is decoded smaller and saved again on the calling thread, before the
        // dialog appears. The saved copies are sent in pick order.
        ArrayList<String> savedPaths=new ArrayList<>();
        for (int i=0;i<pickedPaths.size();i++){
            savedPaths.add(Utils.saveBitmap(this,Utils.getSmallBitmap(pickedPaths.get(i))));
        }
        DialogTools.showWaittingDialog(this);
        // The upload starts 2000 ms later through a Handler on the current thread's looper. The
        // waiting dialog stays up for that delay and until the response or failure.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // savedPaths is captured by the Runnable and the callback. Nothing changes it
                // after the loop.
                UserHttpMethod.uploadPtoto("" + UserCenter.getUser().getId(),savedPaths, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {

                }.getType())) {
                    @Override
                    public void onResponse(ResultEntity result) {
                        DialogTools.closeWaittingDialog();
                        try {
                            // A null result means nothing was parsed. Status 0 means success, and
                            // any other status shows the server's message.
                            if (result == null) {
                                ToastUtil.show("上传失败请稍后再试");
                            } else if (result.getStatus() == 0) {
                                // The photo page is reloaded through a static method on
                                // UserPhotoFragment, not through the adapter.
                                UserPhotoFragment.getUserPhoto();
                                ToastUtil.show("上传完成");
                                try{
                                    if(mSectionsPagerAdapter.getItem(1) instanceof UserPhotoFragment){
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.show(result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("系统异常");
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        super.onFailure(e);
                        DialogTools.closeWaittingDialog();
                        ToastUtil.show("上传失败请检查网络");
                    }
                });
            }
        },2000);
    }

    /**
     * Sends the picked video path unchanged, with no re-encoding, under a waiting dialog. The
     * video page is reloaded whenever the server answered, whatever the status.
     */
    public void uploadVideo(String path) {
        DialogTools.showWaittingDialog(this);
        UserHttpMethod.uploadVideoFile("" + UserCenter.getUser().getId(), path, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("上传失败请稍后再试");
                    } else {
                        if (result.getStatus() == 0) {
                            ToastUtil.show("上传成功");
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                        try{
                            // getItem(2) returns the cached video page or creates one, and the
                            // instanceof check guards the cast. Exceptions from the reload are
                            // only printed.
                            if(mSectionsPagerAdapter.getItem(2) instanceof UserVideoFragment){
                                ((UserVideoFragment) mSectionsPagerAdapter.getItem(2)).getUserVideo();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("上传失败请检查网络");
            }
        });
    }


    /**
     * Shows the dialog, then shrinks and re-saves the picked image on the calling thread and
     * uploads the saved copy. On status 0 the intro page is reloaded so it picks up the new
     * avatar. The header avatar was already set in onActivityResult.
     */
    public void uploadAvater(String pickedPath) {
        DialogTools.showWaittingDialog(this);
        String path=Utils.saveBitmap(this,Utils.getSmallBitmap(pickedPath));
        UserHttpMethod.uploadAvater("" + UserCenter.getUser().getId(), path, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("图片上传失败请稍后再试");
                    } else {
                        if (result.getStatus() == 0) {
                            ToastUtil.show("修改成功");
                            try{
                                if(mSectionsPagerAdapter.getItem(0) instanceof UserInfoFragment){
                                    ((UserInfoFragment) mSectionsPagerAdapter.getItem(0)).getUserinfo();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("系统异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("图片上传失败请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels Glide loads into both header views and empties Glide's memory cache. Once the
        // adapter is null, an upload callback that arrives later throws at getItem inside its
        // inner try, and the exception is only printed.
        Glide.clear(pic);
        Glide.get(this).clearMemory();
        Glide.clear(avaterIv);
        mSectionsPagerAdapter=null;
        System.gc();
    }


}
