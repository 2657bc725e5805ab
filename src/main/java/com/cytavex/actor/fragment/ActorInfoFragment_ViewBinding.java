/*
 * Connects the view fields of an ActorInfoFragment to views inside a given layout and later clears
 * them. The constructor looks each view up by ID under the source view and writes it straight into
 * the fragment's fields, so it must run after the layout is inflated and before the fragment reads
 * any of them. unbind is the counterpart: it drops the stored fragment and sets every bound field
 * back to null, and it may run only once per binding.
 */
package com.cytavex.actor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.TagListView;

public class ActorInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private ActorInfoFragment target;

  /**
   * Each findRequiredView call throws if no view with that ID exists under source, and each
   * findRequiredViewAsType call also throws if the view is not of the given class; the quoted
   * field name goes into that error message. A failure midway leaves the fields assigned before it
   * already set.
   */
  @UiThread
  public ActorInfoFragment_ViewBinding(ActorInfoFragment target, View source) {
    this.target = target;

    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    // The Line fields are bound as plain View with no type check, so the layout may use any view
    // type for them.
    target.userNameLine = Utils.findRequiredView(source, R.id.userNameLine, "field 'userNameLine'");
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.nickNameLine = Utils.findRequiredView(source, R.id.nickNameLine, "field 'nickNameLine'");
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    target.sexLine = Utils.findRequiredView(source, R.id.sexLine, "field 'sexLine'");
    target.birthBt = Utils.findRequiredViewAsType(source, R.id.birthBt, "field 'birthBt'", TextView.class);
    target.birthLine = Utils.findRequiredView(source, R.id.birthLine, "field 'birthLine'");
    target.xingzuoTv = Utils.findRequiredViewAsType(source, R.id.xingzuoTv, "field 'xingzuoTv'", TextView.class);
    target.xingzuoLine = Utils.findRequiredView(source, R.id.xingzuoLine, "field 'xingzuoLine'");
    target.hightTv = Utils.findRequiredViewAsType(source, R.id.hightTv, "field 'hightTv'", TextView.class);
    target.hightLine = Utils.findRequiredView(source, R.id.hightLine, "field 'hightLine'");
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.weightLine = Utils.findRequiredView(source, R.id.weightLine, "field 'weightLine'");
    target.ageDuanTv = Utils.findRequiredViewAsType(source, R.id.ageDuanTv, "field 'ageDuanTv'", TextView.class);
    target.ageDuanLine = Utils.findRequiredView(source, R.id.ageDuanLine, "field 'ageDuanLine'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.addressLine = Utils.findRequiredView(source, R.id.addressLine, "field 'addressLine'");
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.schoolTv, "field 'schoolTv'", TextView.class);
    target.schoolLine = Utils.findRequiredView(source, R.id.schoolLine, "field 'schoolLine'");
    target.zhuanyeTv = Utils.findRequiredViewAsType(source, R.id.zhuanyeTv, "field 'zhuanyeTv'", TextView.class);
    target.zhuanyeLine = Utils.findRequiredView(source, R.id.zhuanyeLine, "field 'zhuanyeLine'");
    target.languageTv = Utils.findRequiredViewAsType(source, R.id.languageTv, "field 'languageTv'", TextView.class);
    target.languageLine = Utils.findRequiredView(source, R.id.languageLine, "field 'languageLine'");
    target.hasComTv = Utils.findRequiredViewAsType(source, R.id.hasComTv, "field 'hasComTv'", TextView.class);
    target.hasComLine = Utils.findRequiredView(source, R.id.hasComLine, "field 'hasComLine'");
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.phoneLine = Utils.findRequiredView(source, R.id.phoneLine, "field 'phoneLine'");
    // Each tag row needs a TagListView and a LinearLayout under these IDs; a different view type
    // in the layout fails here at bind time rather than later when the fragment uses it.
    target.tagXianWeiView = Utils.findRequiredViewAsType(source, R.id.tagXianWeiView, "field 'tagXianWeiView'", TagListView.class);
    target.tagXianWeiLL = Utils.findRequiredViewAsType(source, R.id.tagXianWeiLL, "field 'tagXianWeiLL'", LinearLayout.class);
    target.tagXianWeiLine = Utils.findRequiredView(source, R.id.tagXianWeiLine, "field 'tagXianWeiLine'");
    target.tagGeXingView = Utils.findRequiredViewAsType(source, R.id.tagGeXingView, "field 'tagGeXingView'", TagListView.class);
    target.tagGeXingLL = Utils.findRequiredViewAsType(source, R.id.tagGeXingLL, "field 'tagGeXingLL'", LinearLayout.class);
    target.tagGeXingLine = Utils.findRequiredView(source, R.id.tagGeXingLine, "field 'tagGeXingLine'");
    target.tagTeChangView = Utils.findRequiredViewAsType(source, R.id.tagTeChangView, "field 'tagTeChangView'", TagListView.class);
    target.tagTeChangLL = Utils.findRequiredViewAsType(source, R.id.tagTeChangLL, "field 'tagTeChangLL'", LinearLayout.class);
    target.tagTeChangLine = Utils.findRequiredView(source, R.id.tagTeChangLine, "field 'tagTeChangLine'");
    target.userDescTv = Utils.findRequiredViewAsType(source, R.id.userDescTv, "field 'userDescTv'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires, or the fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActorInfoFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below after the field itself is
    // cleared.
    this.target = null;

    // Clearing every field leaves the fragment with no references to the views once its layout is
    // torn down; a field left out here would keep its view reachable.
    target.userNameTv = null;
    target.userNameLine = null;
    target.nickNameTv = null;
    target.nickNameLine = null;
    target.sexTv = null;
    target.sexLine = null;
    target.birthBt = null;
    target.birthLine = null;
    target.xingzuoTv = null;
    target.xingzuoLine = null;
    target.hightTv = null;
    target.hightLine = null;
    target.weightTv = null;
    target.weightLine = null;
    target.ageDuanTv = null;
    target.ageDuanLine = null;
    target.addressTv = null;
    target.addressLine = null;
    target.schoolTv = null;
    target.schoolLine = null;
    target.zhuanyeTv = null;
    target.zhuanyeLine = null;
    target.languageTv = null;
    target.languageLine = null;
    target.hasComTv = null;
    target.hasComLine = null;
    target.phoneTv = null;
    target.phoneLine = null;
    target.tagXianWeiView = null;
    target.tagXianWeiLL = null;
    target.tagXianWeiLine = null;
    target.tagGeXingView = null;
    target.tagGeXingLL = null;
    target.tagGeXingLine = null;
    target.tagTeChangView = null;
    target.tagTeChangLL = null;
    target.tagTeChangLine = null;
    target.userDescTv = null;
  }
}
