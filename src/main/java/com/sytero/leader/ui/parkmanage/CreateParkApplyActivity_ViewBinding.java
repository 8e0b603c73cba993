/*
 * Binds the views of CreateParkApplyActivity's layout into the activity's fields, and sends clicks
 * on the address, nature, jobs and button views to the activity's single onClick method. The
 * constructor looks up each view by id under a source view and throws at once if a required view
 * is missing or has the wrong type. It keeps the four clickable views so that their listeners can
 * be removed later. unbind is meant to run once after construction: it clears every bound field
 * and listener, and a second call throws.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.EditTextHintView;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class CreateParkApplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CreateParkApplyActivity target;

  /**
   * Held only so that unbind can detach the listener set on this view; the three click-view fields
   * below serve the same purpose for their views.
   */
  private View parkAddressClickView;

  private View parkNatureClickView;

  private View jobsClickView;

  private View btnClickView;

  @UiThread
  public CreateParkApplyActivity_ViewBinding(CreateParkApplyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateParkApplyActivity_ViewBinding(final CreateParkApplyActivity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup and cast, so that one lookup supplies the field,
    // the kept click view and the listener registration.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.textParkName = Utils.findRequiredViewAsType(source, R.id.text_park_name, "field 'textParkName'", TextView.class);
    target.editParkName = Utils.findRequiredViewAsType(source, R.id.edit_park_name, "field 'editParkName'", EditTextHintView.class);
    target.layoutParkName = Utils.findRequiredViewAsType(source, R.id.layout_park_name, "field 'layoutParkName'", ConstraintLayout.class);
    target.viewParkLine = Utils.findRequiredView(source, R.id.view_park_line, "field 'viewParkLine'");
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditTextHintView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", ConstraintLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.textParkAddress = Utils.findRequiredViewAsType(source, R.id.text_park_address, "field 'textParkAddress'", TextView.class);
    // The description string only feeds the exception message when the id is absent; the cast
    // follows as a separate step so the same View instance is both stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'onClick'");
    target.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    parkAddressClickView = view;
    // All four clickable views share target.onClick, which receives the clicked view as its only
    // way to tell them apart; the debouncing listener drops a click that follows one still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutParkAddress = Utils.findRequiredViewAsType(source, R.id.layout_park_address, "field 'layoutParkAddress'", RelativeLayout.class);
    target.viewParkAddressLine = Utils.findRequiredView(source, R.id.view_park_address_line, "field 'viewParkAddressLine'");
    target.textParkNature = Utils.findRequiredViewAsType(source, R.id.text_park_nature, "field 'textParkNature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_park_nature, "field 'tvParkNature' and method 'onClick'");
    target.tvParkNature = Utils.castView(view, R.id.tv_park_nature, "field 'tvParkNature'", TextView.class);
    parkNatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutParkNature = Utils.findRequiredViewAsType(source, R.id.layout_park_nature, "field 'layoutParkNature'", LinearLayout.class);
    target.viewParkNatureLine = Utils.findRequiredView(source, R.id.view_park_nature_line, "field 'viewParkNatureLine'");
    target.textJobs = Utils.findRequiredViewAsType(source, R.id.text_jobs, "field 'textJobs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jobs, "field 'tvJobs' and method 'onClick'");
    target.tvJobs = Utils.castView(view, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
    jobsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutJobs = Utils.findRequiredViewAsType(source, R.id.layout_jobs, "field 'layoutJobs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    btnClickView = view;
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
    // Local copy lets the field be nulled first while the bound fields are still reachable for
    // clearing.
    CreateParkApplyActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds the view hierarchy after
    // unbinding.
    target.toolbar = null;
    target.textParkName = null;
    target.editParkName = null;
    target.layoutParkName = null;
    target.viewParkLine = null;
    target.textName = null;
    target.editName = null;
    target.layoutName = null;
    target.viewLine = null;
    target.textParkAddress = null;
    target.tvParkAddress = null;
    target.layoutParkAddress = null;
    target.viewParkAddressLine = null;
    target.textParkNature = null;
    target.tvParkNature = null;
    target.layoutParkNature = null;
    target.viewParkNatureLine = null;
    target.textJobs = null;
    target.tvJobs = null;
    target.layoutJobs = null;
    target.tvBtn = null;
    target.layoutRoot = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable through their click listeners.
    parkAddressClickView.setOnClickListener(null);
    parkAddressClickView = null;
    parkNatureClickView.setOnClickListener(null);
    parkNatureClickView = null;
    jobsClickView.setOnClickListener(null);
    jobsClickView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
