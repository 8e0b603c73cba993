/*
 * Connects the fragment's annotated fields and its onClick handler to views in the inflated
 * layout. The constructor looks up each id in the source view and assigns it to the target,
 * failing with a message that names the field if the view is missing or of the wrong type. The
 * button and the support line each get a debouncing listener that calls target.onClick. unbind
 * reverses all of this and may run only once, which the fragment does in onDestroyView.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;

/**
 * Holds the target only between construction and unbind; the two clickable views are kept apart so
 * their listeners can be removed.
 */
public class JoinParkAuditStateActivityFragment_ViewBinding implements Unbinder {
  private JoinParkAuditStateActivityFragment target;

  private View tvBtnView;

  private View tvIphoneView;

  @UiThread
  public JoinParkAuditStateActivityFragment_ViewBinding(
      final JoinParkAuditStateActivityFragment target, View source) {
    this.target = target;

    target.tvAuditState = Utils.findRequiredViewAsType(source, R.id.tv_audit_state, "field 'tvAuditState'", TextView.class);
    target.textParkName = Utils.findRequiredViewAsType(source, R.id.text_park_name, "field 'textParkName'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.textNature = Utils.findRequiredViewAsType(source, R.id.text_nature, "field 'textNature'", TextView.class);
    target.tvNature = Utils.findRequiredViewAsType(source, R.id.tv_nature, "field 'tvNature'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.textJobs = Utils.findRequiredViewAsType(source, R.id.text_jobs, "field 'textJobs'", TextView.class);
    target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
    target.clParkInfo = Utils.findRequiredViewAsType(source, R.id.cl_park_info, "field 'clParkInfo'", ConstraintLayout.class);
    View view;
    // The button is looked up once and kept both as the typed field and as a plain View, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open two dialogs or start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The support line is bound the same way and shares the same onClick, which tells the two
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_iphone, "field 'tvIphone' and method 'onClick'");
    target.tvIphone = Utils.castView(view, R.id.tv_iphone, "field 'tvIphone'", TextView.class);
    tvIphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutIphone = Utils.findRequiredViewAsType(source, R.id.layout_iphone, "field 'layoutIphone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinParkAuditStateActivityFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuditState = null;
    target.textParkName = null;
    target.tvParkName = null;
    target.tvParkAddress = null;
    target.layoutAddress = null;
    target.textNature = null;
    target.tvNature = null;
    target.textName = null;
    target.tvName = null;
    target.textJobs = null;
    target.tvJobs = null;
    target.clParkInfo = null;
    target.tvBtn = null;
    target.tvIphone = null;
    target.layoutIphone = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvIphoneView.setOnClickListener(null);
    tvIphoneView = null;
  }
}
