/*
 * A progress bar that draws a centered done/total label over itself, taking the total from the
 * size of Bimp.mSelectedList.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sytero.leader.ui.common.photochoose.Bimp;

public class MyProgressBar extends ProgressBar {
	Paint mPaint;

	String text;

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("2");
		initText();

	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("3");
		initText();
	}

	public MyProgressBar(Context context) {
		super(context);
		System.out.println("1");
		initText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		try {
			setText(progress + "/" + Bimp.mSelectedList.size());
			super.setProgress(progress * 100 / Bimp.mSelectedList.size());

		} catch (Exception e) {
			super.setProgress(5);
		}

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.mPaint.setTextSize(32);
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Centers the label by offsetting the view's center by the center of the text bounds,
		// which are measured from the baseline. Bounds from -22 to 0 in a 40-pixel-high view give
		// y = 20 + 11 = 31.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.text, x, y, this.mPaint);
	}

	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setColor(Color.BLACK);
	}

	private void setText(String text) {
		this.text = text;
	}
}
