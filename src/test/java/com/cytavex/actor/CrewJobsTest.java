/*
 * Exercises the crew list, the crew list of one film type, crew details, role applications and the
 * newest-topic list under Robolectric, after Backend.start has run before every test. Lists are
 * RecyclerViews whose rows arrive asynchronously, so tests wait with awaitRows for an exact
 * adapter count and then call settle, which advances the main looper so layout runs before a row's
 * view holder is read through cell. Paging is triggered as a user would trigger it, by scrollToEnd
 * smooth-scrolling to the last row and idling long enough for the scroll to stop. Backend.offline
 * wraps the steps whose request should fail, so the retry can be checked afterwards. Detail
 * screens are reached either by clicking a row and reading the started intent or by building them
 * directly with crewDetail.
 */
package com.cytavex.actor;

import static com.cytavex.actor.Backend.click;
import static com.cytavex.actor.Backend.fragment;
import static com.cytavex.actor.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.activity.GroupDetailActivity;
import com.cytavex.actor.activity.GroupSelectActivity;
import com.cytavex.actor.activity.LoginActivity;
import com.cytavex.actor.activity.MainActivity;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.activity.ZuXunVideoActivity;
import com.cytavex.actor.adapter.GroupRoleListAdapter;
import com.cytavex.actor.adapter.holder.GroupNewestTopHolder;
import com.cytavex.actor.bean.ActorEntity;
import com.cytavex.actor.bean.JuseEntity;
import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.bean.MsgJuseEntity;
import com.cytavex.actor.bean.SystemTopicBodyEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.bean.actorVOEntity;
import com.cytavex.actor.fragment.GroupDetailCrewFragment;
import com.cytavex.actor.fragment.GroupDetailRoleFragment;
import com.cytavex.actor.fragment.GroupNewestFragment;
import com.cytavex.actor.fragment.GroupNewsFragment;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.HttpUtil;
import com.cytavex.actor.view.ChildViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrewJobsTest {

    /**
     * Tests that need an account call Backend.newUser themselves; the rest, such as the logged-out
     * role test, run without one.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void j9_castingCallsPageSearchRefreshAndPlayTheHeaderVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupNewsFragment news = fragment(activity, GroupNewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.recyclerView);
        awaitRows(list, 11); // the header and the 10 crews of page 1
        assertEquals("长河落日", cell(list, 1, R.id.titleTv));
        assertEquals("院线电影", cell(list, 1, R.id.movieTypeTv));
        assertEquals("横店", cell(list, 1, R.id.locationTv));
        assertEquals("招募开始日期：2025-02-10  招募结束时间：2025-04-20", cell(list, 1, R.id.timeTv));
        // The read count varies between runs, so only its form, digits only, is checked.
        assertTrue(cell(list, 1, R.id.readingNumberTv).matches("\\d+"));

        // Position 0 is the list header, which holds the banner video and the film-type tag strip.
        VideoView video = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoView);
        String url = "http://" + HttpUtil.getServer() + "/ysq/upload/banner.mp4";
        Backend.await(() -> url.equals(shadowOf(video).getVideoPath()));
        // A single touch-down on the video is enough to start the full-screen player, with the URL
        // passed in the "videoUrl" extra.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZuXunVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("videoUrl"));

        scrollToEnd(list);
        // Reaching the end loads page 2, which adds the last two crews: the header plus twelve
        // crews gives 13 rows.
        awaitRows(list, 13); // page 2, the last one
        // A second scroll to the end on the last page must not ask for another page.
        scrollToEnd(list);
        assertEquals("小镇故事", cell(list, 12, R.id.titleTv));
        SwipeRefreshLayout swipe = news.getView().findViewById(R.id.swipeRL);
        assertFalse(swipe.isRefreshing()); // no page after the last one is asked for

        EditText search = news.getView().findViewById(R.id.group_edit);
        // The search runs on the Enter key; a location keyword matches two of the twelve crews, so
        // 3 rows including the header.
        search.setText("横店");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRows(list, 3);
        assertEquals("长河落日", cell(list, 1, R.id.titleTv));
        assertEquals("小镇故事", cell(list, 2, R.id.titleTv));

        search.setText("火星");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An unmatched keyword still leaves the header row in place.
        awaitRows(list, 1); // no match: only the header is left
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoView).isShown());

        // A refresh drops the keyword and reloads page 1 of all crews, back to the header plus
        // ten.
        news.onRefresh();
        awaitRows(list, 11);
        assertEquals("长河落日", cell(list, 1, R.id.titleTv));
    }

    @Test
    public void j9_enterActsOnceAPagingSearchKeepsItsKeywordAndAFailedPageIsAskedForAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupNewsFragment news = fragment(activity, GroupNewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = news.getView().findViewById(R.id.swipeRL);
        awaitRows(list, 11); // page 1 of 2
        EditText search = news.getView().findViewById(R.id.group_edit);
        // The toast count before the key press, so only the toasts caused by this press are
        // counted.
        int toasts = ShadowToast.shownToastCount();
        // Both halves of one Enter press are sent with an empty box; if down and up were each
        // handled, two toasts would show.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // one press, one 您的输入为空

        // Asking for page 2 fails while offline; the refresh indicator must still be cleared so a
        // later attempt can start.
        Backend.offline(() -> {
            scrollToEnd(list);
            Backend.await(() -> !swipe.isRefreshing());
        });
        // Scrolling back to the top and then to the end again, because page 2 is only asked for on
        // reaching the end, and the failed request must be sent again.
        list.scrollToPosition(0);
        settle();
        scrollToEnd(list);
        awaitRows(list, 13); // page 2 once the network is back

        search.setText("火星");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRows(list, 1);
        // The drag checks that a keyword search with no match does not page on, since the keyword
        // is kept for paging.
        drag(list); // the header alone does not scroll; a finger's drag still comes to rest
        Backend.await(() -> !swipe.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount()); // still no match, not page 2 of all crews
    }

    @Test
    public void j10_crewsOfOneFilmTypeFromTheTagStripAndSearchInThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, GroupNewsFragment.class).getView().findViewById(R.id.recyclerView);
        awaitRows(list, 11);
        // The film-type tag strip is a horizontal list inside the header row.
        RecyclerView tags = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_recyclerview_horizontal);
        // Only laid-out rows have holders, so the strip is scrolled to position 5 before its
        // holder is read.
        tags.scrollToPosition(5);
        settle();
        View tag = tags.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("综艺", text(tag, R.id.tagTv));
        click(tag);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupSelectActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is used to build the screen, so it opens for the film type the tag
        // carried.
        GroupSelectActivity activity = Robolectric.buildActivity(GroupSelectActivity.class, intent).setup().get();
        RecyclerView crews = activity.findViewById(R.id.recyclerView);
        awaitRows(crews, 1);
        assertEquals("综艺", text(activity, R.id.titleTv));
        assertEquals("新年晚会", cell(crews, 0, R.id.titleTv));
        assertEquals("综艺", cell(crews, 0, R.id.movieTypeTv));

        // The search box stays hidden until the search hint is clicked.
        click(activity.findViewById(R.id.searchDescTv));
        EditText search = activity.findViewById(R.id.mEtSearch);
        assertTrue(search.isShown());
        search.setText("横店"); // 横店 has crews, but none of this type
        // Searching works from the keyboard's search action as well as from the button below.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A location with crews of other types only gives an empty list and a "data is empty"
        // toast.
        awaitRows(crews, 0);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());

        search.setText("北京");
        click(activity.findViewById(R.id.searchBt));
        awaitRows(crews, 1);
        assertEquals("新年晚会", cell(crews, 0, R.id.titleTv));
    }

    @Test
    public void j10_aFailedPageIsAskedForAgainAndASearchStartsAtPageOne() {
        // movieId 0 asks for the crews of every type, so all twelve are listed in pages of ten.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSelectActivity.class).putExtra("movieId", 0);
        GroupSelectActivity activity = Robolectric.buildActivity(GroupSelectActivity.class, intent).setup().get();
        RecyclerView crews = activity.findViewById(R.id.recyclerView);
        awaitRows(crews, 10); // all 12 crews: page 1 of 2
        // While offline, the request for page 2 fails with a toast asking to check the network.
        Backend.offline(() -> {
            scrollToEnd(crews);
            Backend.awaitToast("加载失败，请检测网络");
        });
        // Leaving the end and coming back asks for the failed page again, bringing the list to 12.
        crews.scrollToPosition(0);
        settle();
        scrollToEnd(crews);
        awaitRows(crews, 12);

        click(activity.findViewById(R.id.searchDescTv));
        EditText search = activity.findViewById(R.id.mEtSearch);
        search.setText("横店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two rows, not 12 plus 2: a new search replaces the list from its page 1 rather than
        // appending to what was shown.
        awaitRows(crews, 2);
        assertEquals("长河落日", cell(crews, 0, R.id.titleTv));
    }

    @Test
    public void j11_crewDetailOpensFromItsRow() {
        Backend.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, GroupNewsFragment.class).getView().findViewById(R.id.recyclerView);
        awaitRows(list, 11);
        // Position 1 is the first crew, since position 0 is the header.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());

        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        View crew = fragment(activity, GroupDetailCrewFragment.class).getView();
        // The detail fields are filled from the server, each with its own prefix, so the name is
        // waited for first.
        Backend.await(() -> text(crew, R.id.groupNameTv).equals("剧名：长河落日"));
        assertEquals("题材：古装传奇", text(crew, R.id.groupTicaiTv));
        assertEquals("影片类型：院线电影", text(crew, R.id.groupTypeTv));
        assertEquals("拍摄地点：横店", text(crew, R.id.groupAddressTv));
        assertEquals("导演：王导", text(crew, R.id.groupDirectorTv));
        assertEquals("副导演：李副导", text(crew, R.id.groupDirectorTv2));
        assertEquals("剧情介绍：《长河落日》讲述了一个关于古装传奇的故事。", text(crew, R.id.descTv));
    }

    @Test
    public void j11_tappingTheListHeaderOpensNoCrew() {
        Backend.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, GroupNewsFragment.class).getView().findViewById(R.id.recyclerView);
        awaitRows(list, 11);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // A tap on the header row starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j11_crewTabMadeFromTheCrewItselfShowsThatCrew() {
        // A crew with only its id set; the tab loads the rest from the server by that id.
        MovieEntity crew = new MovieEntity();
        crew.setId(1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupDetailCrewFragment tab = GroupDetailCrewFragment.newInstance(crew);
        // commitNow attaches the fragment at once, so its view exists when the test reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.await(() -> text(tab.getView(), R.id.groupNameTv).equals("剧名：长河落日"));
    }

    @Test
    public void j12_applyForARoleAndJoinAnExtrasGroupThenReopenTheCrew() {
        Backend.newUser();
        // Crew 3 has four roles, and the last is the extras group.
        RecyclerView roles = roles(crewDetail(3));
        awaitRows(roles, 4);
        assertEquals("角色：男主角", cell(roles, 0, R.id.roleNameTv));
        apply(roles, 0);
        Backend.await(() -> "已申请".equals(cell(roles, 0, R.id.bt)));
        assertEquals("简历发送成功", ShadowToast.getTextOfLatestToast());
        // An applied row shows the applied label and its button is disabled so it cannot be sent
        // twice.
        assertFalse(roles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt).isEnabled());

        assertEquals("人数：50", cell(roles, 3, R.id.numTv)); // the extras group (lineId 4)
        assertEquals("城市：北京", cell(roles, 3, R.id.addressTv));
        apply(roles, 3);
        Backend.await(() -> "已申请".equals(cell(roles, 3, R.id.bt)));
        // Joining the extras group reports success with a different toast from applying for a
        // role.
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        // A freshly built screen for the same crew takes each row's applied state from the server,
        // so only rows 0 and 3 show as applied.
        RecyclerView again = roles(crewDetail(3));
        awaitRows(again, 4);
        assertEquals("已申请", cell(again, 0, R.id.bt));
        assertEquals("申请", cell(again, 1, R.id.bt));
        assertEquals("已申请", cell(again, 3, R.id.bt));
    }

    @Test
    public void j12_loggedOutUserIsSentToLoginAndARoleAppliedForElsewhereIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, GroupNewsFragment.class).getView().findViewById(R.id.recyclerView);
        awaitRows(list, 11);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Without an account, tapping a crew row opens login instead of the detail.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Built directly, the detail still lists roles for a logged-out user, but applying again
        // leads to login.
        GroupDetailActivity detail = crewDetail(4);
        RecyclerView loggedOut = roles(detail);
        awaitRows(loggedOut, 4);
        apply(loggedOut, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Backend.newUser();
        // Two screens for the same crew are loaded before any application, so the second still
        // shows role 1 as open.
        RecyclerView first = roles(crewDetail(4));
        RecyclerView second = roles(crewDetail(4));
        awaitRows(first, 4);
        awaitRows(second, 4);
        apply(first, 1);
        Backend.await(() -> "已申请".equals(cell(first, 1, R.id.bt)));
        apply(second, 1);
        // The server refuses the second application for the same role, and the row keeps its apply
        // label.
        Backend.awaitToast("您已申请过该角色");
        assertEquals("申请", cell(second, 1, R.id.bt));
    }

    @Test
    public void j12_rolesGivenBySetDatesAndReusedRowsShowAndApplyForTheirOwnRole() {
        Backend.newUser();
        GroupDetailActivity detail = crewDetail(3);
        RecyclerView roles = roles(detail);
        // Rows 0 and 2 carry state 1 and rows 1 and 3 do not; rows 2 and 3 share id 124, so one
        // holder rebound between them must follow each row's own state.
        String rows = "[{id:121,messageId:3,lineId:1,state:1},{id:122,messageId:3,lineId:1},"
                + "{id:124,messageId:3,lineId:4,state:1},{id:124,messageId:3,lineId:4}]";
        // A new adapter replaces the fragment's own, so the rows come only from the data set here.
        GroupRoleListAdapter dates = new GroupRoleListAdapter(detail);
        roles.setAdapter(dates);
        // The same JSON is read as the bean type that setDates takes; the TypeToken keeps the
        // list's element type for Gson.
        dates.setDates(new Gson().fromJson(rows, new TypeToken<List<MsgJuseEntity.CrewRoleBean>>() {}.getType()));
        assertReusedRowsShowTheirState(dates, roles);
        apply(roles, 1);
        Backend.await(() -> "已申请".equals(cell(roles, 1, R.id.bt)));
        assertEquals("简历发送成功", ShadowToast.getTextOfLatestToast());
        apply(roles, 3);
        Backend.await(() -> "已申请".equals(cell(roles, 3, R.id.bt)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        GroupRoleListAdapter date = new GroupRoleListAdapter(detail);
        // The second setter takes the other bean type and is checked the same way, without
        // attaching this adapter to the list.
        date.setDate(new Gson().fromJson(rows, new TypeToken<List<JuseEntity.CrewRoleListBean>>() {}.getType()));
        assertReusedRowsShowTheirState(date, roles);
    }

    /** One holder bound to an applied row (0 or 2) and then to the next, unapplied one, as a recycled row is. */
    private static void assertReusedRowsShowTheirState(GroupRoleListAdapter adapter, RecyclerView parent) {
        for (int row = 0; row < 4; row += 2) {
            // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points,
            // which call the adapter's own create and bind methods.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(row));
            adapter.bindViewHolder(holder, row);
            assertEquals("已申请", text(holder.itemView, R.id.bt));
            // Rebinding the same holder to the next, unapplied row must reset both the label and
            // the enabled state left by the applied row.
            adapter.bindViewHolder(holder, row + 1);
            assertEquals("申请", text(holder.itemView, R.id.bt));
            assertTrue(holder.itemView.findViewById(R.id.bt).isEnabled());
        }
    }

    @Test
    public void j13_newestTopicsWithTheWeeklyAndMonthlyStar() {
        UserEntity me = Backend.newUser();
        String content = "今天的话题 " + me.getId();
        // Publishing a topic makes it the newest one and earns the account points that can make it
        // the star.
        Backend.publish(content, 0);
        // the star is whoever leads the points (all earned in this run, so this week's is also this month's)
        SystemTopicBodyEntity newest = Backend.reply(SystemTopicBodyEntity.class, GroupHttpMethod::getSysyemTopic);
        ActorEntity star = newest.weekStar.getActor();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, GroupNewestFragment.class).getView().findViewById(R.id.recyclerView);
        // One header row plus one row per newest topic.
        awaitRows(list, newest.newest.length + 1);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周/月冠军", text(header, R.id.textView3));
        assertEquals(View.GONE, header.findViewById(R.id.monthStar).getVisibility());
        // The star line ends with the sex word and the height; sex 0 gives 女, any other value
        // gives 男, so sex 1 and height 180 end with "男  180cm".
        assertTrue(text(header, R.id.weak_content).endsWith((star.getSex() == 0 ? "女" : "男") + "  " + star.getHeight() + "cm"));
        click(header.findViewById(R.id.weak_star));
        Intent actor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActorPageActivity.class.getName(), actor.getComponent().getClassName());
        // The star's id is passed to the actor page in the "ActorId" extra.
        assertEquals(star.getId(), actor.getIntExtra("ActorId", 0));

        assertEquals(content, cell(list, 1, R.id.titleTv));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // Tapping a topic opens its detail with the topic's id in the "topicId" extra.
        assertEquals(newest.newest[0].id, topic.getIntExtra("topicId", 0));
        scrollToEnd(list);
        // The last row holds the last topic of the reply, so the whole list was bound in order.
        assertEquals(newest.newest[newest.newest.length - 1].content, cell(list, newest.newest.length, R.id.titleTv));
    }

    @Test
    public void j13_topActorPagerRebindsToFewerActorsAndSwitchesOnlyWhileShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row is built by hand around a ChildViewPager carrying R.id.vp and added to the
        // activity's content, so it is attached to a window.
        FrameLayout row = new FrameLayout(main);
        ChildViewPager pager = new ChildViewPager(main, null);
        pager.setId(R.id.vp);
        // A fixed 720 by 400 size gives the pager a real layout, so its pages are created.
        row.addView(pager, new FrameLayout.LayoutParams(720, 400));
        ViewGroup screen = main.findViewById(android.R.id.content);
        screen.addView(row);
        GroupNewestTopHolder holder = new GroupNewestTopHolder(row, main);
        actorVOEntity one = new Gson().fromJson("{actor:{id:1,nickName:'甲'}}", actorVOEntity.class);
        actorVOEntity two = new Gson().fromJson("{actor:{id:2,nickName:'乙'}}", actorVOEntity.class);
        // Two actors give two pages.
        holder.bindDate(one, two);
        settle();
        assertEquals(2, pager.getChildCount());
        holder.bindDate(one, null); // the row recycled for fewer actors
        settle();
        assertEquals(1, pager.getChildCount());
        // The only page left shows the first actor.
        assertEquals("甲", text(pager, R.id.nameTv));

        holder.bindDate(one, two);
        screen.removeView(row); // recycled or the screen gone: the pages stop switching
        // Idling four seconds while detached leaves the pager on page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentItem());
        screen.addView(row); // shown again: they switch again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Attached again, the same four seconds moves it to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    private static GroupDetailActivity crewDetail(int crewId) {
        MovieEntity crew = new MovieEntity();
        crew.setId(crewId);
        // Only the crew id is set; the detail screen fetches the rest from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        // The crew travels as the "movieEntity" extra; this putExtra overload compiles only
        // because MovieEntity is Serializable or Parcelable.
        intent.putExtra("movieEntity", crew);
        // Each call builds a new screen, which lets a test hold two detail screens of the same
        // crew at once.
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView roles(FragmentActivity activity) {
        return fragment(activity, GroupDetailRoleFragment.class).getView().findViewById(R.id.recyclerView);
    }

    private static void apply(RecyclerView roles, int row) {
        // Only laid-out rows have holders, and findViewHolderForAdapterPosition returns null for
        // the others, so the row is scrolled into view first.
        roles.scrollToPosition(row);
        settle();
        click(roles.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.bt));
    }

    private static void awaitRows(RecyclerView list, int rows) {
        // The count must match exactly, so waiting for fewer rows after a search only passes once
        // the list has shrunk.
        Backend.await(() -> list.getAdapter().getItemCount() == rows);
        settle();
    }

    private static String cell(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        settle();
        // The holder exists only after the scroll and settle above have laid the row out.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Lets layout passes and scroll animations run. */
    private static void settle() {
        // Half a second of main-looper time, enough for the layout passes and short scrolls these
        // tests start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void drag(View view) {
        // Starts near the bottom edge and moves 200 pixels up over 100 milliseconds, then lifts,
        // as a finger's upward drag does.
        int x = view.getWidth() / 2, y = view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        settle();
    }

    /** Scrolls to the last row and lets the scroll come to rest, as a user's fling does. */
    private static void scrollToEnd(RecyclerView list) {
        // The last index is one less than the count, so the whole list is scrolled through.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of looper time lets the smooth scroll finish and any paging request it
        // starts be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
