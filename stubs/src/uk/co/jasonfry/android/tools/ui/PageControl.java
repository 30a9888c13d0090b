// Stand-in for jasonfry's PageControl (uk.co.jasonfry.android.tools.ui.PageControl): a row of
// dots, one a page, the current page's dot drawn with the active drawable.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PageControl extends View {

	private Drawable activeDrawable;
	private Drawable inactiveDrawable;
	private int indicatorSize = 10;
	private int pageCount;
	private int currentPage;

	public PageControl(Context context) {
		super(context);
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActiveDrawable(Drawable drawable) {
		activeDrawable = drawable;
		invalidate();
	}

	public void setInactiveDrawable(Drawable drawable) {
		inactiveDrawable = drawable;
		invalidate();
	}

	public void setIndicatorSize(int size) {
		indicatorSize = size;
		requestLayout();
	}

	public void setPageCount(int count) {
		pageCount = count;
		requestLayout();
		invalidate();
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Each dot takes its size and as much again as a gap. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(pageCount * indicatorSize * 2, widthMeasureSpec),
				resolveSize(indicatorSize, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = (getWidth() - pageCount * indicatorSize * 2) / 2 + indicatorSize / 2;
		int top = (getHeight() - indicatorSize) / 2;
		for (int i = 0; i < pageCount; i++) {
			Drawable dot = i == currentPage ? activeDrawable : inactiveDrawable;
			if (dot != null) {
				dot.setBounds(left, top, left + indicatorSize, top + indicatorSize);
				dot.draw(canvas);
			}
			left += indicatorSize * 2;
		}
	}
}
