/*
 * A LinearLayout that inflates item_textview_detail_layout into itself from every constructor and
 * keeps references to the inflated children, so callers can reach the container, text, comment
 * icon and divider through getters. Every instance is inflated the same way however it is created,
 * whether from code or from XML attributes.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sytero.leader.R;
import com.sytero.leader.ui.schoolandhome.AutoSplitTextView;

public class TextViewDetailLinearLayout extends LinearLayout {

    private LinearLayout cl_layout;
    private AutoSplitTextView textView;
    private ImageView image_comment;
    private View view_lin;

    public TextViewDetailLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public TextViewDetailLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextViewDetailLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById here resolves them; calling it a second time would add a second copy of the
     * layout.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_textview_detail_layout, this, true);
        cl_layout = findViewById(R.id.cl_layout);
        textView = findViewById(R.id.textView);
        image_comment = findViewById(R.id.image_comment);
        view_lin = findViewById(R.id.view_lin);
    }

    public LinearLayout getCl_layout() {
        return cl_layout;
    }

    /**
     * Replaces only the stored reference; the view in the hierarchy stays where it is, and later
     * getters return the new object. The same holds for every setter below.
     */
    public void setCl_layout(LinearLayout cl_layout) {
        this.cl_layout = cl_layout;
    }

    public AutoSplitTextView getTextView() {
        return textView;
    }

    public void setTextView(AutoSplitTextView textView) {
        this.textView = textView;
    }

    public ImageView getImage_comment() {
        return image_comment;
    }

    public void setImage_comment(ImageView image_comment) {
        this.image_comment = image_comment;
    }

    public View getView_lin() {
        return view_lin;
    }

    public void setView_lin(View view_lin) {
        this.view_lin = view_lin;
    }
}
