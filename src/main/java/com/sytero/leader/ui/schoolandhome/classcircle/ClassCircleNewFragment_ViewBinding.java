/*
 * Wires the fragment's views to its fields in the constructor, and unbind takes that wiring apart.
 * Each view is looked up by id in the given source view and cast to the field's type. Three of the
 * views also get a click listener that forwards to the fragment's single onClick. Those three are
 * kept in fields of their own so unbind can detach their listeners after the fragment's fields are
 * cleared. Each binding is built once and unbound once.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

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
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;

/**
 * Binds the fragment's views from activity_new_class_circle and routes clicks on classname,
 * right_next_text_layout and tv_on_refresh to onClick; unbind reverses both.
 */
public class ClassCircleNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private ClassCircleNewFragment target;

  /**
   * This field and the next two hold the clickable views, because unbind nulls the fragment's own
   * fields first and still needs these references to clear their listeners.
   */
  private View classnameView;

  private View rightNextTextLayoutView;

  private View tvOnRefreshView;

  @UiThread
  public ClassCircleNewFragment_ViewBinding(final ClassCircleNewFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing from source, so a layout without any of these views fails at bind time and not at
    // first use.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.classname, "field 'classname' and method 'onClick'");
    // The view is found once untyped and then cast, so one reference serves both the typed field
    // and the listener bookkeeping.
    target.classname = Utils.castView(view, R.id.classname, "field 'classname'", TextView.class);
    classnameView = view;
    // The debouncing listener drops repeat taps that arrive before the earlier one has been
    // handled; all three clickable views share the fragment's onClick, which must tell them apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.circlelist = Utils.findRequiredViewAsType(source, R.id.circlelist, "field 'circlelist'", RecyclerView.class);
    target.xsdRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xsdRefreshLayout, "field 'xsdRefreshLayout'", XsdRefreshLayout.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_on_refresh, "field 'tvOnRefresh' and method 'onClick'");
    target.tvOnRefresh = Utils.castView(view, R.id.tv_on_refresh, "field 'tvOnRefresh'", TextView.class);
    tvOnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.clOnRefresh = Utils.findRequiredViewAsType(source, R.id.cl_on_refresh, "field 'clOnRefresh'", ConstraintLayout.class);
    target.leftNextTextLayout = Utils.findRequiredViewAsType(source, R.id.left_next_text_layout, "field 'leftNextTextLayout'", LinearLayout.class);
    // status_bar_placeholder and vLine are bound as plain View, with no cast.
    target.status_bar_placeholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'status_bar_placeholder'");
    target.rlNetworkErro = Utils.findRequiredViewAsType(source, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    target.classliststatue = Utils.findRequiredViewAsType(source, R.id.classliststatue, "field 'classliststatue'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_next_text_layout, "field 'rightNextTextLayout' and method 'onClick'");
    target.rightNextTextLayout = Utils.castView(view, R.id.right_next_text_layout, "field 'rightNextTextLayout'", ImageView.class);
    rightNextTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleNewFragment target = this.target;
    // A second unbind finds target already null and throws here, because it is nulled right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootview = null;
    target.classname = null;
    target.circlelist = null;
    target.xsdRefreshLayout = null;
    target.layoutRefresh = null;
    target.tvOnRefresh = null;
    target.clOnRefresh = null;
    target.leftNextTextLayout = null;
    target.status_bar_placeholder = null;
    target.rlNetworkErro = null;
    target.classliststatue = null;
    target.title = null;
    target.rightNextTextLayout = null;
    target.vLine = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, each of which
    // captures the fragment as target.
    classnameView.setOnClickListener(null);
    classnameView = null;
    rightNextTextLayoutView.setOnClickListener(null);
    rightNextTextLayoutView = null;
    tvOnRefreshView.setOnClickListener(null);
    tvOnRefreshView = null;
  }
}
