/*
 * A rounded text field that shows a search icon on its left while empty and a delete icon on its
 * right once it holds text. Releasing a touch inside its rightmost 30dp strip clears the text. A
 * TextWatcher added in init swaps the icons after each edit and then calls the optional
 * TextChangedListener. Clearing by touch goes through the same watcher, so it also brings back the
 * search icon and notifies the listener.
 */
package com.sytero.leader.ui.parkmanage.person_manage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sytero.leader.R;
import com.yg.utils.android.DrawableUtils;
import com.yg.utils.android.ScreenUtils;

/**
 * 安卓自定义控件--带删除功能的输入框
 */

public class ClearEditText extends AppCompatEditText {

    /**
     * Loaded once in init; a non-null value here is what turns on the tap-to-clear check in
     * onTouchEvent.
     */
    private Drawable delete;
    private Drawable search;

    TextChangedListener listener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delete != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are measured from the screen, the same space as the rect from
            // getGlobalVisibleRect, so the two can be compared directly.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // 获取删除按钮的区域：控件右侧 30dp 宽
            Rect rect = new Rect();
            // 获取view的在屏幕上的rect,全局可见Rect
            getGlobalVisibleRect(rect);
            // Keeps only the right edge strip. With a density of 3 and a right edge at 1080px,
            // 30dp is 90px, so the hit area starts at 990.
            rect.left = rect.right - ScreenUtils.dp2px(getContext(), 30F);
            if (rect.contains(x, y)) {
                setText("");
            }
        }
        // The event still reaches the superclass, so focus and cursor handling keep working after
        // a clear.
        return super.onTouchEvent(event);
    }

    private void init() {
        int padding = ScreenUtils.dp2px(getContext(), 14F);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        DrawableUtils.cornerDrawable(this, Color.WHITE, ScreenUtils.dp2px(getContext(), 100F), ScreenUtils.dp2px(getContext(), 1F), Color.parseColor("#DDDDDD"));
        /**获取到控件的右边删除图片*/
        delete = ContextCompat.getDrawable(getContext(), R.drawable.close_edit_clear);
        search = ContextCompat.getDrawable(getContext(), R.drawable.search_edit);
        /**监听文本框内容的改变，显示或者隐藏删除图片*/
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setImage();
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        });
        // Sets the starting icon, because the watcher only runs once the text changes.
        setImage();
    }

    private void setImage() {
        if (length() > 0) {
            // Each call replaces all four compound drawables, so only one of the two icons shows
            // at a time.
            setCompoundDrawablesWithIntrinsicBounds(null, null, delete, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
        }
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.listener = listener;
    }

    public interface TextChangedListener {
        void onTextChanged();
    }
}
