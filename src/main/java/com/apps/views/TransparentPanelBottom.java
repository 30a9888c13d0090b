/*
 * A LinearLayout that paints one rounded rectangle inset 5 px, as a more opaque blue fill with a 3
 * px border, and then draws its children over it. Either paint can be replaced by its setter.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransparentPanelBottom extends LinearLayout {

	private Paint innerPaint, 
	borderPaint;

	public TransparentPanelBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public TransparentPanelBottom(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() { 
		innerPaint = new Paint();
		innerPaint.setARGB(200, 29, 65, 118); 
		innerPaint.setAntiAlias(true);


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
		drawRect.set(5, 5, getMeasuredWidth()-5, getMeasuredHeight()-5);
		// The fill and border share a rectangle and a corner radius of 5, so the border outlines
		// the fill exactly.
		canvas.drawRoundRect(drawRect, 5, 5, innerPaint);
		canvas.drawRoundRect(drawRect, 5, 5, borderPaint);
		super.dispatchDraw(canvas);
	}
	
}
