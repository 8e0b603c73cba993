/*
 * Builds a dialog from the dialog_common_warning layout. A BaseBuilder gathers the title, the text
 * or a custom view, the button texts and colours, and the listeners through chained setters.
 * build() then creates the dialog through the subclass's create, fills the views and wires up the
 * buttons, but does not show the dialog. The self-typed generics let a BaseBuilder subclass return
 * its own type from every setter and build its own dialog subclass. The content TextView carries
 * the dialog as its tag, which is how a tap on a styleContent span reaches the
 * OnTextViewClickListener together with the dialog.
 */
package com.yg.utils.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytero.leader.R;

/**
 * The app's warning dialog: an optional title, a text (or any view) and one or two buttons
 * (layout dialog_common_warning). Made with {@link Builder}; the buttons only call the listener,
 * which dismisses the dialog itself (without a listener they dismiss it). The app's screens use it as CommonWarningDialog.
 */
public class CommonDialogUtils extends Dialog {

    /**
     * Both methods must be implemented even with oneButton, although the hidden left button then
     * cannot be tapped.
     */
    public interface OnButtonClickListener {
        void leftButtonClick(Dialog dialog, View view);

        void rightButtonClick(Dialog dialog, View view);
    }

    /** Told when the coloured part of a styleContent text is tapped. */
    public interface OnTextViewClickListener {
        void onTextViewClick(Dialog dialog);
    }

    protected CommonDialogUtils(Context context) {
        super(context, R.style.CommonWarningDialog);
    }

    public static class Builder extends BaseBuilder<Builder, CommonDialogUtils> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CommonDialogUtils create(Context context) {
            return new CommonDialogUtils(context);
        }
    }

    /** The builder's settings; B is the concrete builder (returned by every setter), D the dialog it builds. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B, D>, D extends CommonDialogUtils> {
        /**
         * Already swapped for the top activity when an Application was passed; used for getString
         * and for creating the dialog.
         */
        private final Context context;
        private boolean oneButton;
        private boolean canTouchDismiss = true;
        private String title;
        private CharSequence content;
        private int contentGravity = Gravity.CENTER;
        private View contentView;
        private String leftBtnText = "取消";
        private String rightBtnText = "确定";
        private int leftBtnTextColor;
        /**
         * Set only by leftBtnTextColor; without it the layout's own colour is kept, because any
         * int, 0 included, is a valid colour.
         */
        private boolean leftColorSet;
        private int rightBtnTextColor;
        private boolean rightColorSet;
        private OnButtonClickListener buttonListener;
        private OnTextViewClickListener textViewListener;

        /** An application context cannot show a dialog: the activity on top is used instead. */
        protected BaseBuilder(Context context) {
            Activity top = ActivitiesHelper.getInstance().getTopActivity();
            // When no activity is live, the Application context is kept as given; any other
            // context, such as an activity, is used unchanged.
            this.context = context instanceof Application && top != null ? top : context;
        }

        protected abstract D create(Context context);

        /** Only the right button. */
        public B oneButton(boolean oneButton) {
            this.oneButton = oneButton;
            // The unchecked cast holds as long as B is the subclass itself, as with Builder
            // extends BaseBuilder<Builder, CommonDialogUtils>.
            return (B) this;
        }

        /** Whether a touch outside closes the dialog (default true). */
        public B setCanTouchDismiss(boolean canTouchDismiss) {
            this.canTouchDismiss = canTouchDismiss;
            return (B) this;
        }

        public B title(String title) {
            this.title = title;
            return (B) this;
        }

        public B content(CharSequence content) {
            this.content = content;
            return (B) this;
        }

        public B content(int stringRes) {
            // The string is resolved at once through the builder's context; a later content call
            // replaces it.
            return content(context.getString(stringRes));
        }

        /** The text with the characters start..end in the colour, tappable (see setOnTextViewClickListener). */
        public B styleContent(String text, int start, int end, String color) {
            // parseColor accepts forms such as "#FF6600" and throws IllegalArgumentException
            // otherwise; start and end must lie within the text, or setSpan throws.
            final int linkColor = Color.parseColor(color);
            SpannableString styled = new SpannableString(text);
            styled.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With no listener set, or with a tag that is not a Dialog, the tap does
                    // nothing.
                    Object dialog = widget.getTag();
                    if (textViewListener != null && dialog instanceof Dialog) textViewListener.onTextViewClick((Dialog) dialog);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(linkColor);
                    // Keeps the chosen colour but drops ClickableSpan's default underline.
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces any content set earlier; a contentView, if one is set, still wins in
            // build().
            return content(styled);
        }

        public B contentGravity(int gravity) {
            this.contentGravity = gravity;
            return (B) this;
        }

        /** A view shown in place of the text. */
        public B contentView(View view) {
            this.contentView = view;
            return (B) this;
        }

        public B leftBtnText(String text) {
            this.leftBtnText = text;
            return (B) this;
        }

        public B rightBtnText(String text) {
            this.rightBtnText = text;
            return (B) this;
        }

        public B leftBtnTextColor(int color) {
            this.leftBtnTextColor = color;
            this.leftColorSet = true;
            return (B) this;
        }

        public B rightBtnTextColor(int color) {
            this.rightBtnTextColor = color;
            this.rightColorSet = true;
            return (B) this;
        }

        public B setOnButtonClickListener(OnButtonClickListener listener) {
            this.buttonListener = listener;
            return (B) this;
        }

        public B setOnTextViewClickListener(OnTextViewClickListener listener) {
            this.textViewListener = listener;
            return (B) this;
        }

        public D build() {
            final D dialog = create(context);
            dialog.setContentView(R.layout.dialog_common_warning);
            dialog.setCanceledOnTouchOutside(canTouchDismiss);

            TextView titleView = dialog.findViewById(R.id.common_dialog_title);
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

            TextView contentText = dialog.findViewById(R.id.common_dialog_content);
            // The custom view takes precedence: the text view is hidden even when content was set
            // as well.
            if (contentView != null) {
                contentText.setVisibility(View.GONE);
                FrameLayout holder = dialog.findViewById(R.id.common_dialog_content_view);
                holder.setVisibility(View.VISIBLE);
                // addView throws if the view already has a parent, so a contentView can be used in
                // only one build.
                holder.addView(contentView);
            } else {
                contentText.setText(content);
                contentText.setGravity(contentGravity);
                contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                // The span in styleContent reads the dialog back from this tag.
                contentText.setTag(dialog);
                // LinkMovementMethod is what makes taps on a ClickableSpan register; plain strings
                // skip it.
                if (content instanceof Spanned) contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            TextView left = dialog.findViewById(R.id.common_dialog_left);
            TextView right = dialog.findViewById(R.id.common_dialog_right);
            left.setText(leftBtnText);
            right.setText(rightBtnText);
            if (leftColorSet) left.setTextColor(leftBtnTextColor);
            if (rightColorSet) right.setTextColor(rightBtnTextColor);
            // oneButton only hides the left button and the divider; the left click listener below
            // is still attached.
            if (oneButton) {
                left.setVisibility(View.GONE);
                dialog.findViewById(R.id.common_dialog_button_divider).setVisibility(View.GONE);
            }
            // The lambdas read buttonListener from the builder when tapped, so a listener set
            // after build() still takes effect.
            left.setOnClickListener(v -> {
                if (buttonListener == null) dialog.dismiss(); else buttonListener.leftButtonClick(dialog, v);
            });
            right.setOnClickListener(v -> {
                if (buttonListener == null) dialog.dismiss(); else buttonListener.rightButtonClick(dialog, v);
            });
            return dialog;
        }
    }
}
