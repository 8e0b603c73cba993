/*
 * Looks up the activity's toolbar, pager and tab layout by id when constructed, and nulls those
 * fields in unbind. The single-argument constructor searches the window's decor view.
 */
package com.sytero.leader.ui.parkmanage.audit_manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.NoneSwipeableViewPager;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class AuditManagementActivity_ViewBinding implements Unbinder {
  private AuditManagementActivity target;

  @UiThread
  public AuditManagementActivity_ViewBinding(AuditManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditManagementActivity_ViewBinding(AuditManagementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so layout edits must keep these ids and view classes.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.audit_management_viewpager, "field 'viewPager'", NoneSwipeableViewPager.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditManagementActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.commonTabLayout = null;
  }
}
