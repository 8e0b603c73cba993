/*
 * Collects optional texts, an image and a click handler, then inflates a new page on every build
 * call, so one builder can make several identical empty pages.
 */
package com.sytero.leader.ui.common.view.refreshlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytero.leader.R;

/** Builds an empty page: an image, two texts and an action button, each shown only when set. */
public class EmptyViewBuilder {
    private final Context context;
    private int imageRes;
    private String mainDescription;
    private String secondaryDescription;
    private String btnAction;
    private View.OnClickListener listener;

    public EmptyViewBuilder(Context context) {
        this.context = context;
    }

    public EmptyViewBuilder emptyImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public EmptyViewBuilder mainDescription(String text) {
        mainDescription = text;
        return this;
    }

    public EmptyViewBuilder secondaryDescription(String text) {
        secondaryDescription = text;
        return this;
    }

    public EmptyViewBuilder btnAction(String text) {
        btnAction = text;
        return this;
    }

    public EmptyViewBuilder onBtnActionClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public View build() {
        // Inflated without a parent, so the root's own layout attributes are dropped; whoever adds
        // the view sets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        ImageView image = view.findViewById(R.id.views_empty_image);
        // 0 is the default and means no image, so the image view is taken out of the layout.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else {
            image.setVisibility(View.GONE);
        }
        text(view, R.id.views_empty_main, mainDescription);
        text(view, R.id.views_empty_secondary, secondaryDescription);
        // The listener is attached even when the button text is empty and the button is hidden.
        text(view, R.id.views_empty_action, btnAction).setOnClickListener(listener);
        return view;
    }

    private static TextView text(View root, int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        // Empty or null text hides the view; a page built with only mainDescription shows just
        // that line and, if set, the image.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
