/*
 * Assigns the teacher picker's rcv and toolbar fields from its layout and clears them again on
 * unbind. Each lookup fails if a required view is missing or of the wrong type, and unbind throws
 * when called a second time.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class UpgradeClassTeacherActivity_ViewBinding implements Unbinder {
  private UpgradeClassTeacherActivity target;

  @UiThread
  public UpgradeClassTeacherActivity_ViewBinding(UpgradeClassTeacherActivity target) {
    // With no root given, the decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeClassTeacherActivity_ViewBinding(UpgradeClassTeacherActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeClassTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.toolbar = null;
  }
}
