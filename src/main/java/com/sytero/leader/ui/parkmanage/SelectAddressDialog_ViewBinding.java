/*
 * Connects each bound field of SelectAddressDialog to its view in the dialog's layout and routes
 * clicks on layout_close, cl_province, cl_city and cl_district to the dialog's onClick. The
 * constructor does all lookups at once, so the layout must already be set. unbind reverses the
 * work exactly once. The four clickable views are kept in fields only so unbind can remove their
 * listeners.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class SelectAddressDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target marks the bindings as cleared.
   */
  private SelectAddressDialog target;

  private View layoutCloseView;
  private View clProvinceView;
  private View clCityView;
  private View clDistrictView;

  @UiThread
  public SelectAddressDialog_ViewBinding(SelectAddressDialog target) {
    // Looks views up under the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressDialog_ViewBinding(final SelectAddressDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name, or the field and method names, when the id
    // is absent or the view has another type, so a layout change shows up here at once.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_close, "field 'layoutClose' and method 'onClick'");
    target.layoutClose = Utils.castView(view, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
    layoutCloseView = view;
    // The debouncing listener filters rapid repeated taps before calling onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivProvince = Utils.findRequiredViewAsType(source, R.id.iv_province, "field 'ivProvince'", ImageView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_province, "field 'clProvince' and method 'onClick'");
    target.clProvince = Utils.castView(view, R.id.cl_province, "field 'clProvince'", ConstraintLayout.class);
    clProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    // viewCity is bound as a plain View, so no type check is made.
    target.viewCity = Utils.findRequiredView(source, R.id.view_city, "field 'viewCity'");
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_city, "field 'clCity' and method 'onClick'");
    target.clCity = Utils.castView(view, R.id.cl_city, "field 'clCity'", ConstraintLayout.class);
    clCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivDistrict = Utils.findRequiredViewAsType(source, R.id.iv_district, "field 'ivDistrict'", ImageView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_district, "field 'clDistrict' and method 'onClick'");
    target.clDistrict = Utils.castView(view, R.id.cl_district, "field 'clDistrict'", ConstraintLayout.class);
    clDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSelectAddress = Utils.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutSelectAddress = Utils.findRequiredViewAsType(source, R.id.layout_select_address, "field 'layoutSelectAddress'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the check above catches any later call.
    this.target = null;

    target.textTitle = null;
    target.layoutClose = null;
    target.rlTitle = null;
    target.ivProvince = null;
    target.tvProvince = null;
    target.clProvince = null;
    target.ivCity = null;
    target.viewCity = null;
    target.tvCity = null;
    target.clCity = null;
    target.ivDistrict = null;
    target.tvDistrict = null;
    target.clDistrict = null;
    target.layoutAddress = null;
    target.tvSelectAddress = null;
    target.recyclerview = null;
    target.layoutSelectAddress = null;
    target.layoutRoot = null;

    // Removing the listeners drops the references that the anonymous listeners hold from the views
    // back to the dialog.
    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;
    clProvinceView.setOnClickListener(null);
    clProvinceView = null;
    clCityView.setOnClickListener(null);
    clCityView = null;
    clDistrictView.setOnClickListener(null);
    clDistrictView = null;
  }
}
