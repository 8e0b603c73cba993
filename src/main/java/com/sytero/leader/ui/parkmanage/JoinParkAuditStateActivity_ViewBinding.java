/*
 * Binds the toolbar, the rows for layout_change_park and layout_add_park, several plain divider
 * views, expandView and the content frame to the fields of JoinParkAuditStateActivity. Both rows
 * get a debouncing listener that forwards the clicked view to the activity's onClick, which can
 * tell them apart by id. unbind nulls every field, detaches those listeners and throws if it is
 * called twice.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class JoinParkAuditStateActivity_ViewBinding implements Unbinder {
  private JoinParkAuditStateActivity target;

  private View layoutChangeParkView;

  private View layoutAddParkView;

  /**
   * Uses the window's decor view as the root, so it works only after the activity has set its
   * content view; before that, the first required lookup fails.
   */
  @UiThread
  public JoinParkAuditStateActivity_ViewBinding(JoinParkAuditStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinParkAuditStateActivity_ViewBinding(final JoinParkAuditStateActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    // viewLin, viewMiddle and line are looked up without a type, so they are stored as plain View
    // and need no cast check.
    target.viewLin = Utils.findRequiredView(source, R.id.view_lin, "field 'viewLin'");
    target.tvChangePark = Utils.findRequiredViewAsType(source, R.id.tv_change_park, "field 'tvChangePark'", TextView.class);
    target.ivDownBlack = Utils.findRequiredViewAsType(source, R.id.iv_down_black, "field 'ivDownBlack'", ImageView.class);
    View view;
    // The row is kept both as the typed field and as a plain View, so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.layout_change_park, "field 'layoutChangePark' and method 'onClick'");
    target.layoutChangePark = Utils.castView(view, R.id.layout_change_park, "field 'layoutChangePark'", LinearLayout.class);
    layoutChangeParkView = view;
    // Rapid repeat taps are dropped by the debouncing listener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
    target.tvAddPark = Utils.findRequiredViewAsType(source, R.id.tv_add_park, "field 'tvAddPark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_park, "field 'layoutAddPark' and method 'onClick'");
    target.layoutAddPark = Utils.castView(view, R.id.layout_add_park, "field 'layoutAddPark'", LinearLayout.class);
    layoutAddParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutPark = Utils.findRequiredViewAsType(source, R.id.layout_park, "field 'layoutPark'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", ExpandView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinParkAuditStateActivity target = this.target;
    // Clearing target before anything else means a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewLin = null;
    target.tvChangePark = null;
    target.ivDownBlack = null;
    target.layoutChangePark = null;
    target.viewMiddle = null;
    target.tvAddPark = null;
    target.layoutAddPark = null;
    target.layoutPark = null;
    target.line = null;
    target.expandView = null;
    target.flContent = null;

    // Detaching the listeners drops their hold on the activity, which the anonymous classes
    // capture as target.
    layoutChangeParkView.setOnClickListener(null);
    layoutChangeParkView = null;
    layoutAddParkView.setOnClickListener(null);
    layoutAddParkView = null;
  }
}
