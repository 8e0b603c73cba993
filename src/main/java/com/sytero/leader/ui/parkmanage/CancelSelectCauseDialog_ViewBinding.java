/*
 * Wires the dialog's annotated fields to views found by id, and routes clicks on the back and
 * submit buttons to the dialog's onClick. unbind undoes both. The single-argument constructor
 * searches the window's decor view, so it must run after the dialog's content view is set. Each
 * findRequired call throws if its id is absent from the searched tree.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class CancelSelectCauseDialog_ViewBinding implements Unbinder {
  private CancelSelectCauseDialog target;

  /**
   * Kept so unbind can detach the back button's listener; view7f0904b0 does the same for the
   * submit button.
   */
  private View view7f0904af;

  private View view7f0904b0;

  @UiThread
  public CancelSelectCauseDialog_ViewBinding(CancelSelectCauseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelSelectCauseDialog_ViewBinding(final CancelSelectCauseDialog target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.editCause = Utils.findRequiredViewAsType(source, R.id.edit_cause, "field 'editCause'", EditText.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f0904af = view;
    // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelSelectCauseDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textHint = null;
    target.recyclerview = null;
    target.editCause = null;
    target.layoutEdit = null;
    target.tvBack = null;
    target.tvBtn = null;

    // Removing the listeners stops the retained views from calling into the dialog after
    // unbinding.
    view7f0904af.setOnClickListener(null);
    view7f0904af = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
  }
}
