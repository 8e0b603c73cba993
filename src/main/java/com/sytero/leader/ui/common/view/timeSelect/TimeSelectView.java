/*
 * Builds a date dialog from a Builder whose settings are read once in the constructor. Confirm
 * turns the picker's year, month and day into a Date at the start of that day in the default time
 * zone; cancel only dismisses.
 */
package com.sytero.leader.ui.common.view.timeSelect;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sytero.leader.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom sheet with a date picker (year, month, day). Confirm dismisses it and hands the picked
 * day to the listener; cancel only dismisses. Days after the end date cannot be picked.
 */
public class TimeSelectView extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelect(Date date);
    }

    private TimeSelectView(final Builder builder) {
        super(builder.context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_time_select);
        ((TextView) findViewById(R.id.time_select_title)).setText(builder.title);
        final DatePicker picker = findViewById(R.id.time_select_picker);
        if (builder.endDate != null) {
            // Limits the picker to the end date's day and earlier; without an end date no upper
            // bound is set here.
            picker.setMaxDate(builder.endDate.getTime());
        }
        TextView confirm = findViewById(R.id.time_select_confirm);
        TextView cancel = findViewById(R.id.time_select_cancel);
        // Empty or null texts keep the labels from the layout.
        if (!TextUtils.isEmpty(builder.confirmText)) confirm.setText(builder.confirmText);
        if (!TextUtils.isEmpty(builder.cancelText)) cancel.setText(builder.cancelText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even without a listener.
                dismiss();
                Calendar c = Calendar.getInstance();
                // Clearing first zeroes the hour, minute, second and millisecond from getInstance,
                // so the result is midnight of the picked day.
                c.clear();
                // DatePicker and Calendar both count months from 0, so getMonth() goes in
                // unchanged; 11 stays December.
                c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                if (builder.listener != null) builder.listener.onTimeSelect(c.getTime());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set after setContentView so the sheet spans the width and sits at the bottom, as tall as
        // its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private String title, confirmText, cancelText;
        private Date endDate;
        private OnTimeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setOnTimeSelectListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public TimeSelectView build() {
            return new TimeSelectView(this);
        }
    }
}
