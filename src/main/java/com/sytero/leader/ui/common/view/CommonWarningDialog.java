package com.sytero.leader.ui.common.view;

import android.content.Context;

import com.yg.utils.android.CommonDialogUtils;

/**
 * The name the screens use for the warning dialog of com.yg.utils: same Builder methods and
 * listeners (OnButtonClickListener, OnTextViewClickListener are inherited), build() returns this type.
 */
public class CommonWarningDialog extends CommonDialogUtils {

    protected CommonWarningDialog(Context context) {
        super(context);
    }

    public static class Builder extends BaseBuilder<Builder, CommonWarningDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CommonWarningDialog create(Context context) {
            return new CommonWarningDialog(context);
        }
    }
}
