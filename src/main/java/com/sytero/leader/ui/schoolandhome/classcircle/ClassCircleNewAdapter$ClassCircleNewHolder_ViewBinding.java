/*
 * Fills the view fields of ClassCircleNewAdapter.ClassCircleNewHolder from an inflated row, and
 * empties them again on request. The constructor looks up each field by its layout id and stores
 * the result straight into the holder. unbind later nulls the same fields so the holder no longer
 * keeps references to the views. The two methods must run in that order, and unbind works only
 * once per binding.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.schoolandhome.AutoSplitTextView;
import com.sytero.leader.ui.schoolandhome.CustomImageView;

public class ClassCircleNewAdapter$ClassCircleNewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ClassCircleNewAdapter.ClassCircleNewHolder target;

  /**
   * Runs once per holder, from ButterKnife.bind in the holder's constructor; after it returns,
   * every listed holder field refers to a view inside source.
   */
  @UiThread
  public ClassCircleNewAdapter$ClassCircleNewHolder_ViewBinding(
      ClassCircleNewAdapter.ClassCircleNewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted field name appears in that message, so a layout edit
    // fails here at bind time rather than later with a null field.
    target.customImageView = Utils.findRequiredViewAsType(source, R.id.customImageView, "field 'customImageView'", CustomImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvReadAll = Utils.findRequiredViewAsType(source, R.id.tv_read_all, "field 'tvReadAll'", TextView.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'imageOne'", ImageView.class);
    target.imageTow = Utils.findRequiredViewAsType(source, R.id.image_tow, "field 'imageTow'", ImageView.class);
    target.imageThree = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'imageThree'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image_5, "field 'image5'", ImageView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image_6, "field 'image6'", ImageView.class);
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image_7, "field 'image7'", ImageView.class);
    target.image8 = Utils.findRequiredViewAsType(source, R.id.image_8, "field 'image8'", ImageView.class);
    target.image9 = Utils.findRequiredViewAsType(source, R.id.image_9, "field 'image9'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.clImageGrid = Utils.findRequiredViewAsType(source, R.id.cl_image_grid, "field 'clImageGrid'", ConstraintLayout.class);
    target.imgaeOne = Utils.findRequiredViewAsType(source, R.id.imgae_one, "field 'imgaeOne'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.clImage = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'clImage'", ConstraintLayout.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'classes'", AutoSplitTextView.class);
    target.imgReleaseScope = Utils.findRequiredViewAsType(source, R.id.img_release_scope, "field 'imgReleaseScope'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.likelist = Utils.findRequiredViewAsType(source, R.id.likelist, "field 'likelist'", TextView.class);
    // vView is declared as a plain View, so no type check is needed and only presence is enforced.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.commentcontainer = Utils.findRequiredViewAsType(source, R.id.commentcontainer, "field 'commentcontainer'", LinearLayout.class);
    target.commentandlikecontainer = Utils.findRequiredViewAsType(source, R.id.commentandlikecontainer, "field 'commentandlikecontainer'", LinearLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.rlReleaseFail = Utils.findRequiredViewAsType(source, R.id.rl_release_fail, "field 'rlReleaseFail'", RelativeLayout.class);
    target.rlReleaseStatus = Utils.findRequiredViewAsType(source, R.id.rl_release_status, "field 'rlReleaseStatus'", RelativeLayout.class);
    target.tvFailedCount = Utils.findRequiredViewAsType(source, R.id.tv_failed_count, "field 'tvFailedCount'", TextView.class);
    target.tvFailedHint = Utils.findRequiredViewAsType(source, R.id.tv_failed_hint, "field 'tvFailedHint'", TextView.class);
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    target.refreshFooterImage = Utils.findRequiredViewAsType(source, R.id.refresh_footer_image, "field 'refreshFooterImage'", ProgressBar.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.rlReleaseIn = Utils.findRequiredViewAsType(source, R.id.rl_release_in, "field 'rlReleaseIn'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    target.clMessageNum = Utils.findRequiredViewAsType(source, R.id.cl_message_num, "field 'clMessageNum'", ConstraintLayout.class);
    target.newmsgcount = Utils.findRequiredViewAsType(source, R.id.newmsgcount, "field 'newmsgcount'", TextView.class);
  }

  /**
   * Releases the view references held by the holder; the holder's own imageViews list is not one
   * of these fields and is left as it is.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleNewAdapter.ClassCircleNewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's views are, so the binding no longer points at the
    // holder whatever the loop below does.
    this.target = null;

    // Clears the same fields the constructor filled, in the same order; a field added to one
    // method needs the matching line in the other.
    target.customImageView = null;
    target.name = null;
    target.imgMore = null;
    target.content = null;
    target.tvReadAll = null;
    target.imageOne = null;
    target.imageTow = null;
    target.imageThree = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.image7 = null;
    target.image8 = null;
    target.image9 = null;
    target.tvCount = null;
    target.clImageGrid = null;
    target.imgaeOne = null;
    target.recyclerview = null;
    target.clImage = null;
    target.classes = null;
    target.imgReleaseScope = null;
    target.time = null;
    target.comment = null;
    target.like = null;
    target.likelist = null;
    target.vView = null;
    target.commentcontainer = null;
    target.commentandlikecontainer = null;
    target.clContent = null;
    target.rlReleaseFail = null;
    target.rlReleaseStatus = null;
    target.tvFailedCount = null;
    target.tvFailedHint = null;
    target.tvUploadCount = null;
    target.refreshFooterImage = null;
    target.textHint = null;
    target.rlReleaseIn = null;
    target.tvDelete = null;
    target.tvRetry = null;
    target.clMessageNum = null;
    target.newmsgcount = null;
  }
}
