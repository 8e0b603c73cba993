/*
 * Builder collects the texts, limits and listener, and build passes itself to the private
 * constructor, which inflates the layout and fills it in. The title, the note and the check box
 * are each hidden when their text is empty. The two buttons look up builder.listener at click
 * time, so a listener set on the Builder after build still takes effect. getContent and isChecked
 * read the field and the box back.
 */
package com.sytero.leader.ui.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytero.leader.R;

/**
 * A dialog with a title, one text field, an optional hint line and an optional check box, and two
 * buttons (cancel, confirm) whose clicks go to the listener; without a listener they close it.
 */
public class EdittextInputeDialog extends Dialog {

    public interface OnButtonClickListener {
        void leftButtonClick(EdittextInputeDialog dialog, View view);

        void rightButtonClick(EdittextInputeDialog dialog, View view);
    }

    private final EditText edit;
    private final CheckBox checkBox;

    /**
     * Everything except the listener is copied into views here, so Builder setters other than
     * setListener have no effect on this dialog once it is built.
     */
    private EdittextInputeDialog(final Builder builder) {
        super(builder.context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_edittext_input);
        text(R.id.views_input_title, builder.title);
        text(R.id.views_input_hint, builder.hint);
        // The check box is looked up even when it is hidden, so isChecked works whether or not the
        // box is shown.
        checkBox = (CheckBox) text(R.id.views_input_check, builder.checkboxText);
        edit = findViewById(R.id.views_input_edit);
        // 0 or less, the default, means no length limit.
        if (builder.maxLength > 0) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
        }
        // 0, the default, keeps the input type set in the layout.
        if (builder.inputType != 0) {
            edit.setInputType(builder.inputType);
        }
        edit.setHint(builder.contentHint);
        edit.setText(builder.content);
        // Moves the cursor to the end of the starting text. This must follow setText, since a
        // selection past the old length would throw; with no content the length is 0.
        edit.setSelection(edit.length());
        findViewById(R.id.views_input_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open, so the listener must call dismiss
                // itself, for example after checking getContent.
                if (builder.listener != null) {
                    builder.listener.leftButtonClick(EdittextInputeDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.views_input_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.rightButtonClick(EdittextInputeDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }

    private TextView text(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // GONE rather than INVISIBLE, so an absent title or note takes no space; null and "" both
        // count as empty.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    /** The entered text, trimmed. */
    public String getContent() {
        // Surrounding spaces are dropped: " ab " gives "ab", and an empty field gives "".
        return edit.getText().toString().trim();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Fields that are never set stay null or 0, which the dialog reads as absent.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String contentHint;
        private String hint;
        private String checkboxText;
        private int maxLength;
        private int inputType;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The text the field starts with. */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** The hint inside the empty field. */
        public Builder setContentHint(String contentHint) {
            this.contentHint = contentHint;
            return this;
        }

        /** A note shown under the field. */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /** Shows a check box with this text, read back with isChecked(). */
        public Builder setCheckboxText(String checkboxText) {
            this.checkboxText = checkboxText;
            return this;
        }

        /** An android.text.InputType value. */
        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog, which is not shown yet.
         */
        public EdittextInputeDialog build() {
            return new EdittextInputeDialog(this);
        }
    }
}
