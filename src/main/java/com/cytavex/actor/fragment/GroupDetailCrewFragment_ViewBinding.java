/*
 * Binds the crew-detail fragment's views from an inflated layout onto its fields, and later clears
 * them. The constructor looks up each id under the given source view and assigns the result to the
 * target fragment: nineteen TextViews for the text values and eighteen plain Views whose names end
 * in Line. unbind is called once, after binding. It drops the reference to the fragment and nulls
 * each of those fields, so the fragment no longer holds views after its layout is gone.
 */
package com.cytavex.actor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

/**
 * 剧组的详情
 */
public class GroupDetailCrewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set from construction until unbind, and a null
   * value afterwards marks the binding as cleared.
   */
  private GroupDetailCrewFragment target;

  /**
   * Runs on the UI thread, with source as the root of the inflated layout. Each lookup must
   * succeed, because Butter Knife's required-view helpers throw an IllegalStateException naming
   * the field when an id is not found under source. A layout missing any of these ids therefore
   * fails here rather than leaving a null field.
   */
  @UiThread
  public GroupDetailCrewFragment_ViewBinding(GroupDetailCrewFragment target, View source) {
    this.target = target;

    // These nineteen lookups also cast the found view to TextView. If a view of another type has
    // the same id, the helper throws instead of assigning it.
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
    target.groupTicaiTv = Utils.findRequiredViewAsType(source, R.id.groupTicaiTv, "field 'groupTicaiTv'", TextView.class);
    target.groupTypeTv = Utils.findRequiredViewAsType(source, R.id.groupTypeTv, "field 'groupTypeTv'", TextView.class);
    target.groupOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.groupOpenTimeTv, "field 'groupOpenTimeTv'", TextView.class);
    target.groupStartTimeTv = Utils.findRequiredViewAsType(source, R.id.groupStartTimeTv, "field 'groupStartTimeTv'", TextView.class);
    target.groupEndTimeTv = Utils.findRequiredViewAsType(source, R.id.groupEndTimeTv, "field 'groupEndTimeTv'", TextView.class);
    target.groupAddressTv = Utils.findRequiredViewAsType(source, R.id.groupAddressTv, "field 'groupAddressTv'", TextView.class);
    target.groupDirectorTv = Utils.findRequiredViewAsType(source, R.id.groupDirectorTv, "field 'groupDirectorTv'", TextView.class);
    target.groupEmailTv = Utils.findRequiredViewAsType(source, R.id.groupEmailTv, "field 'groupEmailTv'", TextView.class);
    target.groupDirectorTv2 = Utils.findRequiredViewAsType(source, R.id.groupDirectorTv2, "field 'groupDirectorTv2'", TextView.class);
    target.yanyuantongchouTv = Utils.findRequiredViewAsType(source, R.id.yanyuantongchouTv, "field 'yanyuantongchouTv'", TextView.class);
    target.bianjiTv = Utils.findRequiredViewAsType(source, R.id.bianjiTv, "field 'bianjiTv'", TextView.class);
    target.yuanzhuTv = Utils.findRequiredViewAsType(source, R.id.yuanzhuTv, "field 'yuanzhuTv'", TextView.class);
    target.chupingrenTv = Utils.findRequiredViewAsType(source, R.id.chupingrenTv, "field 'chupingrenTv'", TextView.class);
    target.chupingcomTv = Utils.findRequiredViewAsType(source, R.id.chupingcomTv, "field 'chupingcomTv'", TextView.class);
    target.zhuyanTv = Utils.findRequiredViewAsType(source, R.id.zhuyanTv, "field 'zhuyanTv'", TextView.class);
    target.zhipianrenTv = Utils.findRequiredViewAsType(source, R.id.zhipianrenTv, "field 'zhipianrenTv'", TextView.class);
    target.zhixingzhipianrenTv = Utils.findRequiredViewAsType(source, R.id.zhixingzhipianrenTv, "field 'zhixingzhipianrenTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    // The Line views are kept as plain View with no cast, so any widget type in the layout is
    // accepted. descTv is the only text field above without a matching Line view.
    target.groupNameTvLine = Utils.findRequiredView(source, R.id.groupNameTvLine, "field 'groupNameTvLine'");
    target.groupTicaiTvLine = Utils.findRequiredView(source, R.id.groupTicaiTvLine, "field 'groupTicaiTvLine'");
    target.groupTypeTvLine = Utils.findRequiredView(source, R.id.groupTypeTvLine, "field 'groupTypeTvLine'");
    target.groupOpenTimeLine = Utils.findRequiredView(source, R.id.groupOpenTimeLine, "field 'groupOpenTimeLine'");
    target.groupStartTimeTvLine = Utils.findRequiredView(source, R.id.groupStartTimeTvLine, "field 'groupStartTimeTvLine'");
    target.groupEndTimeTvLine = Utils.findRequiredView(source, R.id.groupEndTimeTvLine, "field 'groupEndTimeTvLine'");
    target.groupAddressTvLine = Utils.findRequiredView(source, R.id.groupAddressTvLine, "field 'groupAddressTvLine'");
    target.groupDirectorTvLine = Utils.findRequiredView(source, R.id.groupDirectorTvLine, "field 'groupDirectorTvLine'");
    target.groupDirectorTv2Line = Utils.findRequiredView(source, R.id.groupDirectorTv2Line, "field 'groupDirectorTv2Line'");
    target.yanyuantongchouTvLine = Utils.findRequiredView(source, R.id.yanyuantongchouTvLine, "field 'yanyuantongchouTvLine'");
    target.bianjiTvLine = Utils.findRequiredView(source, R.id.bianjiTvLine, "field 'bianjiTvLine'");
    target.yuanzhuTvLine = Utils.findRequiredView(source, R.id.yuanzhuTvLine, "field 'yuanzhuTvLine'");
    target.chupingrenTvLine = Utils.findRequiredView(source, R.id.chupingrenTvLine, "field 'chupingrenTvLine'");
    target.chupingcomTvLine = Utils.findRequiredView(source, R.id.chupingcomTvLine, "field 'chupingcomTvLine'");
    target.zhuyanTvLine = Utils.findRequiredView(source, R.id.zhuyanTvLine, "field 'zhuyanTvLine'");
    target.zhipianrenTvLine = Utils.findRequiredView(source, R.id.zhipianrenTvLine, "field 'zhipianrenTvLine'");
    target.zhixingzhipianrenTvLine = Utils.findRequiredView(source, R.id.zhixingzhipianrenTvLine, "field 'zhixingzhipianrenTvLine'");
    target.groupEmailTvLine = Utils.findRequiredView(source, R.id.groupEmailTvLine, "field 'groupEmailTvLine'");
  }

  /**
   * Marked CallSuper, so an overriding subclass must still call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupDetailCrewFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, and the local copy is the one whose fields are
    // nulled below.
    this.target = null;

    // Nulls exactly the fields set in the constructor, with the same names and the same count. A
    // field added to the constructor needs a matching line here.
    target.groupNameTv = null;
    target.groupTicaiTv = null;
    target.groupTypeTv = null;
    target.groupOpenTimeTv = null;
    target.groupStartTimeTv = null;
    target.groupEndTimeTv = null;
    target.groupAddressTv = null;
    target.groupDirectorTv = null;
    target.groupEmailTv = null;
    target.groupDirectorTv2 = null;
    target.yanyuantongchouTv = null;
    target.bianjiTv = null;
    target.yuanzhuTv = null;
    target.chupingrenTv = null;
    target.chupingcomTv = null;
    target.zhuyanTv = null;
    target.zhipianrenTv = null;
    target.zhixingzhipianrenTv = null;
    target.descTv = null;
    target.groupNameTvLine = null;
    target.groupTicaiTvLine = null;
    target.groupTypeTvLine = null;
    target.groupOpenTimeLine = null;
    target.groupStartTimeTvLine = null;
    target.groupEndTimeTvLine = null;
    target.groupAddressTvLine = null;
    target.groupDirectorTvLine = null;
    target.groupDirectorTv2Line = null;
    target.yanyuantongchouTvLine = null;
    target.bianjiTvLine = null;
    target.yuanzhuTvLine = null;
    target.chupingrenTvLine = null;
    target.chupingcomTvLine = null;
    target.zhuyanTvLine = null;
    target.zhipianrenTvLine = null;
    target.zhixingzhipianrenTvLine = null;
    target.groupEmailTvLine = null;
  }
}
