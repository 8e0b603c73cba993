/*
 * Shows a bottom-anchored dialog with one or two NumberPicker wheels and returns what the user
 * picked. The Builder collects the title, the column lists, the start positions, the confirm text
 * and the listener. build() hands the Builder to the private constructor, which reads it once to
 * fill the wheels and wire both buttons. On confirm, each wheel's value is mapped back to an index
 * and a string of its column. If no listener was set, confirm dismisses the dialog.
 */
package com.sytero.leader.ui.common.view.wheelSelect;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sytero.leader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with one or two wheels. Confirm hands the selected index and text of each wheel to
 * the listener, which dismisses the dialog itself; cancel closes it.
 */
public class BottomWheelSelectDialog extends Dialog {

    public interface Listener {
        void onItemSelected(Dialog dialog, int[] positions, String[] values);
    }

    private BottomWheelSelectDialog(final Builder builder) {
        super(builder.context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_bottom_wheel);
        ((TextView) findViewById(R.id.views_wheel_title)).setText(builder.title);
        final List<List<String>> columns = new ArrayList<>();
        columns.add(builder.first);
        if (builder.second != null) {
            columns.add(builder.second);
        }
        // The loop indexes this array by column, so at most two columns fit. The second picker is
        // touched only when a second list was given; otherwise its visibility stays as the layout
        // sets it.
        final NumberPicker[] wheels = {findViewById(R.id.views_wheel_first), findViewById(R.id.views_wheel_second)};
        for (int i = 0; i < columns.size(); i++) {
            List<String> values = columns.get(i);
            wheels[i].setVisibility(View.VISIBLE);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values change only by scrolling.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            // An empty column gets max 0 and no displayed values, so its wheel has a single
            // position, 0.
            wheels[i].setMaxValue(Math.max(0, values.size() - 1));
            wheels[i].setDisplayedValues(values.isEmpty() ? null : values.toArray(new String[0]));
            // The start position is clamped into the column's range. For 5 items, 9 becomes min(9,
            // 4) = 4 and -2 becomes 0. For an empty list, min(x, -1) = -1 is lifted to 0.
            wheels[i].setValue(Math.max(0, Math.min(builder.selected[i], values.size() - 1)));
        }
        TextView confirm = findViewById(R.id.views_wheel_confirm);
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirm.setText(builder.confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays are sized by column count, so a one-wheel dialog passes arrays of
                // length 1.
                int[] positions = new int[columns.size()];
                String[] values = new String[columns.size()];
                for (int i = 0; i < positions.length; i++) {
                    positions[i] = wheels[i].getValue();
                    // An empty column reports position 0 with a null value rather than indexing
                    // into the empty list.
                    values[i] = columns.get(i).isEmpty() ? null : columns.get(i).get(positions[i]);
                }
                if (builder.listener != null) {
                    builder.listener.onItemSelected(BottomWheelSelectDialog.this, positions, values);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.views_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is set after the content view: it spans the full width, wraps its height and
        // sits at the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each setter returns this for chaining. Every build() call creates a new dialog from the
     * current settings.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String confirmText;
        private List<String> first = new ArrayList<>();
        private List<String> second;
        /**
         * Holds the start positions of both wheels, default 0. The second entry is ignored when
         * only one column is shown.
         */
        private final int[] selected = new int[2];
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<String> data) {
            return setData(data, null);
        }

        /** Two wheels; second may be null for one. */
        public Builder setData(List<String> first, List<String> second) {
            // A null first list is replaced by an empty one, so the constructor always has a first
            // column to read.
            this.first = first != null ? first : new ArrayList<String>();
            this.second = second;
            return this;
        }

        /** Out of range positions are moved to the nearest item. */
        public Builder setSelectPos(int position) {
            selected[0] = position;
            return this;
        }

        public Builder setSelectPos(int first, int second) {
            selected[0] = first;
            selected[1] = second;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public BottomWheelSelectDialog build() {
            return new BottomWheelSelectDialog(this);
        }
    }
}
