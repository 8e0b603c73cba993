/*
 * Holds the views of one function tile and stretches its root to the parent's full width with
 * content height; dip2px converts density-independent pixels to whole pixels.
 */
package com.sytero.leader.ui.classroom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;

class FunctionHolder extends RecyclerView.ViewHolder {
    public ImageView iv_icon;
    public TextView tv_title;
    public TextView tv_redpoint;
    public RelativeLayout rl_root;

    public FunctionHolder(View view, int screenWidth) {
        super(view);
        iv_icon = (ImageView) view.findViewById(R.id.icon);
        tv_title = (TextView) view.findViewById(R.id.title);
        tv_redpoint = (TextView) view.findViewById(R.id.redpoint);
        rl_root = (RelativeLayout) view.findViewById(R.id.rootlayout);
        // Replaces the inflated root's layout params, so the width follows the parent whatever
        // screenWidth is passed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_root.setLayoutParams(params);
    }

    /**
     * Scales by screen density and rounds to the nearest pixel: 13dp at density 2.75 gives 35.75 +
     * 0.5 = 36.25, which the cast turns into 36.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
