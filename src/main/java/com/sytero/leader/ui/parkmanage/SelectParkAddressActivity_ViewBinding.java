/*
 * Connects SelectParkAddressActivity's annotated fields to views in its layout and routes clicks
 * on the address text to the activity's onClick. The one-argument constructor searches the
 * activity window's decor view. unbind nulls every bound field, detaches the click listener, and
 * throws if called a second time.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class SelectParkAddressActivity_ViewBinding implements Unbinder {
  private SelectParkAddressActivity target;

  /**
   * Kept separately so unbind can still detach the listener after the target's field has been
   * nulled.
   */
  private View tvParkAddressView;

  @UiThread
  public SelectParkAddressActivity_ViewBinding(SelectParkAddressActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout is
    // reachable. setContentView must already have run, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectParkAddressActivity_ViewBinding(final SelectParkAddressActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.textParkAddress = Utils.findRequiredViewAsType(source, R.id.text_park_address, "field 'textParkAddress'", TextView.class);
    View view;
    // Looked up once as a plain View so the same object can be cast for the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'onClick'");
    target.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    tvParkAddressView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one.
    // A quick double tap therefore opens a single address dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutParkAddress = Utils.findRequiredViewAsType(source, R.id.layout_park_address, "field 'layoutParkAddress'", LinearLayout.class);
    // Assigned without a cast because the field is declared as a plain View.
    target.viewParkAddressLine = Utils.findRequiredView(source, R.id.view_park_address_line, "field 'viewParkAddressLine'");
    target.textParkName = Utils.findRequiredViewAsType(source, R.id.text_park_name, "field 'textParkName'", TextView.class);
    target.editParkName = Utils.findRequiredViewAsType(source, R.id.edit_park_name, "field 'editParkName'", EditText.class);
    target.layoutParkName = Utils.findRequiredViewAsType(source, R.id.layout_park_name, "field 'layoutParkName'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectParkAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textParkAddress = null;
    target.tvParkAddress = null;
    target.layoutParkAddress = null;
    target.viewParkAddressLine = null;
    target.textParkName = null;
    target.editParkName = null;
    target.layoutParkName = null;
    target.layoutRoot = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    tvParkAddressView.setOnClickListener(null);
    tvParkAddressView = null;
  }
}
