/*
 * Connects the topic header row's holder to its views. Each required view is looked up by id in
 * the source view, cast to the declared type of its field and stored on the holder. Three views
 * get debounced click listeners: the like count, the share count and the icon for more likers. All
 * three call the holder's onClick(View) with the clicked view, so the holder tells them apart by
 * id. Those three views are also kept in fields so that unbind, which may run only once, can
 * detach the listeners after nulling every holder field.
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.PicLayout;

public class TopicDetailAdapter$ViewTopHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private TopicDetailAdapter.ViewTopHolder target;

  private View likeTvView;

  private View shareNumTvView;

  private View userAvatersMoreView;

  @UiThread
  public TopicDetailAdapter$ViewTopHolder_ViewBinding(final TopicDetailAdapter.ViewTopHolder target,
      View source) {
    this.target = target;

    View view;
    // Here the content id is bound as a WebView, while the comment row binds the same id as a
    // TextView. The declared class must match what each layout inflates, or the cast fails.
    target.cotentTv = Utils.findRequiredViewAsType(source, R.id.cotentTv, "field 'cotentTv'", WebView.class);
    target.cotentTv2 = Utils.findRequiredViewAsType(source, R.id.cotentTv2, "field 'cotentTv2'", TextView.class);
    target.timeTvTv = Utils.findRequiredViewAsType(source, R.id.timeTvTv, "field 'timeTvTv'", TextView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.picLayout, "field 'picLayout'", PicLayout.class);
    // The message names both the field and the handler method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.likeTv, "field 'likeTv' and method 'onClick'");
    target.likeTv = Utils.castView(view, R.id.likeTv, "field 'likeTv'", TextView.class);
    likeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along because a single holder method handles three ids.
        target.onClick(p0);
      }
    });
    target.userAvatersListView = Utils.findRequiredViewAsType(source, R.id.userAvatersListView, "field 'userAvatersListView'", NestFullListView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNumTv, "field 'commentNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareNumTv, "field 'shareNumTv' and method 'onClick'");
    target.shareNumTv = Utils.castView(view, R.id.shareNumTv, "field 'shareNumTv'", TextView.class);
    shareNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAvatersMore, "field 'userAvatersMore' and method 'onClick'");
    target.userAvatersMore = Utils.castView(view, R.id.userAvatersMore, "field 'userAvatersMore'", ImageView.class);
    userAvatersMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    target.headRL = Utils.findRequiredViewAsType(source, R.id.headRL, "field 'headRL'", RelativeLayout.class);
    target.conTV = Utils.findRequiredViewAsType(source, R.id.conTV, "field 'conTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAdapter.ViewTopHolder target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cotentTv = null;
    target.cotentTv2 = null;
    target.timeTvTv = null;
    target.picLayout = null;
    target.likeTv = null;
    target.userAvatersListView = null;
    target.commentNumTv = null;
    target.shareNumTv = null;
    target.userAvatersMore = null;
    target.avaterIv = null;
    target.nameTv = null;
    target.rankTv = null;
    target.headRL = null;
    target.conTV = null;

    // Listeners are detached through the saved views, since the holder's own fields were nulled
    // above.
    likeTvView.setOnClickListener(null);
    likeTvView = null;
    shareNumTvView.setOnClickListener(null);
    shareNumTvView = null;
    userAvatersMoreView.setOnClickListener(null);
    userAvatersMoreView = null;
  }
}
