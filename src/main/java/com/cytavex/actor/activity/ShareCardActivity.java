/*
 * Shows the user's card templates one at a time in a WebView and lets them page through and share
 * the current one. onCreate sets up the WebView and calls getList. The response fills cards and
 * loads the first template; until then cards is null and every button does nothing. onClick moves
 * postion within cards, updates the title and arrow visibility, then either reuses WebView history
 * or loads the card URL; the share button passes the current card's URL to ShareDialog.
 * onActivityResult hands results on to the Umeng share API.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.H5CardEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.dialog.ShareDialog;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.H5CardJson;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

public class ShareCardActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.shareBt)
    Button shareBt;
    @BindView(R.id.previousBt)
    TextView previousBt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.nextBt)
    TextView nextBt;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ShareCardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Templates from the server; stays null until getList receives a non-empty list, which is why
     * each click branch checks it before indexing.
     */
    H5CardEntity[] cards;
    /**
     * Index of the card on screen; onClick clamps it to the range 0 through cards.length - 1 and
     * hides the arrow at whichever end it reaches.
     */
    int postion = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);
        ButterKnife.bind(this);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 启用支持缩放
        webView.getSettings().setSupportZoom(true);
        // 启用内置缩放装置
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);

        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setDomStorageEnabled(true);

        // An app-private "cache" directory is used as the WebView's application cache location.
        String appCachePath = getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // 优先使用缓存:
        // WebSettings.LOAD_CACHE_ONLY: 只读取本地缓存数据
        // WebSettings. LOAD_DEFAULT: （默认）按照cache-control决定是否从网络上取数据。
        // WebSettings. LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // WebSettings. LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存内容。

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        // Shows the waiting dialog while a page loads and keeps all navigation inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Opened on every page start, including links followed inside a card, and closed
                // again in onPageFinished.
                DialogTools.showWaittingDialog(ShareCardActivity.this);
            }

            private View ivErr;

            @Override
            public void onPageFinished(WebView view, String url) {
                DialogTools.closeWaittingDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps followed links in this
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

        });
        getList();
    }

    @OnClick({R.id.previousBt, R.id.nextBt, R.id.shareBt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.previousBt:
                if (cards!=null){
                    // Example: at postion 1, pressing back gives 0, which is below 1, so the back
                    // arrow hides and the index stays 0; the next arrow is shown again because a
                    // later card now exists.
                    postion--;
                    if (postion < 1){
                        previousBt.setVisibility(View.GONE);
                        postion = 0;
                    }
                    titleTv.setText(cards[postion].modelName);
                    nextBt.setVisibility(View.VISIBLE);
                    // Uses the WebView history when its previous entry is this card (not a link
                    // followed inside a card), otherwise loads the card's URL directly.
                    WebBackForwardList history = webView.copyBackForwardList();
                    if (webView.canGoBack() && cards[postion].modelUrl.equals(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl())){
                        webView.goBack();
                    }else {
                        webView.loadUrl(cards[postion].modelUrl);
                    }
                }
                break;
            case R.id.nextBt:
                if (cards!=null){
                    postion++;
                    // Example with three cards: at postion 1, pressing next gives 2, which is
                    // above length - 2 = 1, so the next arrow hides and postion is pinned to 2.
                    if (postion > cards.length -2){
                        nextBt.setVisibility(View.GONE);
                        postion = cards.length -1;
                    }
                    titleTv.setText(cards[postion].modelName);
                    previousBt.setVisibility(View.VISIBLE);
                    WebBackForwardList history = webView.copyBackForwardList();
                    // Mirrors the back case: it steps forward in WebView history only when the
                    // next history entry is exactly this card's URL.
                    if (webView.canGoForward() && cards[postion].modelUrl.equals(history.getItemAtIndex(history.getCurrentIndex() + 1).getUrl())){
                        webView.goForward();
                    }else {
                        webView.loadUrl(cards[postion].modelUrl);
                    }

                }
                break;
            case R.id.shareBt:
                if (cards!=null){
                    // Shares the URL of the card currently on screen, with a fixed caption text.
                    ShareDialog.showCard(ShareCardActivity.this,"这是我的名片",cards[postion].modelUrl);
                }
                break;
        }
    }


    //获取列表
    public void getList(){
        // The dialog stays up until the response or the failure callback arrives.
        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.getH5Card(UserCenter.getUserId(), new HttpCallback<H5CardJson>(new GsonParser<H5CardJson>(new TypeToken<H5CardJson>(){}.getType())){
            @Override
            public void onResponse(H5CardJson result) {
                super.onResponse(result);
                DialogTools.closeWaittingDialog();
                try {
                    // Both a non-null result field and at least one template are required;
                    // otherwise the user is told there is nothing to share and the screen closes.
                    if (result!=null&&result.result!=null&&(result.actorModelWrapperList!=null&&result.actorModelWrapperList.length!=0)){
                        cards = result.actorModelWrapperList;
                        titleTv.setText(cards[0].modelName);
                        webView.loadUrl(cards[0].modelUrl);
                        // The first card is on screen, so there is no previous card; the next
                        // arrow stays visible only when more than one card exists.
                        previousBt.setVisibility(View.GONE);
                        if (cards.length ==1){
                            nextBt.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.show("没有找到可分享的名片模板");
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // A failed request closes the screen, since nothing here works without cards.
                finish();
                ToastUtil.show("网络加载失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share flow reports back through activity results, so they are forwarded to
        // UMShareAPI here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
