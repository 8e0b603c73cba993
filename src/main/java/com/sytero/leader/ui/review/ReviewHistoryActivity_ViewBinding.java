/*
 * Fills the five view fields of ReviewHistoryActivity from a view tree and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root. Each field is found
 * by id and cast to its declared type through Utils.findRequiredViewAsType, whose description
 * string names the field when a lookup fails.
 */
package com.sytero.leader.ui.review;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class ReviewHistoryActivity_ViewBinding implements Unbinder {
  private ReviewHistoryActivity target;

  @UiThread
  public ReviewHistoryActivity_ViewBinding(ReviewHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewHistoryActivity_ViewBinding(ReviewHistoryActivity target, View source) {
    this.target = target;

    target.leftBackIcon = Utils.findRequiredViewAsType(source, R.id.left_back_icon, "field 'leftBackIcon'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.listReviewHistory = Utils.findRequiredViewAsType(source, R.id.list_review_history, "field 'listReviewHistory'", ListView.class);
    target.iv_nodatapic = Utils.findRequiredViewAsType(source, R.id.nodatapic, "field 'iv_nodatapic'", ImageView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'tv_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewHistoryActivity target = this.target;
    // unbind works once: it nulls target, so a second call throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views it bound.
    target.leftBackIcon = null;
    target.titleLayout = null;
    target.listReviewHistory = null;
    target.iv_nodatapic = null;
    target.tv_prompt = null;
  }
}
