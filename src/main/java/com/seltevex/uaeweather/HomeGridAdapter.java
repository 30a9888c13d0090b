/*
 * Backs a grid of forecast days with one TextView cell per position. Each cell is labelled with
 * its day and the controller's feed date, with the matching icon above the text. The cell count
 * comes from the icons array passed in, while the days come from a fixed table, so a position
 * indexes both.
 */
package com.seltevex.uaeweather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.model.ForecastDay;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;

/**
 * One cell a forecast day, in pager order: the day's label with its arrow icon.
 */
class HomeGridAdapter extends BaseAdapter {

	/**
	 * The same order serves items and labels; position 0 is day one.
	 */
	private static final ForecastDay[] days = { ForecastDay.DAY_ONE, ForecastDay.DAY_TWO,
		ForecastDay.DAY_THREE, ForecastDay.DAY_FOUR, ForecastDay.DAY_FIVE, ForecastDay.DAY_SIX,
		ForecastDay.DAY_SEVEN };

	final Context context;
	final HomeActivity activity;
	final Integer[] icons;

	HomeGridAdapter(Context context, HomeActivity activity, Integer[] icons) {
		this.context = context;
		this.activity = activity;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The count follows the icons given, not the day table.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; only a null convertView is inflated from
		// home_grid_item.
		TextView cell = (TextView) convertView;
		if (cell == null)
			cell = (TextView) activity.getLayoutInflater().inflate(R.layout.home_grid_item, parent, false);
		// The controller is looked up per cell, so each label uses the feed date current when the
		// cell is bound.
		WeatherController controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		cell.setText(WeatherUtils.dayLabel(days[position], controller.getFeedDate()));
		// Draws the icon above the text at its intrinsic size; 0 on the other sides means no
		// drawable there.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, icons[position].intValue(), 0, 0);
		return cell;
	}
}
