/*
 * Reads the five android attributes from this view's XML and applies them to an inner EditText.
 * That EditText is added as the only child, filling the width, and getEditView hands it to
 * callers.
 */
package com.sytero.leader.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Wraps one borderless EditText. The XML attributes android:textSize, android:text, android:hint,
 * android:maxLength and android:inputType of this view go to the EditText.
 */
public class EditTextHintView extends LinearLayout {
    /** Must stay in ascending attribute id order for obtainStyledAttributes. */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.text, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};
    private final EditText editText;

    public EditTextHintView(Context context) {
        this(context, null);
    }

    public EditTextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setBackground(null);
        // The indices 0 to 4 below are positions in ATTRS, not attribute ids.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        if (a.hasValue(0)) {
            // getDimension already returns pixels, so the size is set in px to avoid scaling it a
            // second time.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, 0));
        }
        editText.setText(a.getText(1));
        editText.setHint(a.getText(2));
        // An absent value or 0 leaves the length unlimited.
        int maxLength = a.getInt(3, 0);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Plain text is used when the XML sets no inputType.
        editText.setInputType(a.getInt(4, InputType.TYPE_CLASS_TEXT));
        // The TypedArray goes back to the pool here and must not be read after this.
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditView() {
        return editText;
    }
}
