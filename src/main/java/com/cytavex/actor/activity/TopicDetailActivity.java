/*
 * Shows one topic with its paged comments and lets a signed-in user post a comment on the topic or
 * a reply to another user, with an emoji panel next to the input. The launch methods send users
 * with no session to the login screen, and otherwise pass the topic id and other values as intent
 * extras that onCreate reads to build the adapter. getBodyData loads the topic header and, on
 * success, page 1 of comments through getCommit. Scrolling to the last item loads further pages,
 * and pull-to-refresh starts again from page 1. replyId picks the comment target: the topic by
 * default, or a user chosen through setReplyUser until the next scroll resets it.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.TopicDetailAdapter;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.TieZiXianQing;
import com.cytavex.actor.bean.TopicListEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.CommentJson;
import com.cytavex.actor.jsonbean.TopicDetailJson;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.tools.MyEmojiUtil;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.sqk.emojirelease.Emoji;
import com.sqk.emojirelease.FaceFragment;

import java.io.IOException;
import java.util.Arrays;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帖子详情
 */

public class TopicDetailActivity extends BaseActivity implements FaceFragment.OnEmojiClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recylerView)
    RecyclerView recylerView;

    /**
     * Holds the topic header (setTopData) and the comment list, where setDate replaces the list
     * and addDate appends to it.
     */
    private TopicDetailAdapter adapter = null;
    /**
     * Topic whose body and comments are loaded, and the default value of replyId.
     */
    private int topicId = 0;
    private int actorId = 0;
    private String type = "";
    /**
     * Only changes the title text; it has no effect on loading or posting.
     */
    boolean isGuangchant = false;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.face)
    ImageView face;
    @BindView(R.id.mEtPhone)
    EditText mEtChat;
    @BindView(R.id.submitBt)
    Button submitBt;
    @BindView(R.id.faceLayout)
    FrameLayout faceLayout;
    @BindView(R.id.activity_topic_detail)
    LinearLayout ativityTopicDetail;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    /**
     * Entity passed by the third launch overload; with the other overloads the extra is absent, so
     * this is null and goes to the adapter as null.
     */
    TopicListEntity topic;
    LinearLayoutManager layoutManager;
    protected Subscription mSubscription;
    /**
     * With no logged-in user this opens the login screen and starts nothing else; the extra keys
     * written here are the ones onCreate reads.
     */
    public static void launch(Context activity, int id,int actorId, String type) {
        if (UserCenter.getUser()==null){
            LoginActivity.launch(activity);
        }else {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("topicId", id);
            intent.putExtra("actorId", actorId);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }
    }

    /**
     * Leaves out the actorId extra, so onCreate falls back to its default of 0.
     */
    public static void launch(Context activity, int id, String type) {
        if (UserCenter.getUser()==null){
            LoginActivity.launch(activity);
        }else {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("topicId", id);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes the square flag and the topic entity instead of actor id and type.
     */
    public static void launch(Context activity, int id, boolean isGuangchant, TopicListEntity topic) {
        if (UserCenter.getUser()==null){
            LoginActivity.launch(activity);
        }else {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("topicId", id);
            intent.putExtra("isGuangchant", isGuangchant);
            intent.putExtra("topic", topic);
            activity.startActivity(intent);
        }
    }

    /**
     * Called through the binding class for the back, face and submit views.
     */
    @OnClick({R.id.backIv, R.id.face, R.id.submitBt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.face:
                if (faceLayout.getVisibility() == View.GONE) {
                    faceLayout.setVisibility(View.VISIBLE);

                } else {
                    faceLayout.setVisibility(View.GONE);
                }
                // The keyboard is hidden on every toggle, so the panel and the keyboard do not
                // share the screen.
                hideSoftInputView();
                break;
            case R.id.submitBt:
                // Empty or whitespace-only input only shows a toast and sends no request.
                if (TextUtils.isEmpty(mEtChat.getText().toString().trim())) {
                    ToastUtil.show("请输入评论内容");
                } else {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        topicId = getIntent().getIntExtra("topicId", 1);
        // Extras missing for the overload that was used fall back to defaults here: actorId 0,
        // isGuangchant false, topic null.
        actorId = getIntent().getIntExtra("actorId", 0);
        type = getIntent().getStringExtra("type");
        isGuangchant = getIntent().getBooleanExtra("isGuangchant", false);
        topic = (TopicListEntity) getIntent().getSerializableExtra("topic");
        if (type != "") {
            adapter = new TopicDetailAdapter(this, topic,actorId,  type);
        } else {
            adapter = new TopicDetailAdapter(this, topic, actorId);
        }
        layoutManager = new LinearLayoutManager(this);
        recylerView.setLayoutManager(layoutManager);
        recylerView.setAdapter(adapter);
        if (isGuangchant) {
            titleTv.setText("广场正文");
        }

        // The face fragment is added to faceLayout once and is only shown or hidden after that; it
        // starts hidden.
        FaceFragment faceFragment = FaceFragment.Instance();
        getSupportFragmentManager().beginTransaction().add(R.id.faceLayout, faceFragment).commit();
        faceLayout.setVisibility(View.GONE);

        // Touching the input closes the emoji panel and asks for the keyboard; returning false
        // lets the EditText still take focus and place the cursor.
        mEtChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceLayout.setVisibility(View.GONE);
                showSoftInputView();
                return false;
            }
        });

        // Touching the list closes both panel and keyboard; returning false keeps normal list
        // scrolling.
        recylerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceLayout.setVisibility(View.GONE);
                hideSoftInputView();
                return false;
            }
        });

        // lastVisibleItem is kept current by onScrolled and read when scrolling stops to decide
        // whether to load the next comment page.
        recylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInputView();
                // Any change in scroll state drops a pending reply to a user and returns to
                // commenting on the topic.
                setReplyMain();
                // Example: the adapter holds 20 items, the last visible position is 19, and
                // pageIndex is 1 with pageCount 3; then 19 + 1 == 20, so pageIndex becomes 2 and
                // getCommit(2) runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && pageCount > pageIndex) {
                    pageIndex += 1;
                    swipeRL.setRefreshing(true);
                    getCommit(pageIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRL.setOnRefreshListener(this);

        // Set before the first load so a submit with no reply chosen goes to the topic.
        replyId = topicId;
        getBodyData();
    }

    private void getDates(int id) {
        int actor = 0;
        if (UserCenter.getUser()==null){
            actor = UserCenter.getUserId();
        }
        mSubscription = ApiImp.get().getTiezi(actor+"",UserCenter.getUserId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TieZiXianQing>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TieZiXianQing tieZiXianQing) {

                    }
                });
    }

    /**
     * Runs the current input text through MyEmojiUtil.handlerEmojiText after each emoji insert or
     * delete; an IOException from it is only printed.
     */
    private void displayTextView() {

        try {
            MyEmojiUtil.handlerEmojiText(mEtChat, mEtChat.getText().toString(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With text ending in "]", the part from the last "[" to the end goes in one step; for example
     * "hi[ab]" becomes "hi". In the bracket case the position comes from the end of the text, not
     * from the cursor.
     */
    @Override
    public void onEmojiDelete() {
        String text = mEtChat.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                // With no "[" the "]" counts as a plain character, so one simulated delete key
                // press removes a single character.
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                mEtChat.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
                return;
            }
            mEtChat.getText().delete(index, text.length());
            displayTextView();
            return;
        }
        // Text that does not end in "]" gets one simulated delete key press, as from the keyboard.
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        mEtChat.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        displayTextView();
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        // A negative selection start means no cursor position, so the emoji is appended instead of
        // inserted.
        int index = mEtChat.getSelectionStart();
        if (emoji != null) {
            Editable editable = mEtChat.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
        displayTextView();
        // Moves the cursor past the inserted content; for example, index 3 and content of length 4
        // put the cursor at 7.
        mEtChat.setSelection(index + emoji.getContent().length());
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not the hidden state and some
     * view has focus, since the window token is taken from the focused view.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks for the keyboard on the comment input only when the window's soft input mode is the
     * hidden state and some view has focus; otherwise it does nothing.
     */
    public void showSoftInputView() {
        if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEtChat, 0);
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 of comments is reloaded through getBodyData's success path, which calls
        // getCommit(1).
        pageIndex = 1;
        getBodyData();
    }

    public void getBodyData() {
        // The waiting dialog is closed in both the failure and the response callback.
        DialogTools.showWaittingDialog(this);
        GroupHttpMethod.getTopicDetail(topicId, new HttpCallback<TopicDetailJson>(new GsonParser<TopicDetailJson>(new TypeToken<TopicDetailJson>() {
        }.getType())) {
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
            }

            @Override
            public void onResponse(TopicDetailJson result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("加载失败请稍后再试");
                    } else if (result.result.getStatus() == 0) {
                        // The header is set only when both squareVO and its master are present,
                        // but comments are loaded either way.
                        if (null != result.squareVO && null != result.squareVO.master) {
                            adapter.setTopData(result.squareVO);
                        }
                        getCommit(1);
                    } else {
                        ToastUtil.show(result.result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pageCount is the server's maxPage and pageIndex the last page asked for or received; both
     * start at 1, so no paging happens before the first response.
     */
    int pageCount = 1, pageIndex = 1;

    /**
     * The refresh indicator is stopped in both callbacks; on success the server's curPage and
     * maxPage replace the local counters.
     */
    public void getCommit(int page) {
        GroupHttpMethod.getTopicDetailCommit(topicId, page, new HttpCallback<CommentJson>(new GsonParser<CommentJson>(new TypeToken<CommentJson>() {
        }.getType())) {
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                swipeRL.setRefreshing(false);
                // The page that failed is asked for again on the next scroll to the end.
                if (page > 1) pageIndex = page - 1;
            }

            @Override
            public void onResponse(CommentJson result) {
                swipeRL.setRefreshing(false);
                try {
                    if (result == null || result.result == null) {
                        ToastUtil.show("评论刷新失败");
                    } else if (result.result.getStatus() == 0) {
                        pageCount = result.pageBean.maxPage;
                        pageIndex = result.pageBean.curPage;
                        // Example: curPage 1 replaces the list through setDate; curPage 3 appends
                        // its items through addDate.
                        if (pageIndex < 2) {
                            adapter.setDate(Arrays.asList(result.pageBean.items));
                        } else {
                            adapter.addDate(Arrays.asList(result.pageBean.items));
                        }
                    } else {
                        ToastUtil.show(result.result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Target id sent by submit: equal to topicId for a topic comment, otherwise the id given to
     * setReplyUser.
     */
    private int replyId;

    /**
     * Clears the input only when in reply-to-user mode, so a topic comment being typed survives
     * scrolling.
     */
    public void setReplyMain() {
        if (replyId != topicId) {
            replyId = topicId;
            mEtChat.setText("");
            mEtChat.setHint("写评论...");
        }
    }

    /**
     * Any draft text is cleared and the hint shows "@" plus the name, so the user can see who the
     * reply goes to.
     */
    public void setReplyUser(int replyId, String name) {
        this.replyId = replyId;
        mEtChat.setText("");
        mEtChat.setHint("@" + name);
        showSoftInputView();
    }
    public void submit(){
        DialogTools.showWaittingDialog(this);
        // Sends replyId, the current user id and the trimmed input text.
        GroupHttpMethod.submitCommit(replyId, UserCenter.getUserId(), mEtChat.getText().toString().trim(), new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("评论失败，请检查网络");
            }

            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                try {
                    if (result == null) {
                        ToastUtil.show("评论提交失败，请稍后再试");
                    } else if (result.getStatus() == 0) {
                        // After success the input is cleared but replyId is kept; only
                        // setReplyMain resets it.
                        mEtChat.setText("");
                        hideSoftInputView();
                        ToastUtil.show("评论提交成功");
                        // Reloads from page 1, which replaces the list through the curPage < 2
                        // path, so the new comment shows up.
                        getCommit(1);
                    } else {
                        ToastUtil.show(result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
