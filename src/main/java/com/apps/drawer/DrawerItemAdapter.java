/*
 * Builds drawer rows from DrawerItem objects. It chooses the header or normal layout for each item
 * and fills in the title in a font loaded from assets. For normal rows it also fills the counter
 * badge, icon and colour tag.
 */
package com.apps.drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltevex.uaeweather.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerItemAdapter extends ArrayAdapter {

	List items = null;
	Context context = null;
	int normalLayout = 0, headerLayout = 0;

	public DrawerItemAdapter(Context context, int normalLayout,
			int headerLayout, List items) {
		super(context, normalLayout, items);

		// getView reads from this copy, made at construction, while the superclass keeps the list
		// passed in; later changes to the caller's list are not seen here.
		this.items = new ArrayList(items);
		this.context = context;
		this.normalLayout = normalLayout;
		this.headerLayout = headerLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = (DrawerItem) items.get(position);
		View v = null;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header layout needs only txvDrawerItemTitle; the normal layout must also contain the
		// counter, icon and tag views looked up below, or findViewById returns null.
		if (item.isHeader()) {
			v = inflater.inflate(headerLayout, parent, false);
		} else {
			v = inflater.inflate(normalLayout, parent, false);
		}

		TextView txvTitle = (TextView) v.findViewById(R.id.txvDrawerItemTitle);
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"KHALAAD_AL-ARABEH_2.TTF");
		txvTitle.setTypeface(typeFace);
		txvTitle.setText(item.getTitle());

		if (!item.isHeader()) {
			TextView txvCounter = (TextView) v
					.findViewById(R.id.txvDrawerItemCounter);
			// Counts above 99 are capped: 150 shows "99+", 7 shows "7", and 0 or less hides the
			// badge.
			if (item.getCounter() > 0) {
				txvCounter
						.setText(item.getCounter() > 99 ? "99+" : item
								.getCounter() + "");
			} else {
				txvCounter.setVisibility(View.GONE);
			}

			DrawerIconView imgIcon = (DrawerIconView) v
					.findViewById(R.id.imgDrawerItemIcon);
			// With iconResId 0 the icon view keeps whatever visibility the layout gives it.
			if (item.getIconResId() != 0) {
				imgIcon.setVisibility(View.VISIBLE);
				imgIcon.setImageDrawable(context.getResources().getDrawable(
						item.getIconResId()));
			}

			View viewTagColor = v.findViewById(R.id.drawerTagColor);
			if (item.getTagColor() != null) {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
				viewTagColor.setBackgroundColor(Color.parseColor(item
						.getTagColor()));
				viewTagColor.setVisibility(View.VISIBLE);
			} else
				viewTagColor.setVisibility(View.GONE);
		}

		return v;
	}
}
