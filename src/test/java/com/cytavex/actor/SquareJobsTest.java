/*
 * Robolectric tests that drive the app's square screens (the feed, post detail, publishing, likes,
 * shares, comments and the interaction lists) against the Backend helper. Each test makes users
 * and posts through Backend or GroupHttpMethod, opens activities the way a user would, and then
 * waits with Backend.await until server replies reach the views. Later actions run as whichever
 * user Backend.newUser made last, as the comment and like tests rely on. The helpers at the end
 * find rows and text by walking view trees, open the feed or a post's detail, and simulate finger
 * scrolls by advancing the main Looper's clock.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.awaitToast;
import static com.cytavex.actor.Backend.addToGallery;
import static com.cytavex.actor.Backend.awaitWaitingDialog;
import static com.cytavex.actor.Backend.click;
import static com.cytavex.actor.Backend.fragment;
import static com.cytavex.actor.Backend.opened;
import static com.cytavex.actor.Backend.png;
import static com.cytavex.actor.Backend.publish;
import static com.cytavex.actor.Backend.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.activity.LikeListActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.MoreMyFaTieActivity;
import com.cytavex.actor.activity.MyHudongActivity;
import com.cytavex.actor.activity.PicActivity;
import com.cytavex.actor.activity.ReleaseShareActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.adapter.TopicDetailAdapter;
import com.cytavex.actor.bean.CommentEntity;
import com.cytavex.actor.bean.NoticeEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.fragment.GroupSquareFragment;
import com.cytavex.actor.fragment.MyHudongFragment;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.photopicker.ImgSelActivity;
import com.cytavex.actor.view.PicLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Each test then makes its own user and marks its text with tag(),
        // so its assertions only match rows it made itself.
        Backend.start();
    }

    // J14: the feed (E26), my latest posts in its header (R2), pull to refresh and paging.
    @Test
    public void squareFeedShowsMyLatestPostsRefreshesAndPages() {
        // A fresh user means the header's "my latest posts" are exactly the posts published below.
        Backend.newUser();
        String tag = tag();
        // i runs from 0 to 10 inclusive, giving eleven posts, and post 10 is the newest.
        for (int i = 0; i <= 10; i++) {
            publish(tag + " post " + i, 1);
        }
        MainActivity main = openSquare();
        GroupSquareFragment square = fragment(main, GroupSquareFragment.class);
        RecyclerView list = square.getView().findViewById(R.id.recyclerView);
        // Both the feed row with the full text and the header's first slot with the cut text must
        // be present before the test goes on.
        Backend.await(() -> findText(list, tag + " post 10") != null && cut(tag + " post 10").equals(textOf(list, R.id.titleTv1)));
        // The second slot holds the next newest post, post 9.
        assertEquals(cut(tag + " post 9"), textOf(list, R.id.titleTv2));

        // This is published after the feed loaded, so only the refresh triggered next can bring it
        // into the list.
        publish(tag + " newer", 1);
        ((SwipeRefreshLayout.OnRefreshListener) square).onRefresh();
        Backend.await(() -> findText(list, tag + " newer") != null);

        // later pages load as the list is scrolled to its end; at the last page nothing more is asked for (an
        // empty page would toast 加载完了)
        SwipeRefreshLayout spinner = square.getView().findViewById(R.id.swipeRL);
        // The loop records the row count, scrolls to the end, and waits for the spinner to stop.
        // It repeats while the count grew, so it ends on the first scroll that adds nothing.
        int rows;
        do {
            rows = list.getAdapter().getItemCount();
            scrollToEnd(list);
            Backend.await(() -> !spinner.isRefreshing());
        } while (list.getAdapter().getItemCount() > rows);
        // The final scroll past the last page must not have produced the end-of-data toast.
        assertNotEquals("加载完了", ShadowToast.getTextOfLatestToast());
        // row scrolls through every loaded position, so finding the oldest post proves that all
        // pages were appended.
        assertNotNull(row(list, tag + " post 0"));
    }

    // J14, the header made for my one post shows every slot once more posts of mine arrive.
    @Test
    public void squareHeaderShowsNewSlotsWhenMorePostsOfMineArrive() {
        // A user with a single post, so the header is first built with only one slot filled.
        Backend.newUser();
        String tag = tag();
        publish(tag + " 第一", 1);
        MainActivity main = openSquare();
        GroupSquareFragment square = fragment(main, GroupSquareFragment.class);
        RecyclerView list = square.getView().findViewById(R.id.recyclerView);
        // Each slot shows cut text: the first six characters followed by "...".
        Backend.await(() -> cut(tag + " 第一").equals(textOf(list, R.id.titleTv1)));
        // With one post the third slot is laid out but hidden, not removed, so findViewById still
        // finds it.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.r3).getVisibility());

        // Two newer posts push the first one down to the third slot, which the wait below checks.
        publish(tag + " 第二", 1);
        publish(tag + " 第三", 1);
        ((SwipeRefreshLayout.OnRefreshListener) square).onRefresh();
        Backend.await(() -> cut(tag + " 第一").equals(textOf(list, R.id.titleTv3)));
        // The same header view must now show the slots it hid before, instead of keeping its
        // one-post visibility.
        assertEquals(View.VISIBLE, list.findViewById(R.id.r2).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.r3).getVisibility());
    }

    // J14: paging keeps my latest posts in the header, and coming back to the screen shows each row once.
    @Test
    public void squareHeaderStaysOnMyLatestPostsAndComingBackRepeatsNoPage() {
        // These post texts start with "p" and the index, so cut keeps the index and the header
        // slots of p10 and p0 can be told apart.
        Backend.newUser();
        String tag = tag();
        for (int i = 0; i <= 10; i++) {
            publish("p" + i + " " + tag, 1);
        }
        // A controller is kept, not just the activity, so the test can pause and resume it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(findText(main.get().getWindow().getDecorView(), "广场"));
        RecyclerView list = fragment(main.get(), GroupSquareFragment.class).getView().findViewById(R.id.recyclerView);
        Backend.await(() -> cut("p10 " + tag).equals(textOf(list, R.id.titleTv1)));
        // Row count after the first load, used both to detect the second page and to check the
        // count after coming back.
        int firstPage = list.getAdapter().getItemCount();
        scrollToEnd(list);
        Backend.await(() -> list.getAdapter().getItemCount() > firstPage);
        Backend.settle(1000); // the header's reply to this page too
        // Scrolling back to the top rebinds the header, which is where a later page's reply could
        // have overwritten slot 1.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(cut("p10 " + tag), textOf(list, R.id.titleTv1)); // not my second page (p0)

        // Pausing and resuming reloads the list. The count returning to the first page's size
        // shows the reload replaces rows instead of appending a second copy.
        main.pause().resume();
        Backend.await(() -> list.getAdapter().getItemCount() == firstPage);
    }

    // J15: all my posts (R2) and deleting one (E36).
    @Test
    public void allMyPostsListsThemAndDeletesOne() {
        Backend.newUser();
        String tag = tag();
        // The post with two pictures is published first, so the one without pictures is the newest
        // and fills header slot 1.
        publish(tag + " keep", 2);
        publish(tag + " gone", 0);
        MainActivity main = openSquare();
        RecyclerView square = fragment(main, GroupSquareFragment.class).getView().findViewById(R.id.recyclerView);
        Backend.await(() -> cut(tag + " gone").equals(textOf(square, R.id.titleTv1)));
        // The header's "more" control opens the list of all my posts.
        click(square.findViewById(R.id.more));
        MoreMyFaTieActivity mine = opened(main, MoreMyFaTieActivity.class);
        ListView lv = mine.findViewById(R.id.lv);
        Backend.await(() -> lv.getChildCount() == 2);
        View keep = findText(lv, tag + " keep");
        // The row holding the two-picture post shows its second picture view.
        assertEquals(View.VISIBLE, ((ViewGroup) keep.getParent()).findViewById(R.id.img2).getVisibility());

        // The delete control sits in the same row layout as the text, so it is reached through the
        // text view's parent.
        click(((ViewGroup) findText(lv, tag + " gone").getParent()).findViewById(R.id.delTv));
        awaitToast("删除成功");
        // Idling the main looper lets the list redraw after the delete reply before its children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lv.getChildCount());
        assertNull(findText(lv, tag + " gone"));

        // A freshly built activity loads from the server again, so one row here shows the delete
        // was stored, not only removed locally.
        ListView again = Robolectric.buildActivity(MoreMyFaTieActivity.class).setup().get().findViewById(R.id.lv);
        Backend.await(() -> again.getChildCount() == 1);
        assertNotNull(findText(again, tag + " keep"));
    }

    // J16: publishing a post with pictures picked in ImgSelActivity (E28); the feed shows them, served by the server.
    // (Forwarding a message or a screenshot of a list: MessageJobsTest, J26 and J27.)
    @Test
    public void publishesAPostWithPicturesPickedInTheGallery() throws Exception {
        Backend.newUser();
        String text = tag() + " 两张照片";
        MainActivity main = openSquare();
        RecyclerView square = fragment(main, GroupSquareFragment.class).getView().findViewById(R.id.recyclerView);
        // The add-post control is part of the feed's header, so the test waits until the header is
        // bound.
        Backend.await(() -> square.findViewById(R.id.addShareTv) != null);
        click(square.findViewById(R.id.addShareTv));
        ReleaseShareActivity release = opened(main, ReleaseShareActivity.class);

        // Submitting with no text is refused first. The next submit has text but no picture and is
        // refused with a different toast, so the two checks cover separate validation steps in
        // order.
        click(release.findViewById(R.id.subTv));
        assertEquals("请输入，分享内容", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.edText)).setText(text);
        click(release.findViewById(R.id.subTv));
        assertEquals("请选择需要上传的图片", ShadowToast.getTextOfLatestToast());

        // The permission is granted before tapping the picture cell, so the tap goes straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = release.findViewById(R.id.recylerView);
        click(grid.getChildAt(0).findViewById(R.id.pic));
        // peek leaves the intent queued, so opened below can still build the picker from it. The
        // intent is kept to hand back as the request in receiveResult.
        Intent pick = shadowOf(release).peekNextStartedActivity();
        // The two images are added after the tap but before the picker activity is built, so its
        // grid lists them.
        addToGallery();
        addToGallery();
        ImgSelActivity picker = opened(release, ImgSelActivity.class);
        GridView images = picker.findViewById(R.id.rvImageList); // cell 0 takes a photo
        images.performItemClick(images.getChildAt(1), 1, 1);
        images.performItemClick(images.getChildAt(2), 2, 2);
        click(picker.findViewById(R.id.btnConfirm));
        // Confirming must end the picker with RESULT_OK before its result intent is passed back to
        // the publishing screen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Three cells: the two picked pictures plus the add tile at the end.
        assertEquals(3, grid.getChildCount());
        ImageView picked = grid.getChildAt(0).findViewById(R.id.pic); // Glide opens the file through FileDescriptor
        Backend.await(() -> picked.getDrawable() != null);

        click(release.findViewById(R.id.subTv));
        // The publishing screen finishes itself once the server accepts the post.
        Backend.await(release::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // feed() opens a new MainActivity, so the row comes from a fresh server load.
        PicLayout pics = row(feed(), text).findViewById(R.id.picLayout);
        assertEquals(2, pics.getChildCount());
        for (String url : picturesOf(pics)) {
            // Each address the viewer would get must return a non-empty body from the server.
            assertTrue(Backend.fetch(url).length() > 0);
        }
    }

    // J16: a cell that became a picture only deletes on a long press; the add tile at the end still opens the picker.
    @Test
    public void aPickedPictureCellDoesNotOpenThePicker() {
        Backend.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReleaseShareActivity release = Robolectric.buildActivity(ReleaseShareActivity.class).setup().get();
        RecyclerView grid = release.findViewById(R.id.recylerView);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png(40, 30));
        // The list goes under the "result" key with RESULT_OK, the same form this screen takes
        // back from the picker, so no picker is needed here.
        release.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        shadowOf(Looper.getMainLooper()).idle();
        // One picture plus the add tile.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.pic).performClick();
        // getNextStartedActivity also removes the intent it returns. An empty queue here shows the
        // picture tap started nothing, and the next check sees only the add tile's intent.
        assertNull(shadowOf(release).getNextStartedActivity());
        click(grid.getChildAt(1).findViewById(R.id.pic));
        assertEquals(ImgSelActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
    }

    // J17: a post with its comments (E29, E30), paging of the comments, and the emoji panel.
    @Test
    public void postDetailShowsItsCommentsPageByPageAndTheEmojiPanel() {
        Backend.newUser();
        String text = tag() + " 有很多评论";
        int id = publish(text, 1);
        // Eleven comments, numbered 0 to 10, where 10 is the newest.
        for (int i = 0; i <= 10; i++) {
            comment(id, "评论" + i);
        }
        TopicDetailActivity detail = openPost(text);
        RecyclerView list = detail.findViewById(R.id.recylerView);
        // The detail's header row shows the comment total from the server, not the number of
        // comments loaded so far.
        assertEquals("11", textOf(list, R.id.commentNumTv));
        assertEquals(1, ((PicLayout) list.findViewById(R.id.picLayout)).getChildCount());
        // Eleven items are the post's header row plus a first page of ten comments. Scrolling to
        // the end adds the last one, giving 12 below.
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        assertNotNull(row(list, "评论10"));

        scrollToEnd(list);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);
        assertNotNull(row(list, "评论0"));

        EditText input = detail.findViewById(R.id.mEtPhone);
        click(detail.findViewById(R.id.face));
        ViewGroup faces = detail.findViewById(R.id.faceLayout);
        assertEquals(View.VISIBLE, faces.getVisibility());
        GridView emojis = (GridView) faces.getChildAt(0);
        // The first emoji cell inserts its bracketed text token into the input.
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        assertEquals("[微笑]", input.getText().toString());
        // The last cell of the emoji grid is the delete key. One press removes the whole token,
        // leaving the input empty.
        int delete = emojis.getAdapter().getCount() - 1;
        emojis.performItemClick(emojis.getChildAt(delete), delete, delete);
        assertEquals("", input.getText().toString());
    }

    // J17: a page of comments that failed to load is asked for again on the next scroll to the end.
    @Test
    public void aCommentPageThatFailedIsAskedForAgain() {
        Backend.newUser();
        String text = tag() + " 翻页失败";
        // This post has no pictures, so the detail's header row is shorter, but the page counts
        // are the same as in the test above: header plus ten comments.
        int id = publish(text, 0);
        for (int i = 0; i <= 10; i++) {
            comment(id, "评论" + i);
        }
        TopicDetailActivity detail = openPost(text);
        RecyclerView list = detail.findViewById(R.id.recylerView);
        SwipeRefreshLayout spinner = detail.findViewById(R.id.swipeRL);
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        // The scroll to the end runs while the backend is offline, so the second page's request
        // fails. The wait ends once the spinner stops after the failure.
        Backend.offline(() -> {
            scrollToEnd(list);
            Backend.await(() -> !spinner.isRefreshing());
        });
        // Scrolling back to the top and then to the end again gives the scroll listener a new
        // scroll to the end, which must ask for the failed page again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);
    }

    // J18: a comment and a reply to it (E31); the reply shows under its comment and the post's author gets a notice.
    @Test
    public void commentAndReplyShowUnderThePostAndNotifyItsAuthor() {
        UserEntity author = Backend.newUser();
        String text = tag() + " 求评论";
        int id = publish(text, 1);
        UserEntity me = Backend.newUser();
        TopicDetailActivity detail = openPost(text);
        RecyclerView list = detail.findViewById(R.id.recylerView);
        EditText input = detail.findViewById(R.id.mEtPhone);

        // Text of only spaces counts as empty and is refused before any request.
        input.setText("  ");
        click(detail.findViewById(R.id.submitBt));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("写得真好");
        click(detail.findViewById(R.id.submitBt));
        // Two items: the post's header row and the new comment.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        View comment = row(list, "写得真好");
        assertEquals(me.getNickName(), textOf(comment, R.id.nameTv));

        click(comment.findViewById(R.id.replyBt));
        // Tapping reply on a comment aims the input at that comment's author, shown in the hint.
        // Here that is the current user, who wrote the comment.
        assertEquals("@" + me.getNickName(), input.getHint().toString());
        input.setText("谢谢");
        click(detail.findViewById(R.id.submitBt));
        // The reply appears inside the comment's own row, in its nested reply list, rather than as
        // a new row.
        Backend.await(() -> ((ViewGroup) row(list, "写得真好").findViewById(R.id.secondLevelCommentListView)).getChildCount() == 1);
        ViewGroup replies = row(list, "写得真好").findViewById(R.id.secondLevelCommentListView);
        assertEquals(me.getNickName() + "回复" + me.getNickName() + "：", textOf(replies, R.id.UserDateTv));
        assertEquals("谢谢", textOf(replies, R.id.replyTv));
        // The input is cleared after a reply is sent.
        assertEquals("", input.getText().toString());

        // toBlocking().first() waits for the notice request's first result, so the count below
        // sees the server's state.
        NoticeEntity notices = ApiImp.get().getNotice(author.getId() + "").toBlocking().first();
        int mine = 0;
        for (NoticeEntity.SquareMessageListBean n : notices.getSquareMessageList()) {
            // Only notices for this post whose title holds the comment phrase are counted.
            if (n.getSquareId() == id && n.getTitle().contains("评论了你的帖子")) {
                mine++;
            }
        }
        // Two notices: one for the comment and one for the reply, both going to the post's author.
        assertEquals(2, mine);
    }

    // J18, a comment row reused for a comment without replies shows none of the other comment's replies.
    @Test
    public void aReusedCommentRowShowsOnlyItsOwnReplies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicDetailAdapter adapter = new TopicDetailAdapter(main);
        // Gson parses this JSON even with unquoted names and single quotes. Row 0 has one reply,
        // and row 1 has no reply list at all.
        adapter.setDate(new ArrayList<>(Arrays.asList(new Gson().fromJson("[{id:1,content:'有回复',addTime:2,"
                + "beenCommentList:[{realName:'甲',beenCommentName:'乙',content:'回复'}]},{id:2,content:'没回复',addTime:1}]", CommentEntity[].class))));
        // A single holder is created and bound twice, the way RecyclerView reuses a row view for
        // another position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        ViewGroup replies = row.itemView.findViewById(R.id.secondLevelCommentListView);
        adapter.bindViewHolder(row, 0);
        assertEquals(1, replies.getChildCount());
        adapter.bindViewHolder(row, 1);
        assertEquals("没回复", textOf(row.itemView, R.id.cotentTv));
        // Binding the comment without replies must empty the reply container left filled by the
        // previous bind.
        assertEquals(0, replies.getChildCount());
    }

    // J19: liking a post (E33 state 1): the count and my avatar show, and a second like is refused.
    @Test
    public void likesAPostOnlyOnce() {
        Backend.newUser();
        String text = tag() + " 点个赞";
        publish(text, 1);
        // A second user likes the post, so the like comes from someone other than the author.
        Backend.newUser();
        TopicDetailActivity detail = openPost(text);
        RecyclerView list = detail.findViewById(R.id.recylerView);
        assertEquals("0", textOf(list, R.id.likeTv));
        // Before any like, the avatar strip is hidden.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.userAvatersListView).getVisibility());

        click(list.findViewById(R.id.likeTv));
        Backend.await(() -> "1".equals(textOf(list, R.id.likeTv)));
        // The second tap only waits for the request's waiting dialog to close, and the count stays
        // at 1 because the server refuses a second like.
        click(list.findViewById(R.id.likeTv));
        awaitWaitingDialog();
        assertEquals("1", textOf(list, R.id.likeTv));

        // Reopening the post reads the like count and the avatar list back from the server.
        RecyclerView again = openPost(text).findViewById(R.id.recylerView);
        assertEquals("1", textOf(again, R.id.likeTv));
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.userAvatersListView)).getChildCount());
    }

    // J20: sharing a post through the share sheet (the Umeng stand-in) counts a share (E33 state 3).
    @Test
    public void sharesAPostAndCountsTheShare() {
        Backend.newUser();
        String text = tag() + " 分享出去";
        publish(text, 1);
        TopicDetailActivity detail = openPost(text);
        click(detail.findViewById(R.id.shareNumTv));
        Dialog sheet = null;
        // The share sheet is found among all dialogs shown so far by its share target. If several
        // match, the last one still showing is used.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.shareHaoyou) != null) {
                sheet = d;
            }
        }
        click(sheet.findViewById(R.id.shareHaoyou));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Choosing a target toasts success and closes the sheet. The share count request then runs
        // behind the waiting dialog awaited next.
        assertFalse(sheet.isShowing());
        awaitWaitingDialog();

        // The count is read from a fresh detail screen, so it reflects what the server stored.
        assertEquals("1", textOf(openPost(text).findViewById(R.id.recylerView), R.id.shareNumTv));
    }

    // J21: who liked a post (E35), each opening that actor's page.
    @Test
    public void likersListOpensEachLikersPage() {
        Backend.newUser();
        String text = tag() + " 谁赞了";
        // The author publishes, then two other users each like the post in turn.
        int id = publish(text, 1);
        UserEntity first = Backend.newUser();
        like(id);
        UserEntity second = Backend.newUser();
        like(id);
        TopicDetailActivity detail = openPost(text);
        click(detail.findViewById(R.id.userAvatersMore));
        LikeListActivity likers = opened(detail, LikeListActivity.class);
        RecyclerView list = likers.findViewById(R.id.recylerView);
        Backend.await(() -> list.getChildCount() == 2);
        // The likers list puts the latest like first: the second user, then the first user.
        assertEquals(second.getNickName(), textOf(list.getChildAt(0), R.id.nameTv));
        assertEquals(first.getNickName(), textOf(list.getChildAt(1), R.id.nameTv));

        click(list.getChildAt(1));
        Intent page = shadowOf(likers).getNextStartedActivity();
        assertEquals(ActorPageActivity.class.getName(), page.getComponent().getClassName());
        // The actor page gets the liker's user id under the "ActorId" extra.
        assertEquals(first.getId(), page.getIntExtra("ActorId", 0));
    }

    // J23: the full-screen viewer opened from a post's pictures.
    @Test
    public void pictureViewerShowsThePostsPictures() {
        Backend.newUser();
        String text = tag() + " 三张图";
        publish(text, 3);
        PicLayout pics = openPost(text).findViewById(R.id.picLayout);
        // Tapping the second of three pictures, index 1.
        click(pics.getChildAt(1));
        PicActivity viewer = opened((Activity) pics.getContext(), PicActivity.class);
        ViewPager vp = viewer.findViewById(R.id.vp);
        // The viewer opens on the tapped picture. Its label counts from one, so index 1 shows
        // "2/3".
        assertEquals(1, vp.getCurrentItem());
        assertEquals("2/3", textOf(vp.getRootView(), R.id.totalTv));
        vp.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", textOf(vp.getRootView(), R.id.totalTv));
    }

    // J44: my interactions (E27): the posts I commented on and the posts I liked, each opening the post.
    @Test
    public void myInteractionsListThePostsICommentedOnAndLiked() {
        Backend.newUser();
        // Both posts belong to the first user. The second user then comments on one and likes the
        // other, so each list should hold exactly one post.
        String commented = tag() + " 我评论过", liked = tag() + " 我赞过";
        int c = publish(commented, 1), l = publish(liked, 1);
        Backend.newUser();
        comment(c, "路过");
        like(l);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tabMineLayout));
        click(main.findViewById(R.id.hudongTv));
        MyHudongActivity hudong = opened(main, MyHudongActivity.class);
        ViewPager pager = hudong.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Page 0 is the comments list and page 1 is the likes list.
        assertEquals("评论", pages.getPageTitle(0));
        assertEquals("点赞", pages.getPageTitle(1));
        RecyclerView comments = pages.getItem(0).getView().findViewById(R.id.recyclerView);
        RecyclerView likes = pages.getItem(1).getView().findViewById(R.id.recyclerView);
        // Each list must show exactly its one post.
        Backend.await(() -> comments.getChildCount() == 1 && likes.getChildCount() == 1);
        assertEquals(commented, textOf(comments, R.id.cotentTv));
        assertEquals(liked, textOf(likes, R.id.cotentTv));

        click(comments.getChildAt(0));
        Intent open = shadowOf(hudong).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen gets the post id under the "topicId" extra.
        assertEquals(c, open.getIntExtra("topicId", 0));
    }

    // J44 in the form whose rows have delete buttons (type 0, set by MyHudongFragment): deleting a post (E36).
    @Test
    public void myInteractionsWithDeleteButtonsDeleteAPost() {
        Backend.newUser();
        String text = tag() + " 删掉我";
        // The current user comments on their own post, so it is listed in their comments.
        comment(publish(text, 1), "路过");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // newInstance(0) builds the row type that has delete buttons. The fragment is added
        // directly to the activity's content so its rows can be tested on their own.
        MyHudongFragment mine = MyHudongFragment.newInstance(0);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        RecyclerView list = mine.getView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals(text, textOf(list, R.id.cotentTv));
        View delete = list.getChildAt(0).findViewById(R.id.delTv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        awaitToast("删除成功");
        // After the delete succeeds the row leaves the adapter at once, without a reload.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // J44: a page that failed to load is asked for again on the next scroll.
    @Test
    public void myInteractionsAskAgainForAPageThatFailed() {
        Backend.newUser();
        String tag = tag();
        List<Integer> posts = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            // Eleven posts without pictures. The second user comments on each below, giving eleven
            // entries in the comments list.
            posts.add(publish(tag + " " + i, 0));
        }
        Backend.newUser();
        posts.forEach(id -> comment(id, "路过"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tabMineLayout));
        click(main.findViewById(R.id.hudongTv));
        ViewPager pager = opened(main, MyHudongActivity.class).findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView comments = page.findViewById(R.id.recyclerView);
        SwipeRefreshLayout spinner = page.findViewById(R.id.swipeRL);
        // Ten entries form the first page of this list, which has no header row. The eleventh
        // comes with the second page.
        Backend.await(() -> comments.getAdapter().getItemCount() == 10);
        // The second page is asked for while offline, so it fails and the spinner stops without
        // new rows.
        Backend.offline(() -> {
            scrollToEnd(comments);
            Backend.await(() -> !spinner.isRefreshing());
        });
        // Back to the top and then to the end again, so the listener sees a new scroll to the end
        // and repeats the failed request.
        comments.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        scrollToEnd(comments);
        Backend.await(() -> comments.getAdapter().getItemCount() == 11);
    }

    // ---- helpers ----

    private static String tag() {
        // The remainder of nanoTime by 100000000 has at most six base-36 digits, since 36 to the
        // 6th is above that bound. A remainder of 35, for example, gives "tz".
        return "t" + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** A post's text as the header of my posts shows it. */
    private static String cut(String content) {
        // The content must be at least six characters long, or substring throws. For example,
        // "abcdefgh" becomes "abcdef...".
        return content.substring(0, 6) + "...";
    }

    private static void comment(int squareId, String content) {
        // reply turns the callback-based request into its parsed result. Status 0 is taken as
        // success, and the comment is made as the current user.
        assertEquals(0, reply(ResultEntity.class, cb -> GroupHttpMethod.submitCommit(squareId, UserCenter.getUserId(), content, cb)).getStatus());
    }

    private static void like(int squareId) {
        // The value 1 passed with the post id selects a like, made as the current user.
        assertEquals(0, reply(ResultEntity.class, cb -> GroupHttpMethod.TopicLikeAndShare(squareId, UserCenter.getUserId(), 1, cb)).getStatus());
    }

    /** MainActivity on the 广场 page of its first tab. */
    private static MainActivity openSquare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab label is found by its exact text anywhere in the window.
        click(findText(main.getWindow().getDecorView(), "广场"));
        return main;
    }

    /** The square feed, loaded. */
    private static RecyclerView feed() {
        MainActivity main = openSquare();
        RecyclerView list = fragment(main, GroupSquareFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until at least one post row is bound, which means the first page has arrived.
        Backend.await(() -> list.findViewById(R.id.cotentTv) != null);
        return list;
    }

    /** Opens a post from its row in the square feed, as a user taps it, and waits for its detail. */
    private static TopicDetailActivity openPost(String content) {
        RecyclerView feed = feed();
        // row scrolls the feed until the post is on screen, so the tap lands on an attached view.
        click(row(feed, content));
        TopicDetailActivity detail = opened((Activity) feed.getContext(), TopicDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recylerView);
        Backend.await(() -> findText(list, content) != null);
        // Waiting for the dialog to close ensures the detail's requests have finished before the
        // caller checks anything.
        awaitWaitingDialog();
        return detail;
    }

    /** The first shown TextView under root whose text is text. */
    private static View findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside hidden or gone views
        // is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match in drawing order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * findViewById also checks root itself. The result is null when no view has the id, and a view
     * with that id that is not a TextView throws ClassCastException.
     */
    private static String textOf(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The list's row showing text, scrolling the list to it. */
    private static View row(RecyclerView list, String text) {
        // Each position is scrolled into view and given 50 ms of main-looper time to lay out, then
        // the attached children are searched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount(); c++) {
                if (findText(list.getChildAt(c), text) != null) {
                    // The row view itself is returned, a direct child of the list, not the
                    // TextView that matched.
                    return list.getChildAt(c);
                }
            }
        }
        // Every loaded position was tried without a match.
        throw new AssertionError("no row " + text);
    }

    /** The picture addresses a PicLayout hands to PicActivity when one of them is tapped. */
    private static ArrayList<String> picturesOf(PicLayout pics) {
        // Tapping a picture starts the viewer. The started intent is taken off the queue, so
        // callers must not expect it to still be there.
        click(pics.getChildAt(0));
        Intent intent = shadowOf((Activity) pics.getContext()).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives every picture address of the post under the "urls" extra.
        return intent.getStringArrayListExtra("urls");
    }

    /** Scrolls a list to its last row as a finger would, so its scroll listener sees the scroll come to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // The target is the last adapter position, so with rows appended the caller has to scroll
        // again to reach the new end.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // One second of main-looper time lets the smooth scroll finish and go idle, so an
        // idle-state scroll listener can ask for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
