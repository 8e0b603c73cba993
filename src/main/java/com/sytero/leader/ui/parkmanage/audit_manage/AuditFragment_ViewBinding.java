/*
 * Connects AuditFragment's xsdRefreshLayout field to the refreshlayout view when ButterKnife.bind
 * runs in onCreateView, and sets it back to null when onDestroyView calls unbind.
 */
package com.sytero.leader.ui.parkmanage.audit_manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;

public class AuditFragment_ViewBinding implements Unbinder {
  private AuditFragment target;

  @UiThread
  public AuditFragment_ViewBinding(AuditFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing or has another view type.
    target.xsdRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'xsdRefreshLayout'", XsdRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsdRefreshLayout = null;
  }
}
