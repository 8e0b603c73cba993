package com.sytero.leader.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytero.leader.R;

/**
 * The app's title bar (layout view_xsd_toolbar): a back arrow on the left, a title in the middle
 * (with an optional icon after it), and a text or an icon on the right. Taps reach the listeners
 * set here. In XML: app:xsdTitle, xsdTitleColor, xsdRightText, xsdRightIcon, xsdShowBack (default
 * true), xsdShowDivider (default true), xsdBarColor.
 */
public class XSDToolbar extends FrameLayout {

    public interface OnBackListener {
        void onBackClick();
    }

    /** Called for a tap on the right text or the right icon. */
    public interface OnRightTextListener {
        void onRightTextClick();
    }

    public interface OnTitleListener {
        void onTitleClick();
    }

    ImageView iconArrow;
    TextView txtLeft;
    LinearLayout back;
    TextView txtTitle;
    TextView txtRight;
    ImageView iconRight;
    FrameLayout rightMore;
    LinearLayout right;
    View divider;
    RelativeLayout root;
    ImageView iconTitle;

    private OnBackListener onBackListener;
    private OnRightTextListener onRightTextListener;
    private OnTitleListener onTitleListener;

    public XSDToolbar(Context context) {
        this(context, null);
    }

    public XSDToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_xsd_toolbar, this);
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XSDToolbar);
        setTitleText(a.getString(R.styleable.XSDToolbar_xsdTitle));
        if (a.hasValue(R.styleable.XSDToolbar_xsdTitleColor)) {
            txtTitle.setTextColor(a.getColor(R.styleable.XSDToolbar_xsdTitleColor, 0));
        }
        setRightText(a.getString(R.styleable.XSDToolbar_xsdRightText));
        int rightIcon = a.getResourceId(R.styleable.XSDToolbar_xsdRightIcon, 0);
        if (rightIcon != 0) {
            iconRight.setImageResource(rightIcon);
            iconRight.setVisibility(VISIBLE);
        }
        setLeftBack(a.getBoolean(R.styleable.XSDToolbar_xsdShowBack, true));
        divider.setVisibility(a.getBoolean(R.styleable.XSDToolbar_xsdShowDivider, true) ? VISIBLE : GONE);
        if (a.hasValue(R.styleable.XSDToolbar_xsdBarColor)) {
            setBgBar(a.getColor(R.styleable.XSDToolbar_xsdBarColor, 0));
        }
        a.recycle();
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setOnRightTextListener(OnRightTextListener onRightTextListener) {
        this.onRightTextListener = onRightTextListener;
    }

    public void setOnTitleListener(OnTitleListener onTitleListener) {
        this.onTitleListener = onTitleListener;
    }

    public void setTitleText(String title) {
        txtTitle.setText(title);
    }

    /** Shows an icon after the title; -1 removes it. */
    public void setTitleIconRes(int resId) {
        if (resId == -1) {
            iconTitle.setVisibility(GONE);
        } else {
            iconTitle.setImageResource(resId);
            iconTitle.setVisibility(VISIBLE);
        }
    }

    /** An empty or null text hides the right text. */
    public void setRightText(String text) {
        txtRight.setText(text);
        txtRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftBack(boolean show) {
        back.setVisibility(show ? VISIBLE : GONE);
    }

    /** Colors the bar; 0 makes it transparent. */
    public void setBgBar(int color) {
        root.setBackgroundColor(color);
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            if (onBackListener != null) {
                onBackListener.onBackClick();
            }
        } else if (id == R.id.txt_right || id == R.id.icon_right) {
            if (onRightTextListener != null) {
                onRightTextListener.onRightTextClick();
            }
        } else if (id == R.id.title) {
            if (onTitleListener != null) {
                onTitleListener.onTitleClick();
            }
        }
    }
}
