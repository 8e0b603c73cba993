/*
 * Binds LeaderInfoActivity's annotated fields and click handler to views in its layout, following
 * the ButterKnife binding contract. The one-argument constructor binds against the window's decor
 * view. The two-argument constructor looks up each required view, assigns the eight fields, and
 * routes clicks on adjust_position and txt_del to onViewClicked through debouncing listeners.
 * unbind nulls those fields, removes the listeners, and may run only once per binding.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;

public class LeaderInfoActivity_ViewBinding implements Unbinder {
  private LeaderInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View adjustPositionView;

  private View txtDelView;

  @UiThread
  public LeaderInfoActivity_ViewBinding(LeaderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderInfoActivity_ViewBinding(final LeaderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'txtPosition'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", XsdRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.adjust_position, "method 'onViewClicked'");
    adjustPositionView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_del, "method 'onViewClicked'");
    txtDelView = view;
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
    LeaderInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtPhone = null;
    target.txtPosition = null;
    target.refreshLayout = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold through target.
    adjustPositionView.setOnClickListener(null);
    adjustPositionView = null;
    txtDelView.setOnClickListener(null);
    txtDelView = null;
  }
}
