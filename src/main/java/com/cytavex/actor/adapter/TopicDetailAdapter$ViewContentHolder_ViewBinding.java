/*
 * Connects a comment row's holder to its inflated views. The constructor looks up each required
 * view by id in the source view, casts it to the type of the holder field and assigns it. It also
 * attaches a debounced click listener to the reply button that calls the holder's onClick(). The
 * reply button's view is kept in a field so that unbind can detach that listener. ButterKnife.bind
 * in the holder's constructor creates this object, and unbind clears the holder's fields once; a
 * second call throws.
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.NestFullListView;

public class TopicDetailAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TopicDetailAdapter.ViewContentHolder target;

  private View replyBtView;

  @UiThread
  public TopicDetailAdapter$ViewContentHolder_ViewBinding(
      final TopicDetailAdapter.ViewContentHolder target, View source) {
    this.target = target;

    View view;
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    // Found as a plain View first because the same view serves both the field and the click
    // handler; the descriptive text only feeds the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.replyBt, "field 'replyBt' and method 'onClick'");
    target.replyBt = Utils.castView(view, R.id.replyBt, "field 'replyBt'", ImageView.class);
    replyBtView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap triggers one reply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.cotentTv = Utils.findRequiredViewAsType(source, R.id.cotentTv, "field 'cotentTv'", TextView.class);
    target.secondLevelCommentListView = Utils.findRequiredViewAsType(source, R.id.secondLevelCommentListView, "field 'secondLevelCommentListView'", NestFullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avaterIv = null;
    target.nameTv = null;
    target.rankTv = null;
    target.replyBt = null;
    target.timeTv = null;
    target.cotentTv = null;
    target.secondLevelCommentListView = null;

    // Removing the listener releases the holder it captures along with the view.
    replyBtView.setOnClickListener(null);
    replyBtView = null;
  }
}
