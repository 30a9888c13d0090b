/*
 * A LinearLayout that paints a rounded backdrop before its children: a dark fill inset 5 px, then
 * a translucent blue fill and a 3 px border inset 2 px. super.dispatchDraw runs last, so the
 * children appear on top. The inner and border paints can be replaced; the background paint
 * cannot.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransparentPanel extends LinearLayout {

	private Paint innerPaint, 
	borderPaint , backgroundPaint;

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public TransparentPanel(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() { 
		innerPaint = new Paint();
		innerPaint.setARGB(120, 29, 65, 118);
		innerPaint.setAntiAlias(true); 
		
		backgroundPaint = new Paint();
		backgroundPaint.setARGB(233, 40, 40, 40);
		backgroundPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setARGB(240, 17, 37, 68);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);
	}

	public void setInnerPaint(Paint innerPaint) {
		this.innerPaint = innerPaint;
	}
	
	public void setBorderPaint(Paint borderPaint) {
		this.borderPaint = borderPaint;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		RectF drawRect = new RectF();
		// The measured size is used, so the rectangles follow the panel's size after layout.
		drawRect.set(5, 5, getMeasuredWidth()-5, getMeasuredHeight()-5);
		canvas.drawRoundRect(drawRect, 2, 2, backgroundPaint);
		
		// The blue fill and border reach 3 px further out than the dark fill, leaving a thin
		// translucent rim around it.
		drawRect.set(2, 2, getMeasuredWidth()-2, getMeasuredHeight()-2);
		canvas.drawRoundRect(drawRect, 2, 2, innerPaint);
		canvas.drawRoundRect(drawRect, 2, 2, borderPaint);
		super.dispatchDraw(canvas);
	}
	
}
