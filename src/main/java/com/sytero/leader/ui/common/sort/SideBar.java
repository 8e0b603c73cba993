/*
 * Splits its height into one equal slot per letter, 27 in all. onDraw paints each letter centred
 * in its slot, with the chosen one in blue. onTouchEvent turns the touch y into a slot index,
 * stores it in chosen and reports it only when it changes, so sliding within one letter calls the
 * listener once. Release or cancel clears the choice and hides the text view.
 */
package com.sytero.leader.ui.common.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of the letters A–Z and #. Touching or sliding over a letter reports it to the listener
 * and shows it in the text view given to setTextView, which is hidden again on release.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter, so the first touch on any slot always counts as a change.
     */
    private int chosen = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? 0xFF3399FF : 0xFF666666);
            // The baseline is roughly centred in the slot: with a slot of 20 and text of 12 px,
            // "A" sits at 16 and "B" at 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + (slot + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textDialog != null) {
                textDialog.setVisibility(INVISIBLE);
            }
        } else {
            // y over height, scaled to 27 and truncated: with height 540, a y of 110 gives 5,
            // which is "F". A y at or below the bottom gives 27 or more and is ignored.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length && index != chosen) {
                chosen = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (textDialog != null) {
                    textDialog.setText(LETTERS[index]);
                    textDialog.setVisibility(VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming the down event keeps the move and up events of the gesture coming to this
        // view.
        return true;
    }
}
