/*
 * Builds a bottom sheet from a Builder's settings, which the constructor reads once, so Builder
 * changes after build do not reach a built dialog. Each row's click handler carries its own
 * position and item. The window is pinned to the screen bottom at full width after the content is
 * set.
 */
package com.sytero.leader.ui.common.view.bottom_selector;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytero.leader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen: an optional title, one row per item and a cancel row. A tap
 * on a row goes to the listener, which dismisses the dialog itself; without a listener it closes.
 */
public class BottomListSelectDialog extends Dialog {

    public interface Listener {
        void onBottomItemSelect(Dialog dialog, int position, BottomItemBean item);
    }

    private BottomListSelectDialog(final Builder builder) {
        super(builder.context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_bottom_list);
        TextView title = findViewById(R.id.views_bottom_title);
        // An empty or null title removes the title view rather than leaving a blank line.
        if (TextUtils.isEmpty(builder.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(builder.title);
            // Zero, the Builder's default, keeps the size from the layout; a value such as 18 is
            // applied as 18 sp.
            if (builder.titleSize > 0) {
                title.setTextSize(builder.titleSize);
            }
            // Zero means unset, so a colour of 0 keeps the layout's title colour rather than
            // making it transparent.
            if (builder.titleColor != 0) {
                title.setTextColor(builder.titleColor);
            }
        }
        LinearLayout rows = findViewById(R.id.views_bottom_items);
        for (int i = 0; i < builder.data.size(); i++) {
            // Copied into finals so each row's handler reports its own index and item; the third
            // row always passes position 2.
            final int position = i;
            final BottomItemBean item = builder.data.get(i);
            // Inflated against the row container without attaching, so the row's size attributes
            // apply; the root of view_bottom_item must be a TextView for this cast.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.view_bottom_item, rows, false);
            row.setText(item.getName());
            row.setTextColor(item.getTextColor());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        // The listener gets the dialog so it decides whether and when to dismiss
                        // it.
                        builder.listener.onBottomItemSelect(BottomListSelectDialog.this, position, item);
                    } else {
                        dismiss();
                    }
                }
            });
            rows.addView(row);
        }
        TextView cancel = findViewById(R.id.views_bottom_cancel);
        if (builder.cancelColor != 0) {
            cancel.setTextColor(builder.cancelColor);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set after setContentView so the window becomes a full-width sheet at the bottom, as tall
        // as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int titleSize;
        private int titleColor;
        private int cancelColor;
        private List<BottomItemBean> data = new ArrayList<>();
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** In sp. */
        public Builder titleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder data(List<BottomItemBean> data) {
            // A null list becomes an empty one, leaving only the title and cancel row; a non-null
            // list is kept as given, not copied.
            this.data = data != null ? data : new ArrayList<BottomItemBean>();
            return this;
        }

        public Builder cancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public BottomListSelectDialog build() {
            return new BottomListSelectDialog(this);
        }
    }
}
