/*
 * Drives the app's message screens under Robolectric against the backend that Backend.start brings
 * up before each test. Most tests make a new user, create server messages by applying for a crew
 * role through apply, then open MainActivity's messages tab. They check its rows, the activities
 * those rows start, and the server's state as read back by serverMessages or myNewestPost. Replies
 * arrive asynchronously, so every wait goes through Backend.await or Backend.awaitToast rather
 * than a fixed sleep. Server calls act for whichever user UserCenter holds, so the order of
 * Backend.newUser and UserCenter.saveUser calls decides whose messages and notices a test sees.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.click;
import static com.cytavex.actor.Backend.fragment;
import static com.cytavex.actor.Backend.opened;
import static com.cytavex.actor.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytavex.actor.activity.GroupDetailActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.MianshiActivity;
import com.cytavex.actor.activity.MsgDetailActivity;
import com.cytavex.actor.activity.ReleaseShareActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.activity.TuijianActivity;
import com.cytavex.actor.adapter.NoticeAdapter;
import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.bean.MyFatieEntity;
import com.cytavex.actor.bean.NoticeEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.fragment.GroupDetailRoleFragment;
import com.cytavex.actor.fragment.MsgFragment;
import com.cytavex.actor.fragment.MsgTabFragment;
import com.cytavex.actor.fragment.NoticeFragment;
import com.cytavex.actor.http.MsgHttpMethod;
import com.cytavex.actor.network.ApiImp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs activities, fragments, dialogs and toasts on the JVM, and its shadows expose
 * the started intents, the latest dialog and the latest toast that the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Runs before every test, so the helpers' server calls and the screens' own requests have a
     * backend to reach.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** On the crew's detail screen the user applies for its first role (E25: an interview invitation) or joins its extras group (E24: a system message). */
    private static void apply(int crewId, boolean extras) {
        // Only the id is set on the crew passed in the movieEntity extra; the role list the helper
        // then waits for comes from the server for that id.
        MovieEntity movie = new MovieEntity();
        movie.setId(crewId);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("movieEntity", movie)).setup().get();
        RecyclerView roles = fragment(detail, GroupDetailRoleFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for exactly four entries, which fixes the positions used below: 0 for the lead
        // role and 3 for the extras group.
        Backend.await(() -> roles.getAdapter().getItemCount() == 4);
        // each seed crew has a lead role first and its extras group last
        int position = extras ? 3 : 0;
        // A RecyclerView only binds holders for laid-out positions, so the extras row at 3 may
        // have no holder until it is scrolled to; the await polls until
        // findViewHolderForAdapterPosition stops returning null.
        roles.scrollToPosition(position);
        Backend.await(() -> roles.findViewHolderForAdapterPosition(position) != null);
        Button bt = roles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt);
        click(bt);
        // The button turns disabled once the application has gone through, so the helper returns
        // only after the server has created the message that the caller goes on to look for.
        Backend.await(() -> !bt.isEnabled());
    }

    /** Opens tab 1 消息 of a new MainActivity. */
    private static MainActivity openMessagesTab() {
        // Each call builds a fresh MainActivity, so the tab loads what the server holds at this
        // moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tabMsgLayout));
        return main;
    }

    /** The list of a page of the tab, once it shows rows. */
    private static RecyclerView rows(FragmentActivity main, Class<? extends Fragment> page) {
        // The list fragment is looked up by class inside the given activity. The wait is on
        // laid-out children, not on the adapter count, because callers read rows with getChildAt.
        RecyclerView list = fragment(main, page).getView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** The user's messages as the server now holds them (E40). */
    private static JsonArray serverMessages() {
        // Blocks through Backend.reply until the message-list callback fires for the current
        // user's id. It then reads messageList from the raw JSON, so tests can check fields such
        // as state: 0 before the row is opened and 1 after.
        return Backend.reply(JsonObject.class, cb -> MsgHttpMethod.getMsgList(UserCenter.getUserId() + "", cb)).getAsJsonArray("messageList");
    }

    /** The newest post of the logged-in user on the square (R2). */
    private static MyFatieEntity.PageBeanBean.ItemsBean myNewestPost() {
        // Takes the first emission for page 1 of the user's posts and treats its first item as the
        // newest; with no posts, get(0) throws and the calling test fails.
        return ApiImp.get().getMyFaTie(UserCenter.getUserId() + "", "1", "").toBlocking().first().getPageBean().getItems().get(0);
    }

    /** Publishes on the square what ReleaseShareActivity was started with, with text typed over it when given. */
    private static void release(Intent intent, String typed) {
        // The intent carries what the screen is prefilled with, as content and path extras; a
        // non-null typed text replaces that content, so null posts the forwarded text unchanged.
        ReleaseShareActivity share = Robolectric.buildActivity(ReleaseShareActivity.class, intent).setup().get();
        if (typed != null) ((EditText) share.findViewById(R.id.edText)).setText(typed);
        click(share.findViewById(R.id.subTv));
        // The helper returns once the screen is finishing, which means the publish reply has come
        // back, so a following myNewestPost sees the new post.
        Backend.await(share::isFinishing);
    }

    /**
     * Consumes the next started activity from the shadow's queue, so successive calls check starts
     * in order. It asserts the target class and returns the intent for its extras; when nothing
     * was started the intent is null and getComponent throws.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void readsMyMessagesAndMarksOneReadWhenOpened() {
        Backend.newUser();
        // Crew 1's lead role gives an interview invitation whose content names the crew 长河落日.
        apply(1, false);
        MainActivity main = openMessagesTab();
        RecyclerView list = rows(main, MsgFragment.class);
        View row = list.getChildAt(0);
        assertEquals("面试邀请", text(row, R.id.msgTitleTv));
        assertTrue(text(row, R.id.msgContentTv).contains("长河落日"));
        // Showing the list alone leaves the message at state 0 on the server.
        assertEquals(0, serverMessages().get(0).getAsJsonObject().get("state").getAsInt());

        // Opening the row starts MianshiActivity with the crew's name and marks the message read
        // in a separate request, so the state is polled until it turns 1.
        click(row);
        Intent mianshi = next(main, MianshiActivity.class);
        assertEquals("长河落日", mianshi.getStringExtra("name"));
        Backend.await(() -> serverMessages().get(0).getAsJsonObject().get("state").getAsInt() == 1);
    }

    @Test
    public void leavingTheMessagesWhileTheyLoadIsSafe() {
        Backend.newUser();
        // A bare FragmentActivity hosts the fragment on its own, outside MainActivity's tabs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgFragment page = MsgFragment.newInstance("消息");
        // commitNow runs the add and then the remove at once, so the fragment's load is still
        // waiting for its reply when its view is destroyed. The test passes if settling for a
        // second throws nothing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        Backend.settle(1000); // the messages' reply comes after the view is gone
    }

    @Test
    public void clearsAllMessagesAndThenHasNoneToClear() {
        Backend.newUser();
        // Crew 2's lead role leaves one message, so the list has a row to wait for and something
        // to clear.
        apply(2, false);
        MainActivity main = openMessagesTab();
        RecyclerView list = rows(main, MsgFragment.class);

        // The clear control lives in MsgTabFragment, which hosts the message pages, not in
        // MsgFragment itself.
        click(fragment(main, MsgTabFragment.class).getView().findViewById(R.id.delTv));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes on the server and empties the list; once the success toast shows,
        // both the adapter and the server report 0.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.awaitToast("清除成功");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, serverMessages().size());

        // no messages: 清空 only says so, with no dialog
        ShadowDialog.reset();
        click(fragment(main, MsgTabFragment.class).getView().findViewById(R.id.delTv));
        assertEquals("消息列表无数据", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forwardsAMessageToTheSquareAndDeletesIt() {
        Backend.newUser();
        // Joining crew 3's extras group gives a system message rather than an interview
        // invitation, so its row opens MsgDetailActivity.
        apply(3, true);
        MainActivity main = openMessagesTab();
        RecyclerView list = rows(main, MsgFragment.class);
        assertEquals("系统消息", text(list.getChildAt(0), R.id.msgTitleTv));
        click(list.getChildAt(0));
        MsgDetailActivity detail = opened(main, MsgDetailActivity.class);
        // The shown content is kept to compare with the post made from it.
        String content = text(detail.findViewById(android.R.id.content), R.id.contentTv);
        assertTrue(content.contains("青春不散场"));

        click(detail.findViewById(R.id.shareTv));
        // Passing null keeps the prefilled text, so the newest post must equal the message text
        // exactly.
        release(next(detail, ReleaseShareActivity.class), null);
        assertEquals(content, myNewestPost().getContent());

        // Deleting the only message finishes the detail screen; after that the server holds no
        // messages.
        click(detail.findViewById(R.id.delTv));
        Backend.await(detail::isFinishing);
        assertEquals(0, serverMessages().size());
    }

    /** Opens the crew of the grid's first item and forwards a screenshot of it on a long press. */
    private static void opensCrewAndSharesScreenshot(Activity screen, int crewId) {
        // The grid's first item drives both the click and the long press.
        GridView gv = screen.findViewById(R.id.gv);
        View item = gv.getChildAt(0);
        gv.performItemClick(item, 0, 0);
        // peekNextStartedActivity doesn't consume the start, so next can still take it below.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        MovieEntity crew = (MovieEntity) next(screen, GroupDetailActivity.class).getSerializableExtra("movieEntity");
        assertEquals(crewId, crew.getId());

        // The long press calls the listener directly; it must start ReleaseShareActivity with a
        // path extra naming a file that isn't empty.
        gv.getOnItemLongClickListener().onItemLongClick(gv, item, 0, 0);
        Intent share = next(screen, ReleaseShareActivity.class);
        assertTrue(new File(share.getStringExtra("path")).length() > 0);
        // Typed text replaces the prefilled content, so the post has exactly that text and one
        // image.
        release(share, "一起来试镜");
        MyFatieEntity.PageBeanBean.ItemsBean post = myNewestPost();
        assertEquals("一起来试镜", post.getContent());
        assertEquals(1, post.getImgList().size());
    }

    @Test
    public void interviewInvitationsAndRecommendedCrewsOpenTheirCrewAndShareAScreenshot() {
        Backend.newUser();
        // Crew 4's lead role gives an invitation for 深海迷踪, the only crew the invitation screen's
        // grid should show.
        apply(4, false);
        MainActivity main = openMessagesTab();
        RecyclerView list = rows(main, MsgFragment.class);
        click(list.getChildAt(0));
        MianshiActivity mianshi = opened(main, MianshiActivity.class);
        GridView gv = mianshi.findViewById(R.id.gv);
        Backend.await(() -> gv.getChildCount() > 0);
        assertEquals(1, gv.getCount());
        assertEquals("深海迷踪", text(gv.getChildAt(0), R.id.juzu_tv));
        assertEquals("深海迷踪", text(mianshi.findViewById(android.R.id.content), R.id.mianshi_name));
        opensCrewAndSharesScreenshot(mianshi, 4);

        // The recommendations screen, started with an empty intent, lists crew 1 first, so the
        // same helper is checked against id 1.
        TuijianActivity tuijian = Robolectric.buildActivity(TuijianActivity.class, new Intent()).setup().get();
        GridView tv = tuijian.findViewById(R.id.gv);
        Backend.await(() -> tv.getChildCount() > 0);
        assertEquals("长河落日", text(tv.getChildAt(0), R.id.juzu_tv));
        opensCrewAndSharesScreenshot(tuijian, 1);
    }

    @Test
    public void squareNoticesKeepTheirRowsWhenTheSameListIsGivenAgain() {
        // setDate is given the same list object twice, the second time grown by one item; the
        // asserts check that the caller's list still holds both items and that the adapter counts
        // 2.
        NoticeAdapter adapter = new NoticeAdapter(RuntimeEnvironment.getApplication());
        List<NoticeEntity.SquareMessageListBean> notices = new ArrayList<>();
        notices.add(new NoticeEntity.SquareMessageListBean());
        adapter.setDate(notices);
        notices.add(new NoticeEntity.SquareMessageListBean()); // a further page added to the same list
        adapter.setDate(notices);
        assertEquals(2, notices.size());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void squareNoticesShowUnreadDotsAndOpenTheirPost() {
        UserEntity author = Backend.newUser();
        // The author publishes with blank content and an 8 by 8 picture; the typed text replaces
        // the blank content.
        release(new Intent().putExtra("content", "  ").putExtra("path", Backend.png(8, 8)), "今天的戏拍完了");
        // The notice row must open the post with this id later.
        int post = myNewestPost().getId();
        // A second user comments on the post, which gives the author a comment notice.
        Backend.newUser();
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("topicId", post)).setup().get();
        ((EditText) topic.findViewById(R.id.mEtPhone)).setText("辛苦了");
        click(topic.findViewById(R.id.submitBt));
        Backend.awaitToast("评论提交成功");

        // Switching UserCenter back to the author makes the messages tab load the author's
        // notices.
        UserCenter.saveUser(author);
        MainActivity main = openMessagesTab();
        RecyclerView list = rows(main, NoticeFragment.class);
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.notice_item_name).endsWith("评论了你的帖子"));
        assertEquals("辛苦了", text(row, R.id.notice_item_content));
        // An unread notice shows its marker, and the second entry of the tab header shows a dot
        // until that entry is clicked.
        assertEquals(View.VISIBLE, row.findViewById(R.id.notice_item_num).getVisibility());
        ViewGroup tabs = fragment(main, MsgTabFragment.class).getView().findViewById(R.id.tables);
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.tabDotV).getVisibility());
        click(tabs.getChildAt(1));
        assertEquals(View.GONE, tabs.getChildAt(1).findViewById(R.id.tabDotV).getVisibility());
        click(row);
        assertEquals(post, next(main, TopicDetailActivity.class).getIntExtra("topicId", 0));

        // the other user likes the post too: a new unread notice above the one already seen
        Backend.newUser();
        topic = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("topicId", post)).setup().get();
        RecyclerView body = topic.findViewById(R.id.recylerView);
        // Waits for the post's first row to bind its like control, since the detail list fills
        // only after its reply.
        Backend.await(() -> body.getChildCount() > 0 && body.getChildAt(0).findViewById(R.id.likeTv) != null);
        TextView like = body.getChildAt(0).findViewById(R.id.likeTv);
        click(like);
        // The like count turning to 1 shows the server took the like before the author is switched
        // back.
        Backend.await(() -> "1".equals(like.getText().toString()));
        UserCenter.saveUser(author);
        // onRefresh reloads the notices into the same list. The new like notice comes first,
        // marked unread; the comment notice opened earlier moves to second, its marker hidden but
        // still taking space.
        fragment(main, NoticeFragment.class).onRefresh();
        Backend.await(() -> list.getChildCount() > 1);
        assertTrue(text(list.getChildAt(0), R.id.notice_item_name).endsWith("赞了你的帖子"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.notice_item_num).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.notice_item_num).getVisibility());
    }
}
