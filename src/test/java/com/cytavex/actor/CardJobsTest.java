/*
 * Drives the name card, profile editor, share screen, video player, avatar picker and another
 * actor's page under Robolectric, and asserts what each screen shows after Backend.start has run
 * before every test. Test data goes through the app's own HTTP methods: saveProfile sends a full
 * profile, and addMedia uploads a photo, makes it the main photo, adds a work and uploads a video.
 * Each of those requests passes through call, which hands a callback-taking request to
 * Backend.reply and returns its ResultEntity. Screens are opened either by clicking through
 * MainActivity's card tab with openCard or by building the activity directly. Replies arrive
 * asynchronously, so checks that depend on them wait on Backend.await first. slots, tags and tag
 * read the rendered text views back in layout order so whole rows can be compared as lists.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.addToGallery;
import static com.cytavex.actor.Backend.click;
import static com.cytavex.actor.Backend.opened;
import static com.cytavex.actor.Backend.text;
import static com.cytavex.actor.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.ShareCardActivity;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.activity.VideoActivity;
import com.cytavex.actor.bean.PhotoEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UpDateUserEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.bean.WorkEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.fragment.CardTabFragment;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.HttpUtil;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.view.TagListView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** Issue 10: the name card, the profile editor, the avatar and another actor's page (J22, J29 to J33). */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Runs before every test, so each one starts from the state Backend.start sets up; tests that
     * need an account call Backend.newUser themselves.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // ---- J29 view my name card ----

    @Test
    public void myCardShowsProfileTagsPhotosWorksAndVideo() throws Exception {
        UserEntity me = Backend.newUser();
        // A broker flag of 1 and a display flag of 1 make the card list the broker's phone and
        // firm and show the age; a later test turns both off and sees those slots drop out.
        saveProfile(me, 1, 1);
        addMedia(me);

        View card = openCard(main());
        // The video frame is the signal this test waits for before reading the slots, so the
        // card's earlier replies have been rendered by the time they are compared.
        Backend.await(() -> card.findViewById(R.id.videoFL).getVisibility() == View.VISIBLE);
        // The age is worked out from today rather than hard-coded, so the expectation stays right
        // in any year; Period.getYears counts whole years only, so it is one less until the
        // birthday has passed in the current year.
        int age = Period.between(LocalDate.of(1995, 3, 5), LocalDate.now()).getYears();
        // Eleven visible slots in layout order: name, sex, weight, height, age, language, major,
        // constellation, school, broker phone, firm; sex 0 sent by saveProfile is shown as 女.
        assertEquals(Arrays.asList("林小满", "女", "50", "168", "" + age, "普通话", "表演", "双鱼座", "中央戏剧学院",
                "13800000001", "星光经纪"), slots(card));
        assertEquals("爱演戏", text(card, R.id.descTv));
        // Label ids "1,2" sent by saveProfile come back as these two tags in that order, and
        // specialty id "3" as the single specialty tag.
        assertEquals(Arrays.asList("阳光", "帅气"), tags(card, R.id.tagHobbyView));
        assertEquals(Collections.singletonList("武术"), tags(card, R.id.tagSpecialtyView));
        assertEquals(View.GONE, card.findViewById(R.id.rankTv).getVisibility());
        ImageView mainPhoto = card.findViewById(R.id.pic);
        // Glide decodes the main photo off the test thread, so the drawable only becomes a
        // GlideBitmapDrawable after the image has loaded.
        Backend.await(() -> mainPhoto.getDrawable() instanceof GlideBitmapDrawable);
        // One child because addMedia uploads exactly one photo.
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.picLayout)).getChildCount());
        ViewGroup works = card.findViewById(R.id.worksListView);
        assertEquals(1, works.getChildCount());
        // Movie type 3 set in addMedia is shown by its type name, and the two lines below are
        // built from the work's name, role, director and co-actor fields.
        assertEquals("电视剧", text(works, R.id.typeTv));
        assertEquals("【长河】饰演角色：阿满", text(works, R.id.tv1));
        assertEquals("导演：王导，合作的艺人：张三", text(works, R.id.tv2));
    }

    /**
     * Checks that the chain of card requests keeps going and stores every reply even after the
     * screen that started it is gone.
     */
    @Test
    public void leavingTheCardBeforeItsRepliesStillCachesThemAll() throws Exception {
        UserEntity me = Backend.newUser();
        addMedia(me);
        // The controller is kept rather than only the activity, so the test can drive the
        // lifecycle down to destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openCard(main.get());
        // Tearing the activity down straight after opening the card means the replies arrive after
        // its views are gone; the test passes only if they still end up in UserCenter.
        main.pause().stop().destroy();
        Backend.await(() -> UserCenter.getUserVideo() != null); // the last step of the chain
    }

    @Test
    public void cardWithoutMediaThenBrokerAndBirthdayTurnedOff() {
        UserEntity me = Backend.newUser();
        saveProfile(me, 1, 1);
        MainActivity main = main();
        View card = openCard(main);
        // With no video uploaded, UserCenter.getUserVideo still becomes non-null once the chain
        // ends, so it serves as the finished signal here as well.
        Backend.await(() -> UserCenter.getUserVideo() != null);
        // Eleven slots before the change, the same count the full card has.
        assertEquals(11, slots(card).size());
        // no photos, works or video
        for (int id : new int[]{R.id.picTv, R.id.picLayout, R.id.videoTitle, R.id.videoFL})
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.worksListView)).getChildCount());

        // The settings link on the card opens the profile editor.
        click(card.findViewById(R.id.ssetTv));
        UserInfoActivity info = opened(main, UserInfoActivity.class);
        // The editor fills its fields from the server; the firm text appearing shows the form has
        // loaded before any radio button is changed.
        Backend.await(() -> text(info, R.id.comEt).equals("星光经纪"));
        info.findViewById(R.id.hasNotComRb).performClick();
        info.findViewById(R.id.birthNotShowRb).performClick();
        // Choosing no broker hides the whole broker section, firm and phone fields included.
        assertEquals(View.GONE, info.findViewById(R.id.hasComLayout).getVisibility());
        click(info.findViewById(R.id.okBt));
        // The saved profile has been written and reloaded once the stored actor reports broker 0.
        Backend.await(() -> UserCenter.getUserDesc().actor.getBroker() == 0);
        info.finish();
        // Switching to another tab and back makes the card render again from the updated profile.
        click(main.findViewById(R.id.tabMineLayout));
        click(main.findViewById(R.id.tabvisitingCardLayout));
        // the broker's phone and firm give way to my own phone; no age
        assertEquals(Arrays.asList("林小满", "女", "50", "168", "普通话", "表演", "双鱼座", "中央戏剧学院", me.getMobile()), slots(card));
    }

    @Test
    public void saveRefusesAProfileWithRequiredFieldsMissing() {
        // The account from newUser is enough; the editor's validation runs before any request is
        // sent.
        Backend.newUser();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The nickname field is filled from the server, so a non-empty value shows the form has
        // loaded.
        Backend.await(() -> !text(info, R.id.nickNameEt).isEmpty());
        // Each step fills one more field and then expects the toast naming the next missing one;
        // for example, after the real-name field is typed the save complains about the birthday,
        // and the first step fills nothing at all.
        String[][] steps = {{"", "请输入真实用户名称"}, {"userNameEt", "请输入选择生日"}, {"birth", "请输入身高"}, {"hightEt", "请输入体重"},
                {"weightEt", "请选择至少一个线位"}, {"broker", "请输入经纪公司名称"}, {"comEt", "请输入经纪人电话"}};
        for (String[] step : steps) {
            // Opens the date picker and accepts whatever date it offers, which is enough to count
            // as chosen.
            if (step[0].equals("birth")) {
                click(info.findViewById(R.id.birthBt));
                click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            } else if (step[0].equals("broker")) {
                // Choosing to have a broker makes the firm and broker phone fields required, which
                // is why their toasts follow.
                info.findViewById(R.id.hasComRb).performClick();
            } else if (!step[0].isEmpty()) {
                // getIdentifier turns the step's field name into its view id; "60" is a valid
                // value for the name, height, weight and firm fields alike.
                type(info, info.getResources().getIdentifier(step[0], "id", info.getPackageName()), "60");
            }
            click(info.findViewById(R.id.okBt));
            // The save is refused before any request, so the toast is already the latest one when
            // read.
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- J30 share my name card ----

    @Test
    public void shareMyCardStepsThroughTheServersPagesAndShares() {
        UserEntity me = Backend.newUser();
        MainActivity main = main();
        View card = openCard(main);
        click(card.findViewById(R.id.shareTv));
        ShareCardActivity share = opened(main, ShareCardActivity.class);
        TextView title = share.findViewById(R.id.titleTv);
        WebView web = share.findViewById(R.id.webView);
        // The first template's title appearing means the template list has arrived and the first
        // page is loaded.
        Backend.await(() -> "经典红".equals(title.getText().toString()));
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the actor id and the template number, starting at 1.
        assertTrue(url, url.endsWith("actorId=" + me.getId() + "&modelId=1"));

        // Next loads the second template by changing only the template number in the URL.
        click(share.findViewById(R.id.nextBt));
        assertEquals("简约白", title.getText().toString());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("modelId=2"));
        click(share.findViewById(R.id.nextBt));
        assertEquals("雅致黑", title.getText().toString());
        // The third template is the last for this account, so the next button is hidden there.
        assertEquals(View.GONE, share.findViewById(R.id.nextBt).getVisibility());
        click(share.findViewById(R.id.previousBt));
        assertEquals("简约白", title.getText().toString());

        // The share button opens a dialog of share targets; choosing one reports success by toast.
        click(share.findViewById(R.id.shareBt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shareHaoyou));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previousCardAfterALinkFollowedInACardShowsThatCard() {
        Backend.newUser();
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class).setup().get();
        TextView title = share.findViewById(R.id.titleTv);
        WebView web = share.findViewById(R.id.webView);
        Backend.await(() -> "经典红".equals(title.getText().toString()));
        // The URL the first template loaded, used as the target of the back navigation below.
        String first = web.getUrl();
        // Robolectric's WebView keeps no history of its own: the test writes the entries a device keeps
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).pushEntryToHistory(first + "#more"); // a link followed inside the card
        click(share.findViewById(R.id.nextBt));
        assertEquals("简约白", title.getText().toString());
        // Records the second template's page as a history entry, as a device's WebView would after
        // loading it.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        // Going back must skip the link followed inside the first card and land on the first
        // template's own URL, so both the title and the URL match the first template.
        click(share.findViewById(R.id.previousBt));
        assertEquals("经典红", title.getText().toString());
        assertEquals(first, web.getUrl());
    }

    @Test
    public void anActorWithNoCardTemplatesIsToldAndTheScreenCloses() {
        // an account the server does not know has no card templates
        UserCenter.saveUser(new com.google.gson.Gson().fromJson("{\"id\":-5}", UserEntity.class));
        // Only UserCenter is given the account, without Backend.newUser, so the share screen asks
        // for the templates of an id that has none.
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class).setup().get();
        // The screen finishes itself once the empty template list arrives; the toast is checked
        // only after that.
        Backend.await(share::isFinishing);
        assertEquals("没有找到可分享的名片模板", ShadowToast.getTextOfLatestToast());
    }

    // ---- J31 play my video ----

    @Test
    public void playMyVideoFromTheCard() throws Exception {
        UserEntity me = Backend.newUser();
        addMedia(me);
        MainActivity main = main();
        View card = openCard(main);
        // The play icon lives in the video frame, which only becomes visible once the video reply
        // has been rendered.
        Backend.await(() -> card.findViewById(R.id.videoFL).getVisibility() == View.VISIBLE);
        click(card.findViewById(R.id.playIv));
        // The click starts VideoActivity; its intent is captured rather than run, so the player is
        // built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        String uri = shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString();
        // The player is handed a URL under the server's upload path.
        assertTrue(uri, uri.startsWith("http://" + HttpUtil.getServer() + "/ysq/upload/"));
        // Fetching the URI through Backend checks the uploaded file itself is served, not only
        // that a link was built.
        Backend.fetch(uri);
    }

    // ---- J32 edit my profile ----

    @Test
    public void editMyProfileWithACustomLabelAndSeeItOnTheCard() {
        Backend.newUser();
        MainActivity main = main();
        View card = openCard(main);
        click(card.findViewById(R.id.ssetTv));
        UserInfoActivity info = opened(main, UserInfoActivity.class);
        TagListView labels = info.findViewById(R.id.tagGeXingView);
        // The label choices come from the server; the editor is usable only once they are laid
        // out.
        Backend.await(() -> labels.getChildCount() > 0);

        // a custom label first, since adding one reloads the form
        click(tag(labels, "其他"));
        click(button(DialogInterface.BUTTON_NEGATIVE)); // 忽略 the reminder to save first
        // The custom-label dialog has no id to look up, so its EditText is found by type in the
        // dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("爱笑");
        click(button(DialogInterface.BUTTON_POSITIVE));
        // Adding the label reloads the form, so the new tag only exists after that reply; tag
        // returns null until then.
        Backend.await(() -> tag(labels, "爱笑") != null);
        assertTrue(((CheckBox) tag(labels, "爱笑")).isChecked());

        type(info, R.id.userNameEt, "林小满");
        type(info, R.id.nickNameEt, "小满");
        click(info.findViewById(R.id.sexBt));
        ListView sexes = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 of the sex list is the choice the card later shows as 女, the same as
        // saveProfile's sex 0.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        // Runs the queued click handling so the choice is applied and the dialog closed before the
        // next field.
        shadowOf(Looper.getMainLooper()).idle();
        click(info.findViewById(R.id.birthBt));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 selects the third month, matching the birthday
        // saveProfile uses.
        date.updateDate(1995, 2, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The constellation is derived from the accepted date, with no field typed for it.
        assertEquals("双鱼座", text(info, R.id.xingzuot));
        type(info, R.id.hightEt, "168");
        type(info, R.id.weightEt, "50");
        type(info, R.id.schoolEt, "中央戏剧学院");
        type(info, R.id.zhuanyeEt, "表演");
        type(info, R.id.languageEt, "普通话");
        // Choosing to have a broker shows the firm and broker phone fields typed into next.
        info.findViewById(R.id.hasComRb).performClick();
        type(info, R.id.comEt, "星光经纪");
        type(info, R.id.phoneEt, "13800000001");
        type(info, R.id.userDescEt, "爱演戏");
        click(tag(labels, "阳光"));
        click(tag(info.findViewById(R.id.tagTeChangView), "武术"));
        // At least one line tag is required, as the validation test shows, so one is chosen here.
        click(tag(info.findViewById(R.id.tagXianWeiView), "角色"));
        click(info.findViewById(R.id.okBt));
        Backend.awaitToast("保存成功");
        Backend.await(() -> "林小满".equals(UserCenter.getUserDesc().actor.getRealName())); // reloaded

        // back on the card: shown again when the tab is shown again
        info.finish();
        click(main.findViewById(R.id.tabTeleplayGroupLayout));
        click(main.findViewById(R.id.tabvisitingCardLayout));
        int age = Period.between(LocalDate.of(1995, 3, 5), LocalDate.now()).getYears();
        // The same eleven slots saveProfile produces, so filling the form by hand gives the same
        // card.
        assertEquals(Arrays.asList("林小满", "女", "50", "168", "" + age, "普通话", "表演", "双鱼座", "中央戏剧学院",
                "13800000001", "星光经纪"), slots(card));
        assertEquals("爱演戏", text(card, R.id.descTv));
        // The custom label is listed after the preset one.
        assertEquals(Arrays.asList("阳光", "爱笑"), tags(card, R.id.tagHobbyView));
        assertEquals(Collections.singletonList("武术"), tags(card, R.id.tagSpecialtyView));
    }

    // ---- J33 change my avatar ----

    @Test
    public void changeMyAvatarWithThePicker() throws Exception {
        Backend.newUser();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info.findViewById(R.id.avaterIv));
        // The avatar opens the picker for a result, so the request intent must be kept to send the
        // result back to the same request.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());

        // A picture is placed in the device gallery, and storage permission is granted so the
        // picker is allowed to list it.
        addToGallery();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.rvImageList);
        assertEquals(2, grid.getCount()); // the camera cell, then the picture
        // Position 1 is the picture, because position 0 is the camera cell; the picker closes on a
        // single choice.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the editor, as the framework would when the picker
        // closes.
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.awaitToast("修改成功");
        // The new avatar is stored once the upload reply has been applied to the user in
        // UserCenter.
        Backend.await(() -> !UserCenter.getUser().getHeadImg().isEmpty());
        Backend.fetch(UserCenter.getUser().getHeadImg());
    }

    // ---- J22 another actor's page ----

    @Test
    public void anotherActorsPage() throws Exception {
        UserEntity other = Backend.newUser();
        // Broker 0 makes the page show the actor's own mobile and hide the broker line, as
        // asserted below.
        saveProfile(other, 0, 1);
        addMedia(other);

        // A second account is created so the page is viewed by someone other than its owner.
        Backend.newUser();
        // The page takes the id of the actor to show from the "ActorId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorPageActivity.class).putExtra("ActorId", other.getId());
        ActorPageActivity page = Robolectric.buildActivity(ActorPageActivity.class, intent).setup().get();
        // The nickname heading is the first sign the actor's reply has arrived; the other fields
        // are read after it.
        Backend.await(() -> text(page, R.id.nickNameTv).equals("小满"));
        assertEquals("姓名：林小满", text(page, R.id.userNameTv));
        assertEquals("性别：女", text(page, R.id.sexTv));
        assertEquals("星座：双鱼座", text(page, R.id.xingzuoTv));
        assertEquals("手机号码：" + other.getMobile(), text(page, R.id.phoneTv));
        assertEquals(View.GONE, page.findViewById(R.id.hasComTv).getVisibility());
        assertEquals(Arrays.asList("阳光", "帅气"), tags(page.getWindow().getDecorView(), R.id.tagGeXingView));
        Backend.await(() -> ((ImageView) page.findViewById(R.id.pic)).getDrawable() instanceof GlideBitmapDrawable); // the main photo

        // 照片, 视频, 作品: one photo, one video, one film type with its work
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Tabs 1 to 3 are the photo, video and work lists; tab 0 is skipped.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
            // Selecting a page only queues its setup, so the looper is run before its fragment's
            // view is read.
            shadowOf(Looper.getMainLooper()).idle();
            // instantiateItem returns the fragment the pager already holds for that position,
            // giving access to its list.
            RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.recyclerView);
            Backend.await(() -> list.getAdapter().getItemCount() > 0);
            // Exactly one row in each list, because addMedia adds one photo, one video and one
            // work.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    // ---- helpers ----

    private static MainActivity main() {
        // setup takes the activity through create, start and resume, so its views exist and its
        // requests have been sent.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the 名片 tab and returns the card's view. */
    private static View openCard(MainActivity main) {
        // Clicking the tab adds the card fragment; the fragment manager is then searched for it by
        // type.
        click(main.findViewById(R.id.tabvisitingCardLayout));
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CardTabFragment) return f.getView();
        // Fails the test when the tab click shows no card fragment.
        throw new AssertionError("no card");
    }

    private static android.widget.Button button(int which) {
        // The latest dialog must be a support AlertDialog; any other kind of dialog fails with a
        // ClassCastException.
        return ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the view itself before its children and returns the first
        // match, or null if none is found.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The texts of the card's visible info slots, in order. */
    private static List<String> slots(View card) {
        // Twelve slot ids in layout order; hidden slots are left out rather than kept as blanks,
        // which is why the lists hold 11 or 9 entries.
        int[] ids = {R.id.Tv1, R.id.Tv2, R.id.Tv3, R.id.Tv4, R.id.Tv5, R.id.Tv6, R.id.Tv7, R.id.Tv8, R.id.Tv9, R.id.Tv10, R.id.Tv11, R.id.Tv12};
        List<String> list = new ArrayList<>();
        for (int id : ids)
            if (card.findViewById(id).getVisibility() == View.VISIBLE) list.add(text(card, id));
        return list;
    }

    private static List<String> tags(View root, int id) {
        ViewGroup g = root.findViewById(id);
        List<String> list = new ArrayList<>();
        // Every child is read as a TextView, in the order the tag view holds them.
        for (int i = 0; i < g.getChildCount(); i++) list.add(((TextView) g.getChildAt(i)).getText().toString());
        return list;
    }

    private static View tag(ViewGroup tags, String title) {
        for (int i = 0; i < tags.getChildCount(); i++)
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(title)) return tags.getChildAt(i);
        return null;
    }

    /** Saves a full profile through E8 (lab 阳光,帅气; sp 武术; line 角色). */
    private static void saveProfile(UserEntity me, int broker, int display) {
        // Only the fields set below are sent; the id ties the update to the given account.
        UpDateUserEntity u = new UpDateUserEntity();
        u.setId(me.getId());
        u.setRealName("林小满");
        u.setNickName("小满");
        u.setSex(0);
        // The birthday is sent as year-month-day text, from which the card derives the age and the
        // constellation.
        u.setBirthday("1995-03-05");
        u.setConstellation(2);
        u.setHeight("168");
        u.setWeight("50");
        // The display flag controls whether the card shows the age.
        u.setDislay(display);
        u.setSchool("中央戏剧学院");
        u.setMajor("表演");
        u.setLanguage("普通话");
        // The broker flag decides whether the card lists the broker's phone and firm or the
        // account's own mobile.
        u.setBroker(broker);
        u.setBrokerageFirm("星光经纪");
        u.setBrokerMobile("13800000001");
        u.setRemark("爱演戏");
        // Labels, specialties and lines are sent as comma-separated id lists.
        u.setLab("1,2");
        u.setSp("3");
        u.setLine("1");
        // The request runs through call, so the profile has been answered before the method
        // returns.
        call(cb -> UserHttpMethod.updateActorInfo(u, cb));
    }

    /** One photo (made the main photo), one work and one video, through the app's own calls. */
    private static void addMedia(UserEntity me) throws IOException {
        String id = "" + me.getId();
        // A 40 by 30 PNG made by Backend, used both as the uploaded photo and as the main-photo
        // image.
        String png = Backend.png(40, 30);
        call(cb -> UserHttpMethod.uploadPtoto(id, Collections.singletonList(png), cb));
        // The photo list is read back to learn the id the server gave the upload, because making a
        // main photo needs that id.
        List<PhotoEntity> photos = Backend.reply(new TypeToken<List<PhotoEntity>>() {
        }.getType(), cb -> UserHttpMethod.findUserPhotoList(id, cb));
        call(cb -> UserHttpMethod.uploadzhutu(id, "" + photos.get(0).getId(), png, cb));
        WorkEntity w = new WorkEntity();
        w.setActorId(me.getId());
        // Movie type 3 is what the card shows as the work's type name.
        w.setMovieTypeId(3);
        w.setMovieName("长河");
        w.setRoleName("阿满");
        w.setDirectorName("王导");
        w.setCooperationActor("张三");
        call(cb -> ActorHttpMethod.addWorks(w, cb));
        // The file holds 64 zero bytes rather than a real clip; only the upload and the URL it
        // produces are checked.
        File mp4 = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(new byte[64]);
        }
        call(cb -> UserHttpMethod.uploadVideoFile(id, mp4.getPath(), cb));
    }

    /**
     * Wraps Backend.reply for the common case where the reply is a plain ResultEntity.
     */
    private static ResultEntity call(Consumer<HttpCallback<ResultEntity>> request) {
        return Backend.reply(ResultEntity.class, request);
    }
}
