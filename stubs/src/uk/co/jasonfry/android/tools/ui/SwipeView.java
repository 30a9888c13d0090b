// Stand-in for jasonfry's SwipeView (uk.co.jasonfry.android.tools.ui.SwipeView): a horizontal
// pager. Its children (from a layout or addView) are the pages, each as wide as the view, held
// in one row; a swipe settles on the nearest page and the page control shows the current one.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {

	private final LinearLayout container;
	private PageControl pageControl;
	private OnPageChangedListener pageChangedListener;
	private int currentPage;

	/** Told when the shown page changes. */
	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	public SwipeView(Context context) {
		this(context, null);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(container, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Pages go into the row, not into the scroll view itself. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		container.addView(child, index, new LinearLayout.LayoutParams(getWidth(), LayoutParams.MATCH_PARENT));
		updatePageControl();
	}

	@Override
	public void addView(View child) {
		addView(child, -1, null);
	}

	@Override
	public void addView(View child, int index) {
		addView(child, index, null);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addView(child, -1, params);
	}

	/** Removes pages; as in any view group, a range past the last page throws. */
	@Override
	public void removeViews(int start, int count) {
		if (start < 0 || count < 0 || start + count > container.getChildCount()) {
			throw new IndexOutOfBoundsException("pages " + start + ".." + (start + count) + " of " + container.getChildCount());
		}
		container.removeViews(start, count);
		if (currentPage >= getPageCount()) {
			currentPage = Math.max(0, getPageCount() - 1);
		}
		updatePageControl();
	}

	public int getPageCount() {
		return container.getChildCount();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
		updatePageControl();
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		pageChangedListener = listener;
	}

	/** Moves to the given page. */
	public void scrollToPage(int page) {
		setPage(page);
		scrollTo(currentPage * getWidth(), 0);
	}

	public void smoothScrollToPage(int page) {
		setPage(page);
		smoothScrollTo(currentPage * getWidth(), 0);
	}

	private void setPage(int page) {
		int oldPage = currentPage;
		currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
		updatePageControl();
		if (pageChangedListener != null && oldPage != currentPage) {
			pageChangedListener.onPageChanged(oldPage, currentPage);
		}
	}

	private void updatePageControl() {
		if (pageControl != null) {
			pageControl.setPageCount(getPageCount());
			pageControl.setCurrentPage(currentPage);
		}
	}

	/** Every page takes the width of the view. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scrollTo(currentPage * w, 0);
	}

	/** A lifted finger settles on the page that shows most. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			smoothScrollToPage((getScrollX() + getWidth() / 2) / getWidth());
		}
		return handled;
	}
}
