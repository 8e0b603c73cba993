/*
 * A LinearLayout that inflates item_textview_layout into itself from every constructor and exposes
 * the inflated ConstraintLayout container and AutoSplitTextView through getters and setters.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytero.leader.R;
import com.sytero.leader.ui.schoolandhome.AutoSplitTextView;

public class TextViewLinearLayout extends LinearLayout {

    private ConstraintLayout cl_layout;
    private AutoSplitTextView textView;

    public TextViewLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public TextViewLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextViewLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Because inflation attaches to this view, the lookups find the children by id; here the
     * container must be a ConstraintLayout, unlike the LinearLayout in the detail variant.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_textview_layout, this, true);
        cl_layout = findViewById(R.id.cl_layout);
        textView = findViewById(R.id.textView);
    }

    public ConstraintLayout getCl_layout() {
        return cl_layout;
    }

    /**
     * Setters change only the stored field, not the displayed view tree.
     */
    public void setCl_layout(ConstraintLayout cl_layout) {
        this.cl_layout = cl_layout;
    }

    public AutoSplitTextView getTextView() {
        return textView;
    }

    public void setTextView(AutoSplitTextView textView) {
        this.textView = textView;
    }
}
