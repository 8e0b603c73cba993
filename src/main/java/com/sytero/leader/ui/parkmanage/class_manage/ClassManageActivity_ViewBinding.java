package com.sytero.leader.ui.parkmanage.class_manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;

/**
 * Looks up the activity's toolbar, refresh layout and RecyclerView by id when constructed, and
 * nulls them in unbind. The one-argument constructor searches the window's decor view.
 */
public class ClassManageActivity_ViewBinding implements Unbinder {
  private ClassManageActivity target;

  @UiThread
  public ClassManageActivity_ViewBinding(ClassManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassManageActivity_ViewBinding(ClassManageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view is not of the
    // requested class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", XsdRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassManageActivity target = this.target;
    // Because target is cleared first, only the first unbind nulls the fields and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.rcv = null;
  }
}
