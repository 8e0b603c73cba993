package com.sytero.leader.ui.schoolandhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar of a class-circle post (loaded with Glide or given a resource).
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
