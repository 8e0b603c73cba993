package com.yg.utils.android;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * The older confirm dialog: a title, a message (aligned "left" or "center") or a view, and two
 * buttons reported by index (0 left, 1 right). The listener dismisses the dialog itself. Shown
 * with the same layout as {@link CommonDialogUtils}.
 */
public class DialogUtils {
    public static final String LAYOUT_LEFT = "left";

    public interface OnDialogButtonClickListener {
        /** viewId is the id of the tapped button, buttonIndex 0 for the left one and 1 for the right one. */
        void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int viewId, int buttonIndex);
    }

    private final Context context;
    private final String alignment;
    private final boolean cancelable;
    private String title;
    private String message;
    private View view;
    private String leftText;
    private String rightText;
    private OnDialogButtonClickListener listener;

    /** cancelable: whether the back key and a touch outside close the dialog. */
    public DialogUtils(Context context, String alignment, boolean cancelable) {
        this.context = context;
        this.alignment = alignment;
        this.cancelable = cancelable;
    }

    public DialogUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtils setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogUtils setView(View view) {
        this.view = view;
        return this;
    }

    public DialogUtils setButtons(String left, String right, OnDialogButtonClickListener listener) {
        this.leftText = left;
        this.rightText = right;
        this.listener = listener;
        return this;
    }

    public Dialog create() {
        CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder(context)
                .title(title)
                .content(message)
                .contentGravity(LAYOUT_LEFT.equals(alignment) ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER)
                .setCanTouchDismiss(cancelable)
                .setOnButtonClickListener(new CommonDialogUtils.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View v) {
                        click(dialog, v, 0);
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View v) {
                        click(dialog, v, 1);
                    }
                });
        if (view != null) builder.contentView(view);
        if (leftText != null) builder.leftBtnText(leftText);
        if (rightText != null) builder.rightBtnText(rightText);
        Dialog dialog = builder.build();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private void click(Dialog dialog, View button, int index) {
        if (listener == null) dialog.dismiss();
        else listener.onDialogButtonClick(context, this, dialog, button.getId(), index);
    }
}
