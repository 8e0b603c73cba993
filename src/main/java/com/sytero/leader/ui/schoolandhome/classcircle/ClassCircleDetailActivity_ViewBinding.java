/*
 * Connects each view field of ClassCircleDetailActivity to its view in the layout by resource ID,
 * and later releases them. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one accepts any root view and fills every field through Butterknife
 * lookups that throw if an ID is absent or of the wrong type. unbind is meant to run once per
 * binding: it drops the stored target and nulls the same fields the constructor set, so a second
 * call throws.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ClassCircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs, then becomes null, which is how a repeated unbind is
     * detected.
     */
    private ClassCircleDetailActivity target;

    @UiThread
    public ClassCircleDetailActivity_ViewBinding(ClassCircleDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set, otherwise the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassCircleDetailActivity_ViewBinding(ClassCircleDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the ID is missing
        // under source or the found view cannot be cast to the given class, so the layout must
        // contain every one of these IDs with matching types.
        target.leftNextTextLayout = Utils.findRequiredViewAsType(source, R.id.left_next_text_layout, "field 'leftNextTextLayout'", LinearLayout.class);
        target.classname = Utils.findRequiredViewAsType(source, R.id.classname, "field 'classname'", TextView.class);
        target.rightNextTextLayout = Utils.findRequiredViewAsType(source, R.id.right_next_text_layout, "field 'rightNextTextLayout'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.customImageView = Utils.findRequiredViewAsType(source, R.id.customImageView, "field 'customImageView'", CustomImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'classes'", AutoSplitTextView.class);
        target.imgReleaseScope = Utils.findRequiredViewAsType(source, R.id.img_release_scope, "field 'imgReleaseScope'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
        target.likelist = Utils.findRequiredViewAsType(source, R.id.likelist, "field 'likelist'", TextView.class);
        // Looked up without a type check and stored as a plain View, so any view type with this ID
        // is accepted.
        target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
        target.commentcontainer = Utils.findRequiredViewAsType(source, R.id.commentcontainer, "field 'commentcontainer'", LinearLayout.class);
        target.commentandlikecontainer = Utils.findRequiredViewAsType(source, R.id.commentandlikecontainer, "field 'commentandlikecontainer'", LinearLayout.class);
        target.commentcontent = Utils.findRequiredViewAsType(source, R.id.commentcontent, "field 'commentcontent'", EditText.class);
        target.sendcomment = Utils.findRequiredViewAsType(source, R.id.sendcomment, "field 'sendcomment'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", LinearLayout.class);
        // The layout's scrollView element must be a ClassCirleDetailScrollView, spelled as shown,
        // or the cast check fails during binding.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ClassCirleDetailScrollView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
        target.imgaeOne = Utils.findRequiredViewAsType(source, R.id.imgae_one, "field 'imgaeOne'", ImageView.class);
        target.clImage = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'clImage'", ConstraintLayout.class);
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.rlNetwork = Utils.findRequiredViewAsType(source, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassCircleDetailActivity target = this.target;
        // Calling unbind a second time fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so any later unbind hits the check above even if
        // releasing is interrupted.
        this.target = null;

        // Nulling every bound field drops the activity's references to its views; code that reads
        // these fields after unbind sees null and must handle it.
        target.leftNextTextLayout = null;
        target.classname = null;
        target.rightNextTextLayout = null;
        target.title = null;
        target.customImageView = null;
        target.name = null;
        target.imgMore = null;
        target.content = null;
        target.recyclerview = null;
        target.classes = null;
        target.imgReleaseScope = null;
        target.time = null;
        target.tvComment = null;
        target.like = null;
        target.likelist = null;
        target.vView = null;
        target.commentcontainer = null;
        target.commentandlikecontainer = null;
        target.commentcontent = null;
        target.sendcomment = null;
        target.comment = null;
        target.scrollView = null;
        target.rootview = null;
        target.imgaeOne = null;
        target.clImage = null;
        target.layoutEdit = null;
        target.btnRefresh = null;
        target.rlNetwork = null;
    }
}
