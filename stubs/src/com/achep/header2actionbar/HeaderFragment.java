// Stand-in for header2actionbar's HeaderFragment (com.achep.header2actionbar.HeaderFragment):
// a fragment showing a header over a list. The subclass gives the header onCreateHeaderView(...),
// the content onCreateContentView(...) and a view onCreateContentOverlayView(...) (e.g. a
// progress) shown over them; setListViewAdapter(ListView, adapter) puts a gap the header's height
// at the list's top, and scrolling the list moves the header and is reported to the
// OnHeaderScrollChangedListener set with setOnHeaderScrollChangedListener(...).
package com.achep.header2actionbar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class HeaderFragment extends Fragment {

	/** The header stays put. */
	public static final int HEADER_BACKGROUND_SCROLL_NORMAL = 0;
	/** The header follows the list at half its speed. */
	public static final int HEADER_BACKGROUND_SCROLL_PARALLAX = 1;

	/** Told how far the list has scrolled under the header. */
	public interface OnHeaderScrollChangedListener {

		/**
		 * @param progress share of the header scrolled away, 0 to 1
		 * @param height the header's height in pixels
		 * @param scroll pixels scrolled, at most the header's height
		 */
		void onHeaderScrollChanged(float progress, int height, int scroll);
	}

	private int headerMode = HEADER_BACKGROUND_SCROLL_NORMAL;
	private OnHeaderScrollChangedListener scrollListener;
	private View headerView;
	private View spacer;
	private ListView list;
	private int lastScrollY;

	public abstract View onCreateHeaderView(LayoutInflater inflater, ViewGroup container);

	public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

	public abstract View onCreateContentOverlayView(LayoutInflater inflater, ViewGroup container);

	/** Sets how the header moves as the list scrolls: NORMAL it stays, PARALLAX it follows at half speed. */
	public void setHeaderBackgroundScrollMode(int mode) {
		headerMode = mode;
	}

	/** Sets the listener told of each scroll of the list under the header. */
	public void setOnHeaderScrollChangedListener(OnHeaderScrollChangedListener listener) {
		scrollListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		root.addView(onCreateContentView(inflater, root), fill);
		headerView = onCreateHeaderView(inflater, root);
		root.addView(headerView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		headerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				fitSpacer();
			}
		});
		View message = onCreateContentOverlayView(inflater, root);
		if (message != null) {
			root.addView(message, new FrameLayout.LayoutParams(fill));
		}
		return root;
	}

	/** Shows the adapter in the list below a gap the header's height, and follows its scrolling. */
	public void setListViewAdapter(ListView listView, ListAdapter adapter) {
		if (list != listView) {
			list = listView;
			spacer = new View(listView.getContext());
			listView.addHeaderView(spacer, null, false);
			fitSpacer();
		}
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				onListScrolled(firstVisibleItem);
			}
		});
	}

	private void fitSpacer() {
		if (spacer != null && headerView != null) {
			int height = headerView.getHeight();
			if (spacer.getLayoutParams() == null || spacer.getLayoutParams().height != height) {
				spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			}
		}
	}

	private void onListScrolled(int firstVisibleItem) {
		int headerHeight = headerView.getHeight();
		int scrollY = firstVisibleItem > 0 ? headerHeight : Math.min(headerHeight, Math.max(0, -spacer.getTop()));
		if (headerMode == HEADER_BACKGROUND_SCROLL_PARALLAX) {
			headerView.setTranslationY(-scrollY / 2);
		}
		if (scrollY != lastScrollY) {
			lastScrollY = scrollY;
			if (scrollListener != null) {
				scrollListener.onHeaderScrollChanged(headerHeight > 0 ? (float) scrollY / headerHeight : 0f, headerHeight, scrollY);
			}
		}
	}
}
