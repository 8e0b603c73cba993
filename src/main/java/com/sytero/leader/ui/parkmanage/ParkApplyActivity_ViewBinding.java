/*
 * Butterknife binding that fills ParkApplyActivity's view fields from a view tree and sends clicks
 * on two of those views to its onClick. The constructor finds each view by id. For the jobs row
 * and the button it also keeps the view, so unbind can take the listener off again. unbind nulls
 * every bound field on the target and detaches both listeners. It works once and throws if called
 * again.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.EditTextHintView;
import com.sytero.leader.ui.common.view.XSDToolbar;

/**
 * Binds ParkApplyActivity's @BindView fields to activity_park_apply and its @OnClick method to
 * layout_jobs and button.
 */
public class ParkApplyActivity_ViewBinding implements Unbinder {
  private ParkApplyActivity target;

  /**
   * Kept only so unbind can clear the click listener set on the jobs row.
   */
  private View jobsClickView;

  /**
   * Kept only so unbind can clear the click listener set on the button.
   */
  private View buttonClickView;

  @UiThread
  public ParkApplyActivity_ViewBinding(ParkApplyActivity target) {
    // Searches the window's decor view, so the activity must have set its content before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkApplyActivity_ViewBinding(final ParkApplyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.textParkName = Utils.findRequiredViewAsType(source, R.id.text_park_name, "field 'textParkName'", TextView.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    target.textParkAddress = Utils.findRequiredViewAsType(source, R.id.text_park_address, "field 'textParkAddress'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditTextHintView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    // viewLine is bound as a plain View, so no class check applies to it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.textJobs = Utils.findRequiredViewAsType(source, R.id.text_jobs, "field 'textJobs'", TextView.class);
    target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
    // One lookup serves both the field and the click, which is why the error text names the field
    // and the method together.
    view = Utils.findRequiredView(source, R.id.layout_jobs, "field 'layoutJobs' and method 'onClick'");
    target.layoutJobs = Utils.castView(view, R.id.layout_jobs, "field 'layoutJobs'", LinearLayout.class);
    jobsClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkApplyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvParkName = null;
    target.textParkName = null;
    target.tvParkAddress = null;
    target.textParkAddress = null;
    target.textName = null;
    target.editName = null;
    target.layoutName = null;
    target.viewLine = null;
    target.textJobs = null;
    target.tvJobs = null;
    target.layoutJobs = null;
    target.button = null;
    target.layoutRoot = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to
    // target.
    jobsClickView.setOnClickListener(null);
    jobsClickView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
