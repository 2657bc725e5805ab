/*
 * Connects a MyHudongAdapter.ViewContentHolder to the views of one inflated row. The constructor
 * looks up each view by id in source, writes it into the holder's fields and gives the like,
 * comment and delete views debounced click listeners that call the holder's onClick; unbind undoes
 * all of it. Those three clickable views are also kept in this object's own fields, so unbind can
 * still detach their listeners after the holder's references are cleared. ButterKnife.bind in the
 * holder's constructor creates this object, so every field written here must match a @BindView
 * field of the holder.
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.PicLayout;

public class MyHudongAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks the bindings as already cleared.
   */
  private MyHudongAdapter.ViewContentHolder target;

  private View likeTvView;

  private View msgTvView;

  private View delTvView;

  @UiThread
  public MyHudongAdapter$ViewContentHolder_ViewBinding(final MyHudongAdapter.ViewContentHolder target,
      View source) {
    this.target = target;

    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.cotentTv = Utils.findRequiredViewAsType(source, R.id.cotentTv, "field 'cotentTv'", TextView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.picLayout, "field 'picLayout'", PicLayout.class);
    // findRequiredView throws if the layout has no view with this id, and the quoted text only
    // names the field and method in that error. The same view then serves both the field cast
    // below and the click listener.
    View view = Utils.findRequiredView(source, R.id.likeTv, "field 'likeTv' and method 'onClick'");
    target.likeTv = Utils.castView(view, R.id.likeTv, "field 'likeTv'", TextView.class);
    likeTvView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast burst of taps does not run onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgTv, "field 'msgTv' and method 'onClick'");
    target.msgTv = Utils.castView(view, R.id.msgTv, "field 'msgTv'", TextView.class);
    msgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delTv, "field 'delTv' and method 'onClick'");
    target.delTv = Utils.castView(view, R.id.delTv, "field 'delTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHudongAdapter.ViewContentHolder target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avaterIv = null;
    target.nameTv = null;
    target.rankTv = null;
    target.timeTv = null;
    target.cotentTv = null;
    target.picLayout = null;
    target.likeTv = null;
    target.msgTv = null;
    target.shareTv = null;
    target.delTv = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the holder.
    likeTvView.setOnClickListener(null);
    likeTvView = null;
    msgTvView.setOnClickListener(null);
    msgTvView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
