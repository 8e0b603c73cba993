/*
 * Binds a GradeNotifyFragment's toolbar, grade-notify list, refresh layout and status-bar
 * placeholder by looking each one up by id under the given root view and storing it in the
 * fragment's field. unbind() later clears those fields.
 */
package com.sytero.leader.ui.schoolandhome;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;

public class GradeNotifyFragment_ViewBinding implements Unbinder {
  private GradeNotifyFragment target;

  @UiThread
  public GradeNotifyFragment_ViewBinding(GradeNotifyFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails here, and the quoted field
    // name goes into the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.lv_gradeNotify = Utils.findRequiredViewAsType(source, R.id.grade_notify_list, "field 'lv_gradeNotify'", ListView.class);
    target.xsdRefreshLayout = Utils.findRequiredViewAsType(source, R.id.grade_notify_refresh_layout, "field 'xsdRefreshLayout'", XsdRefreshLayout.class);
    target.status_bar_placeholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'status_bar_placeholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeNotifyFragment target = this.target;
    // Calling unbind a second time throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lv_gradeNotify = null;
    target.xsdRefreshLayout = null;
    target.status_bar_placeholder = null;
  }
}
