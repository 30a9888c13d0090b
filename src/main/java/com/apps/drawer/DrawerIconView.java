/*
 * An ImageView that tints its drawable from a ColorStateList, read from the iconTint attribute or
 * passed to setColorFilter. Whenever the drawable state changes and that list is stateful, it
 * reapplies the colour for the current state.
 */
package com.apps.drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltevex.uaeweather.R;

public class DrawerIconView extends ImageView {
	private ColorStateList tint;

	/**
	 * Leaves tint null, so no state-based tinting happens until setColorFilter(ColorStateList) is
	 * called.
	 */
	public DrawerIconView(Context context) {
		super(context);
	}

	public DrawerIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public DrawerIconView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		readAttributes(context, attrs, defStyleAttr);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.DrawerIconView);

		tint = attributeArray.getColorStateList(R.styleable.DrawerIconView_iconTint);

		attributeArray.recycle();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// The null check also covers calls made while the superclass constructor runs, before
		// readAttributes has set tint.
		if (tint != null && tint.isStateful()) {
			updateTint();
		}
	}

	public void setColorFilter(ColorStateList tint) {
		this.tint = tint;
		super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
	}

	private void updateTint() {
		int color = tint.getColorForState(getDrawableState(), 0);

		// This is ImageView's int overload, so the stored list is kept and only the filter colour
		// changes; a state with no matching entry gives colour 0.
		setColorFilter(color);
	}
}
