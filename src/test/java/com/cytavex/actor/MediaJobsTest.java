/*
 * Drives the profile screen's album, video and works tabs end to end under Robolectric. Each test
 * creates a user through Backend, opens UserInfoActivity, selects a tab and works its RecyclerView
 * as a user would, feeding picker answers back as shadowed activity results. Uploads and reloads
 * finish asynchronously, so outcomes are polled with Backend.await, often while advancing the
 * main-looper clock, then checked through item counts, toasts and opened activities. Helpers lay
 * lists out at a fixed size so view holders exist, flatten visible text for comparison, and
 * register a content provider that answers media store queries with fixed video rows.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.click;
import static com.cytavex.actor.Backend.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cytavex.actor.activity.SheweizhutuActivity;
import com.cytavex.actor.activity.UserAddWorkActivity;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.activity.UserInforPicActivity;
import com.cytavex.actor.activity.VideoActivity;
import com.cytavex.actor.fragment.UserPhotoFragment;
import com.cytavex.actor.fragment.UserVideoFragment;
import com.cytavex.actor.fragment.UserWorksFragment;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.videopicker.VideoSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 11: my album (J34), my video (J35) and my works (J36), from the profile screen against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Gives each test its own folder for the files that video() creates; JUnit removes it after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // A fresh user per test means each tab starts with only its add cell, which is why the
        // counts below begin at 1.
        Backend.newUser();
    }

    @Test
    public void uploadsPhotosSetsTheMainPictureAndDeletesOne() throws Exception {
        ActivityController<UserInfoActivity> controller = openUserInfo();
        UserInfoActivity info = controller.get();
        ImageView header = info.findViewById(R.id.pic);
        // Kept so a later check can tell, by reference comparison, that the header picture was
        // replaced.
        Drawable cover = header.getDrawable();
        RecyclerView grid = tab(info, 1, UserPhotoFragment.class);
        // Position 0 of the album grid is the add cell; tapping it starts ImgSelActivity for a
        // result.
        click(item(grid, 0));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImgSelActivity.class.getName(), pick.intent.getComponent().getClassName());
        // One landscape and one portrait image, passed on as the picker's result list.
        ArrayList<String> files = new ArrayList<>(Arrays.asList(Backend.png(800, 600), Backend.png(600, 800)));
        // Answers the picker as if the user had chosen both images, under the "result" extra.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", files));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Add cell plus two uploads gives three items.
        Backend.await(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());

        // the second photo opens in the viewer, which offers to make it the main picture (cropped to 4:3)
        click(item(grid, 2));
        // Position 2 is the second upload; the add cell is not counted, so the viewer reads "2/2".
        UserInforPicActivity viewer = opened(info, UserInforPicActivity.class);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.totalTv)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.zhutuTV).getVisibility());
        click(viewer.findViewById(R.id.zhutuTV));
        SheweizhutuActivity crop = opened(info, SheweizhutuActivity.class);
        // Picasso hands its images over in batches 200 ms apart: let the clock run
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The crop can only be confirmed once its image has arrived.
            return ((ImageView) crop.findViewById(R.id.cropiamgeview)).getDrawable() != null;
        });
        click(crop.findViewById(R.id.btn_ok));
        Backend.await(crop::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Drawable cropped = ((ImageView) crop.findViewById(R.id.cropiamgeview)).getDrawable();
        // The 600x800 portrait image keeps its full width at 4:3, so its height becomes 600 × 3 /
        // 4 = 450.
        assertEquals("600x450", cropped.getIntrinsicWidth() + "x" + cropped.getIntrinsicHeight());

        // back on the profile: the photo is marked as main picture and the header shows it
        controller.pause().resume();
        Backend.await(() -> item(grid, 2).findViewById(R.id.userPhotoMainTv).getVisibility() == View.VISIBLE);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Compares against the drawable captured before any upload.
            return header.getDrawable() != cover;
        });
        // Only one photo carries the main-picture mark.
        assertEquals(View.GONE, item(grid, 1).findViewById(R.id.userPhotoMainTv).getVisibility());

        // deleting the other photo leaves the main picture, which the viewer opens without the button
        click(item(grid, 1).findViewById(R.id.userPhotoDelTv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> grid.getAdapter().getItemCount() == 2);
        // With the other photo gone, the main picture now sits at position 1.
        click(item(grid, 1));
        viewer = opened(info, UserInforPicActivity.class);
        // The viewer hides the button for a photo that is already the main picture.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.zhutuTV).getVisibility());
    }

    @Test
    public void oneLoosePictureOffersNoMainPictureAndAPhotoNotInTheAlbumIsRefused() {
        // A picture on the test server that is in no album entry of this user.
        String url = "http://" + com.cytavex.actor.http.HttpUtil.getServer() + "/ysq/upload/crew1.png";
        // Opened with only a url extra, the viewer offers no main-picture button.
        Intent one = new Intent(RuntimeEnvironment.getApplication(), UserInforPicActivity.class).putExtra("url", url);
        UserInforPicActivity viewer = Robolectric.buildActivity(UserInforPicActivity.class, one).setup().get();
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.zhutuTV).getVisibility());

        // Id "0" matches none of the user's photos, so saving the crop is expected to fail and
        // leave the activity open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SheweizhutuActivity.class).putExtra("url", url).putExtra("id", "0");
        SheweizhutuActivity crop = Robolectric.buildActivity(SheweizhutuActivity.class, intent).setup().get();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((ImageView) crop.findViewById(R.id.cropiamgeview)).getDrawable() != null;
        });
        click(crop.findViewById(R.id.btn_ok));
        // Waits for that exact toast text rather than reading the latest toast at once.
        Backend.awaitToast("图片上传失败请稍后再试");
        assertFalse(crop.isFinishing());
    }

    @Test
    public void anEmptyAlbumShowsOnlyTheAddCell() {
        // With nothing uploaded, the only visible text is the add cell's label.
        assertEquals("添加照片", texts(tab(openUserInfo().get(), 1, UserPhotoFragment.class)));
    }

    @Test
    public void uploadsPlaysAndDeletesAVideo() throws Exception {
        // One library row: the file path and a 12 000 ms duration, below the picker's 30-second
        // limit.
        media(new Object[]{video("clip.mp4", "short clip"), 12000L});
        UserInfoActivity info = openUserInfo().get();
        RecyclerView list = tab(info, 2, UserVideoFragment.class);
        click(item(list, 0));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // Built from the exact intent the profile started, so the picker sees the same extras as
        // on a real launch.
        VideoSelectActivity picker = Robolectric.buildActivity(VideoSelectActivity.class, pick.intent).setup().get();
        GridView gv = picker.findViewById(R.id.gv);
        // Two cells: the camera cell at 0 and the single library video at 1.
        Backend.await(() -> gv.getAdapter().getCount() == 2);
        // A short video finishes the picker at once; its result intent is then handed back to the
        // profile, which uploads it.
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        click(item(list, 1));
        VideoActivity player = opened(info, VideoActivity.class);
        // The player's URI points at the uploaded copy, so fetching it must return the bytes
        // video() wrote.
        String url = shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
        assertEquals("short clip", Backend.fetch(url));

        click(item(list, 1).findViewById(R.id.userVideoDelTv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the add cell remains once the delete is confirmed.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aVideoUploadedAfterTheScreenIsRecreatedShowsInItsTab() throws Exception {
        ActivityController<UserInfoActivity> controller = openUserInfo();
        tab(controller.get(), 2, UserVideoFragment.class);
        // Recreation builds new fragment instances, so the list is looked up again rather than
        // reused.
        controller.recreate(); // as on rotation
        UserInfoActivity info = controller.get();
        RecyclerView list = Backend.fragment(info, UserVideoFragment.class).getView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Delivers the video result directly with the video request code, as the picker would, to
        // the recreated activity.
        info.onActivityResult(UserInfoActivity.VIDEO_TYPE, Activity.RESULT_OK, new Intent().putExtra("result", video("clip.mp4", "clip")));
        Backend.awaitToast("上传成功");
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void pickerRefusesAVideoOverThirtySecondsAndReturnsARecording() throws Exception {
        // 45 000 ms is over the 30-second limit, so picking this row must be refused.
        media(new Object[]{video("long.mp4", "long"), 45000L});
        VideoSelectActivity picker = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        GridView gv = picker.findViewById(R.id.gv);
        Backend.await(() -> gv.getAdapter().getCount() == 2);
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        assertEquals("请选择30秒以内的视频", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // the camera cell records into a new file (public folders lie in external storage, as on a device)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The recording limit handed to the camera matches the picker's 30-second rule.
        assertEquals(30, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // The camera returns an empty intent; the picker answers with the output file it chose
        // itself.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(picker.isFinishing());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Compares only the file name, since the Uri and the returned path differ in their
        // prefixes.
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("result").endsWith("/" + output.getLastPathSegment()));
    }

    @Test
    public void addsAndEditsWorksGroupedByFilmType() {
        ActivityController<UserInfoActivity> controller = openUserInfo();
        UserInfoActivity info = controller.get();
        RecyclerView list = tab(info, 3, UserWorksFragment.class);
        // Type index 2 shows as 电视剧 and index 0 as 院线电影 in the expected cards below.
        addWork(info, list, 2, "长安", "李白", "张导", "王五");
        addWork(info, list, 0, "江湖", "侠客", "陈导", "赵六");
        addWork(info, list, 2, "北平", "车夫", "刘导", "孙七");
        // back on the profile, the works tab reloads: one card per film type
        controller.pause().resume();
        // Add cell plus one card for each type used (0 and 2) gives 3.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        // Cards run in type order with index 0 first; within a card, works keep the order in which
        // they were added.
        assertEquals("添加作品|院线电影|【江湖】饰演角色：侠客|导演：陈导，合作的艺人：赵六|电视剧|【长安】饰演角色：李白"
                + "|导演：张导，合作的艺人：王五|【北平】饰演角色：车夫|导演：刘导，合作的艺人：孙七", texts(list));

        // Card 2 holds the type-2 works; its child 1 is the second one added, 北平.
        click(((ViewGroup) item(list, 2).findViewById(R.id.worksListView)).getChildAt(1).findViewById(R.id.editIv));
        UserAddWorkActivity edit = opened(info, UserAddWorkActivity.class);
        // The edit screen opens with the work's film type already chosen.
        assertEquals("电视剧", ((TextView) edit.findViewById(R.id.addTv)).getText().toString());
        ((EditText) edit.findViewById(R.id.roleNameEt)).setText("巡警");
        click(edit.findViewById(R.id.rightTv));
        Backend.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        Backend.await(() -> texts(list).contains("【北平】饰演角色：巡警"));
        // The edit replaced the work in place; no card was added.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aWorkWithAFieldLeftEmptyIsNotSent() {
        UserAddWorkActivity add = Robolectric.buildActivity(UserAddWorkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.videoNameEt)).setText("长安");
        click(add.findViewById(R.id.rightTv));
        // The type is checked before the other fields: the name is filled, yet the type message
        // comes first.
        assertEquals("请选择影片类型", ShadowToast.getTextOfLatestToast());
        chooseType(add, 2);
        ((EditText) add.findViewById(R.id.roleNameEt)).setText("李白");
        ((EditText) add.findViewById(R.id.actorsNameEt)).setText("王五");
        click(add.findViewById(R.id.rightTv));
        // The director is the only field left empty, so the check names it.
        assertEquals("请填写导演名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aWorkNotSavedForANetworkErrorIsAddedOnTheNextSave() {
        UserAddWorkActivity add = Robolectric.buildActivity(UserAddWorkActivity.class).setup().get();
        chooseType(add, 2);
        ((EditText) add.findViewById(R.id.videoNameEt)).setText("长安");
        ((EditText) add.findViewById(R.id.roleNameEt)).setText("李白");
        ((EditText) add.findViewById(R.id.directorNameEt)).setText("张导");
        ((EditText) add.findViewById(R.id.actorsNameEt)).setText("王五");
        // Inside offline the save fails and the screen stays open; the next tap, with unchanged
        // fields, must succeed.
        Backend.offline(() -> {
            click(add.findViewById(R.id.rightTv));
            Backend.awaitToast("保存失败，请检测网络");
        });
        click(add.findViewById(R.id.rightTv));
        Backend.await(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static ActivityController<UserInfoActivity> openUserInfo() {
        // setup takes the activity through create, start and resume and makes it visible; the
        // controller is returned so tests can pause, resume or recreate it.
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup();
    }

    /** Selects the tab as the user does and returns the list on its page. */
    private static RecyclerView tab(UserInfoActivity info, int index, Class<? extends Fragment> page) {
        ((TabLayout) info.findViewById(R.id.tabs)).getTabAt(index).select();
        // Drains the looper so the selected page's fragment is attached and has a view before it
        // is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                // Waits for at least the add cell, so the adapter has loaded before callers touch
                // its items.
                Backend.await(() -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        // Reached when no attached fragment is of the requested class.
        throw new AssertionError("no page " + page);
    }

    private static View item(RecyclerView list, int position) {
        // Without an explicit measure and layout, RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null. The 5000 px height leaves room for every
        // item these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the visible TextViews under view, joined by "|". */
    private static String texts(View view) {
        if (view instanceof RecyclerView) {
            // Forces a layout so the list has bound child views to read.
            item((RecyclerView) view, 0);
        }
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Drops the separator that collect puts before the first text.
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Edit fields and empty labels are left out, so only shown text counts.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void addWork(UserInfoActivity info, RecyclerView list, int type, String name, String role, String director, String actors) {
        // Item 0 of the works list is the add cell.
        click(item(list, 0));
        UserAddWorkActivity add = opened(info, UserAddWorkActivity.class);
        chooseType(add, type);
        ((EditText) add.findViewById(R.id.videoNameEt)).setText(name);
        ((EditText) add.findViewById(R.id.roleNameEt)).setText(role);
        ((EditText) add.findViewById(R.id.directorNameEt)).setText(director);
        ((EditText) add.findViewById(R.id.actorsNameEt)).setText(actors);
        click(add.findViewById(R.id.rightTv));
        // Waits for the save reply to finish the screen before its toast is checked.
        Backend.await(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the film type dialog (AddWorkDialog) and picks the type at index. */
    private static void chooseType(UserAddWorkActivity add, int index) {
        click(add.findViewById(R.id.addTv));
        // The dialog's choice list; performItemClick with a null view selects by position.
        android.widget.ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(null, index, index);
        // Drains the main looper so the choice is applied before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String video(String name, String content) throws Exception {
        // Instance method, since it needs the tmp rule; the returned path is what the picker and
        // onActivityResult receive.
        File file = tmp.newFile(name);
        // This content is what the player test later fetches back from the server.
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file.getPath();
    }

    /** Fills the device's video library (the media store VideoProvider queries) with rows {path, duration ms}. */
    private static void media(Object[]... rows) {
        // Grants storage and camera permissions first, so the picker's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered under the media store authority, so queries there reach VideoLibrary.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new VideoLibrary(rows));
    }

    /** Stand-in for the media store: answers every query with the given rows, in the projection's column order. */
    static class VideoLibrary extends ContentProvider {
        /**
         * The same rows answer every query; each is {path, duration ms}.
         */
        private final Object[][] rows;

        VideoLibrary(Object[][] rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection; selection, args and sort order are
            // ignored. A row whose length differs from the projection makes addRow throw
            // IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
