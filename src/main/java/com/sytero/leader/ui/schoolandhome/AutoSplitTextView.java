package com.sytero.leader.ui.schoolandhome;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A TextView that also takes its text as pieces, each in its own colour (e.g. a comment: name,
 * "回复", name, ":content").
 */
public class AutoSplitTextView extends TextView {

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the pieces one after another, each coloured by its colorHex ("#RRGGBB"). */
    public void setText(List<Bean> beans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Bean bean : beans) {
            String text = bean.text == null ? "" : bean.text;
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(bean.colorHex)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public static class Bean {
        public String text;
        public String colorHex;

        public Bean(String text, String colorHex) {
            this.text = text;
            this.colorHex = colorHex;
        }
    }
}
