/*
 * Assigns the six @BindView fields of ReviewMessageActivity from views found by id, and sets them
 * back to null on unbind.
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

public class ReviewMessageActivity_ViewBinding implements Unbinder {
  private ReviewMessageActivity target;

  @UiThread
  public ReviewMessageActivity_ViewBinding(ReviewMessageActivity target) {
    // Without a source view, the search runs over the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewMessageActivity_ViewBinding(ReviewMessageActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error message when it doesn't.
    target.leftBackIcon = Utils.findRequiredViewAsType(source, R.id.left_back_icon, "field 'leftBackIcon'", ImageView.class);
    target.reviewHistoryBtn = Utils.findRequiredViewAsType(source, R.id.review_history_btn, "field 'reviewHistoryBtn'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.listReviewMessage = Utils.findRequiredViewAsType(source, R.id.list_review_message, "field 'listReviewMessage'", ListView.class);
    target.iv_nodatapic = Utils.findRequiredViewAsType(source, R.id.nodatapic, "field 'iv_nodatapic'", ImageView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'tv_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewMessageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBackIcon = null;
    target.reviewHistoryBtn = null;
    target.titleLayout = null;
    target.listReviewMessage = null;
    target.iv_nodatapic = null;
    target.tv_prompt = null;
  }
}
