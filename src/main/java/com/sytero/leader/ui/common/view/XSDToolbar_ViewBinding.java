/*
 * Connects an XSDToolbar to its child views: the constructor looks up each required view by id in
 * the source view, casts it to the field's type and stores it on the target. It also wires four
 * click targets (back, right text, right icon, title) to target.onViewClicked through debouncing
 * listeners. The clicked views are kept in fields so that unbind() can remove their listeners.
 * unbind() nulls every target field and stored view, and a second call throws
 * IllegalStateException; the description strings name the field or method in the error raised when
 * a required id is missing.
 */
package com.sytero.leader.ui.common.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class XSDToolbar_ViewBinding implements Unbinder {
  private XSDToolbar target;

  /**
   * Retained only so unbind() can detach the click listener; the same applies to the three fields
   * below.
   */
  private View backClickView;

  private View txtRightClickView;

  private View iconRightClickView;

  private View titleClickView;

  @UiThread
  public XSDToolbar_ViewBinding(XSDToolbar target) {
    // The toolbar is its own source, so ids are searched within the toolbar's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public XSDToolbar_ViewBinding(final XSDToolbar target, View source) {
    this.target = target;

    View view;
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'iconArrow'", ImageView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    // The back view needs both a field and a click handler, so it is found generically, cast
    // separately and retained.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the clicked view to
    // onViewClicked, which tells the four targets apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    txtRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_right, "field 'iconRight' and method 'onViewClicked'");
    target.iconRight = Utils.castView(view, R.id.icon_right, "field 'iconRight'", ImageView.class);
    iconRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightMore = Utils.findRequiredViewAsType(source, R.id.right_more, "field 'rightMore'", FrameLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.iconTitle = Utils.findRequiredViewAsType(source, R.id.icon_title, "field 'iconTitle'", ImageView.class);
    // The title has a click handler but no target field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XSDToolbar target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the guard above.
    this.target = null;

    target.iconArrow = null;
    target.txtLeft = null;
    target.back = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.iconRight = null;
    target.rightMore = null;
    target.right = null;
    target.divider = null;
    target.root = null;
    target.iconTitle = null;

    // Removing the listeners drops the references that the click handlers hold to the target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    txtRightClickView.setOnClickListener(null);
    txtRightClickView = null;
    iconRightClickView.setOnClickListener(null);
    iconRightClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
