/*
 * Connects CheckUpClassInfoActivity's annotated fields to views in a given root view, and forwards
 * taps on tv_btn to the activity's onClick through a debouncing listener. unbind then nulls those
 * fields and detaches the listener; a second call throws.
 */
package com.sytero.leader.ui.upgradeclasses;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class CheckUpClassInfoActivity_ViewBinding implements Unbinder {
  private CheckUpClassInfoActivity target;

  /**
   * The tv_btn view is kept so unbind can remove its click listener after the target's field is
   * cleared.
   */
  private View tvBtnView;

  @UiThread
  public CheckUpClassInfoActivity_ViewBinding(CheckUpClassInfoActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUpClassInfoActivity_ViewBinding(final CheckUpClassInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // One lookup serves both the tvBtn field and the click handler; the description string names
    // both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // The debouncing listener drops a click that follows another too quickly before it reaches
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUpClassInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.tvBtn = null;
    target.rlBtn = null;

    // Removing the listener stops the retained view from invoking an activity whose bindings are
    // gone.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
