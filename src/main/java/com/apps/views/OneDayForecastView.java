package com.apps.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.model.ModelListener;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.SelectCityActivity;

/**
 * A {@link LinearLayout} Layout To Display City Forecast Information <br>
 * */
public class OneDayForecastView extends LinearLayout implements
		View.OnClickListener, Refreshable, ModelListener {
	private TextView dayLabel;
	private int smallFontSize = 8;
	private int largeFontSize = 13;
	@SuppressWarnings("unused")
	private int mediumFontSize = 12;
	private ForecastDay day;
	private SimpleWeatherDataView weatherDataView;
	private WeatherModel model;
	private ForecastViewSize size;
	private ImageView iconView;
	private WeatherController controller;

	/**
	 * Constructor To Create View Element OneDayForecastView <br>
	 * 
	 * @param context
	 *            A {@link Context} to be passed to view elements to help them
	 *            create
	 * @param attrs
	 *            An {@link AttributeSet} passed to our parent
	 * @param viewSize
	 *            A {@link ForecastViewSize}, tells if we are small or large,
	 *            which impact how much we display.
	 */
	public OneDayForecastView(Context context, AttributeSet attrs,
			ForecastViewSize viewSize) {
		super(context, attrs);
		day = ForecastDay.DAY_ONE;
		size = ForecastViewSize.SMALL;
		// The SMALL default is always replaced by the size passed in, and that size sets the label
		// font and the icon visibility.
		this.size = viewSize;
		controller = (WeatherController) ServiceLocator
				.getService(WeatherPreferences.class.getName());
		// Each instance registers itself with the controller as soon as it is built.
		controller.addListener(this);
		setBackgroundResource(R.drawable.blue951);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		setOrientation(VERTICAL);
		setPadding(6, 2, 3, 8);
		dayLabel = new TextView(context, attrs);
		dayLabel.setLayoutParams(layoutParams);
		// This is placeholder text until updateModel sets the translated day abbreviation.
		dayLabel.setText("Lun");
		if (size.equals(ForecastViewSize.SMALL)) {
			dayLabel.setTextSize(smallFontSize);
		} else {
			dayLabel.setTextSize(largeFontSize);
			dayLabel.setTypeface(null, Typeface.BOLD);
		}
		dayLabel.setTextColor(Color.argb(255, 0, 0, 102));
		dayLabel.setGravity(Gravity.CENTER);
		weatherDataView = new SimpleWeatherDataView(context);
		weatherDataView.setLayoutParams(layoutParams);
		weatherDataView.setPadding(0, 0, 0, 0);
		iconView = new ImageView(context, attrs);
		iconView.setLayoutParams(layoutParams);
		setOnClickListener(this);
		addView(dayLabel);
		addView(weatherDataView);
		addView(iconView);
	}

	/**
	 * Set view day
	 */
	public void setDay(ForecastDay newDay) {
		this.day = newDay;
		weatherDataView.setDay(newDay);
	}

	/**
	 * Set view model
	 */
	public void setModel(WeatherModel newModel) {
		// The old model is detached first, so only the current model calls back into this view.
		if (model != null)
			model.removeListener(this);
		this.model = newModel;
		// The new model must not be null, because a listener is added to it straight away.
		model.addListener(this);
		weatherDataView.setModel(newModel);
		updateModel(newModel);
	}

	@Override
	public void updateModel(WeatherModel model) {
		String dayName;
		// The label changes only when a noon forecast exists for the day. Otherwise it keeps its
		// previous text.
		if (model.getForecast(day, DayPart.NOON) != null) {
			dayName = WeatherUtils.dayLabel(day,
					controller.getFeedDate());
			// The day name must have at least three characters, and its first three are
			// upper-cased before they are translated.
			dayName = dayName.substring(0, 3);
			dayLabel.setText(WeatherUtils.translateDayAbbrev(
					dayName.toUpperCase(), getResources()));
		}
	}

	/**
	 * Taken off its screen for good (the screen is closed or made anew), the view stops listening.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		controller.removeListener(this);
	}

	@Override
	public void refresh() {
		if (model != null) {
			// The icon is shown only for LARGE views, and only once a model has been set.
			if (size.equals(ForecastViewSize.SMALL)) {
				iconView.setVisibility(View.GONE);
			} else {
				iconView.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * A tap anywhere on the view opens city selection from the controller's activity.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(controller.getActivity(), SelectCityActivity.class);
		controller.getActivity().startActivity(intent);
	}
}
