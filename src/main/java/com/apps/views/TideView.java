/*
 * A fixed 145×50 panel that draws an outlined, filled box with a colored strip on the right, a
 * black lower band, fixed text lines in two columns and a name, plus a short text turned sideways
 * in the strip.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TideView extends View {
	private int width = 145;
	private int height = 50;
	private int left = 4;
	private int padding = 3;
	/**
	 * Integer division: 145 / 7 = 20.
	 */
	private int labelWidth = width / 7;
	private int strokeColor = Color.BLUE;

	public TideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		Paint hours = new Paint();
		hours.setAntiAlias(true);
		hours.setColor(Color.WHITE);
		hours.setStyle(Paint.Style.STROKE);
		hours.setTextSize(8f);
		hours.setStrokeWidth(2f);
		hours.setAntiAlias(true);
		hours.setAlpha(200);
		// The outline uses alpha 200, and the filled rectangle that follows is drawn with that
		// same alpha.
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), hours);

		hours.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(left, left, getWidth() - left, getHeight()
				- left), hours);
		hours.setColor(strokeColor);
		canvas.drawRect(new Rect(getWidth() - left - labelWidth, left, getWidth()
				- left, getHeight() - left), hours);
		hours.setColor(Color.BLACK);
		// The black band runs from y = 50 * 3 / 5 + 3 = 33 down to the bottom inset.
		canvas.drawRect(new Rect(left, height * 3 / 5 + padding, getWidth() - left,
			getHeight() - left), hours);
		hours.setAlpha(255);
		hours.setTextSize(9f);
		hours.setColor(Color.BLACK);
		// Text rows use the fixed fields, at y 10, 20 and 30, while the rectangles use the actual
		// size; they line up while the measured 145×50 is kept.
		canvas.drawText("Haute", left + padding, height / 5, hours);
		canvas.drawText("07h20|1m60", left + padding, height * 2 / 5, hours);
		canvas.drawText("21h20|3m25", left + padding, height * 3 / 5, hours);
		canvas.drawText("Basse", .5f * width, height / 5, hours);
		canvas.drawText("09h10|0m9", .45f * width, height * 2 / 5, hours);
		canvas.drawText("20h50|0m5", .45f * width, height * 3 / 5, hours);
		hours.setColor(Color.WHITE);
		hours.setTextSize(12f);
		canvas.drawText("Riyad", left + padding, height - padding - left, hours);
		canvas.save();
		// Turns the canvas -90 degrees about (135, 33) so the text reads vertically in the strip;
		// restore undoes the turn.
		canvas.rotate(-90, width - labelWidth / 2, height * 2 / 3);
		canvas.drawText("105", width - labelWidth / 2, height * 2 / 3, hours);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size requested by the parent is ignored.
		setMeasuredDimension(width, height);
	}
}
