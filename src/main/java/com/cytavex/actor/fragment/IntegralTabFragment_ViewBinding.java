/*
 * Connects IntegralTabFragment's view fields to the views of one inflated layout and routes its
 * five button clicks to the fragment's onClick. The constructor looks up each field by id and
 * casts it to the field's type. It also keeps its own references to the five clickable views so
 * that unbind can detach their listeners. unbind is the Unbinder the fragment receives from
 * ButterKnife.bind and calls in onDestroyView. It nulls every field, which the fragment's
 * rankProgressBar null check relies on, and it may run only once per binding.
 */
package com.cytavex.actor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;

public class IntegralTabFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private IntegralTabFragment target;

  /**
   * Kept apart from the fragment's fields so that unbind can still reach these views after it has
   * nulled those fields.
   */
  private View lookDetalBtView;
  private View perfectTvView;
  private View signTvView;
  private View hudongTvView;
  private View yaoqingTvView;

  @UiThread
  public IntegralTabFragment_ViewBinding(IntegralTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so each id here must exist in the inflated
    // layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.rankProgressBar = Utils.findRequiredViewAsType(source, R.id.rankProgressBar, "field 'rankProgressBar'", ProgressBar.class);
    target.intergralTv = Utils.findRequiredViewAsType(source, R.id.intergralTv, "field 'intergralTv'", TextView.class);
    View view;
    // For clickable views the view is found once and then cast, so one lookup serves both the
    // field and the listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.lookDetalBt, "field 'lookDetalBt' and method 'onClick'");
    target.lookDetalBt = Utils.castView(view, R.id.lookDetalBt, "field 'lookDetalBt'", TextView.class);
    lookDetalBtView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and the fragment's onClick tells the buttons apart by its
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfectTv, "field 'perfectTv' and method 'onClick'");
    target.perfectTv = Utils.castView(view, R.id.perfectTv, "field 'perfectTv'", TextView.class);
    perfectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signTv, "field 'signTv' and method 'onClick'");
    target.signTv = Utils.castView(view, R.id.signTv, "field 'signTv'", TextView.class);
    signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hudongTv, "field 'hudongTv' and method 'onClick'");
    target.hudongTv = Utils.castView(view, R.id.hudongTv, "field 'hudongTv'", TextView.class);
    hudongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaoqingTv, "field 'yaoqingTv' and method 'onClick'");
    target.yaoqingTv = Utils.castView(view, R.id.yaoqingTv, "field 'yaoqingTv'", TextView.class);
    yaoqingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    // rankIv1 to rankIv15 are bound here in order, and the fragment lists them in the same order
    // in rankImageView.
    target.rankIv1 = Utils.findRequiredViewAsType(source, R.id.rankIv1, "field 'rankIv1'", ImageView.class);
    target.rankIv2 = Utils.findRequiredViewAsType(source, R.id.rankIv2, "field 'rankIv2'", ImageView.class);
    target.rankIv3 = Utils.findRequiredViewAsType(source, R.id.rankIv3, "field 'rankIv3'", ImageView.class);
    target.rankIv4 = Utils.findRequiredViewAsType(source, R.id.rankIv4, "field 'rankIv4'", ImageView.class);
    target.rankIv5 = Utils.findRequiredViewAsType(source, R.id.rankIv5, "field 'rankIv5'", ImageView.class);
    target.rankIv6 = Utils.findRequiredViewAsType(source, R.id.rankIv6, "field 'rankIv6'", ImageView.class);
    target.rankIv7 = Utils.findRequiredViewAsType(source, R.id.rankIv7, "field 'rankIv7'", ImageView.class);
    target.rankIv8 = Utils.findRequiredViewAsType(source, R.id.rankIv8, "field 'rankIv8'", ImageView.class);
    target.rankIv9 = Utils.findRequiredViewAsType(source, R.id.rankIv9, "field 'rankIv9'", ImageView.class);
    target.rankIv10 = Utils.findRequiredViewAsType(source, R.id.rankIv10, "field 'rankIv10'", ImageView.class);
    target.rankIv11 = Utils.findRequiredViewAsType(source, R.id.rankIv11, "field 'rankIv11'", ImageView.class);
    target.rankIv12 = Utils.findRequiredViewAsType(source, R.id.rankIv12, "field 'rankIv12'", ImageView.class);
    target.rankIv13 = Utils.findRequiredViewAsType(source, R.id.rankIv13, "field 'rankIv13'", ImageView.class);
    target.rankIv14 = Utils.findRequiredViewAsType(source, R.id.rankIv14, "field 'rankIv14'", ImageView.class);
    target.rankIv15 = Utils.findRequiredViewAsType(source, R.id.rankIv15, "field 'rankIv15'", ImageView.class);
    target.horScView = Utils.findRequiredViewAsType(source, R.id.horScView, "field 'horScView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTabFragment target = this.target;
    // A second call for the same binding throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets callbacks that arrive later, such as getdetail's response, see the
    // view as unbound.
    target.titleTv = null;
    target.avaterIv = null;
    target.userNameTv = null;
    target.rankProgressBar = null;
    target.intergralTv = null;
    target.lookDetalBt = null;
    target.perfectTv = null;
    target.signTv = null;
    target.hudongTv = null;
    target.yaoqingTv = null;
    target.rankTv = null;
    target.rankIv1 = null;
    target.rankIv2 = null;
    target.rankIv3 = null;
    target.rankIv4 = null;
    target.rankIv5 = null;
    target.rankIv6 = null;
    target.rankIv7 = null;
    target.rankIv8 = null;
    target.rankIv9 = null;
    target.rankIv10 = null;
    target.rankIv11 = null;
    target.rankIv12 = null;
    target.rankIv13 = null;
    target.rankIv14 = null;
    target.rankIv15 = null;
    target.horScView = null;

    // Listeners are removed so the released views no longer call into the fragment.
    lookDetalBtView.setOnClickListener(null);
    lookDetalBtView = null;
    perfectTvView.setOnClickListener(null);
    perfectTvView = null;
    signTvView.setOnClickListener(null);
    signTvView = null;
    hudongTvView.setOnClickListener(null);
    hudongTvView = null;
    yaoqingTvView.setOnClickListener(null);
    yaoqingTvView = null;
  }
}
