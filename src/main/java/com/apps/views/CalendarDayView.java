package com.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compact day button with three stacked text cells: the day abbreviation,
 * the day-of-month number and the selected part of the day.
 * The day slot (day1..day7) comes from the view's styled attribute.
 * Refreshes on every weather-controller notification.
 */
public class CalendarDayView extends LinearLayout implements Refreshable {
	
	/**
	 * Bottom cell, added after the other two: the period label set in refresh().
	 */
	private TextView periodView;
	private TextView dayNumberView;
	/**
	 * Top cell: the translated day abbreviation.
	 */
	private TextView dayAbbrevView;
	
	/**
	 * Replaced in the constructor by the styled attribute, so this default only documents the
	 * expected form "day1".."day7".
	 */
	private String dayKey="day1";
	
	private WeatherController weatherModel;

	public CalendarDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		// A missing day slot attribute leaves dayKey null and the equals chain below throws.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CalendarDayView,0, 0);		
		dayKey = typedArray.getString(R.styleable.CalendarDayView_dayKey);
		typedArray.recycle();
		  
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		
		setOrientation(LinearLayout.VERTICAL);
		setPadding(1,4,1,5);
		setGravity(Gravity.CENTER);
		
		// The child text views are built without this view's attrs, so they take none of its id,
		// background or padding.
		dayAbbrevView = new TextView(context);
		dayAbbrevView.setText("JUN");
		
		dayNumberView = new TextView(context);
		dayNumberView.setText("25");
		dayNumberView.setTextSize(18);
		dayNumberView.setTypeface(null, Typeface.BOLD);
		dayNumberView.setTextColor(Color.BLACK);
		dayNumberView.setGravity(Gravity.CENTER);
		
		periodView = new TextView(context);
		periodView.setText("JOUR");
		periodView.setTextSize(12);
		periodView.setTypeface(null, Typeface.BOLD);
		periodView.setTextColor(Color.BLACK);
		periodView.setGravity(Gravity.CENTER);

		
		dayAbbrevView.setTextSize(15);
		dayAbbrevView.setTypeface(null,Typeface.BOLD);
		dayAbbrevView.setTextColor(Color.WHITE);
		dayAbbrevView.setGravity(Gravity.CENTER);
		
		setBackgroundResource(R.drawable.mainmenu);
		
		// The period cell is added later, after the labels are filled, so the visual order is
		// abbreviation, number, period label.
		addView(dayAbbrevView);
		addView(dayNumberView);
		
		weatherModel = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());

		String abbrev = "";
		String numberStr = "";
		if (dayKey.equals("day1")){
			// Takes the first three characters of the formatted label, e.g. "Sunday 25" gives
			// "SUN"; a label shorter than three characters throws.
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_ONE, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			// The same label is formatted a second time only to pull out its first run of digits,
			// e.g. "Sunday 25" gives "25".
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_ONE, weatherModel.getFeedDate()));
		} else if (dayKey.equals("day2")) {
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_TWO, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_TWO, weatherModel.getFeedDate()));
		} else if (dayKey.equals("day3")) {
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_THREE, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_THREE, weatherModel.getFeedDate()));
		} else if (dayKey.equals("day4")) {
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_FOUR, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_FOUR, weatherModel.getFeedDate()));
		} else if (dayKey.equals("day5")) {
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_FIVE, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_FIVE, weatherModel.getFeedDate()));
		} else if (dayKey.equals("day6")) {
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_SIX, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_SIX, weatherModel.getFeedDate()));
		} else if (dayKey.equals("day7")) {
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_SEVEN, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
			numberStr=extractNumber(WeatherUtils.dayLabel(ForecastDay.DAY_SEVEN, weatherModel.getFeedDate()));
		}
		// An unknown key leaves abbrev and numberStr empty, so both cells show blank text.
		dayAbbrevView.setText(WeatherUtils.translateDayAbbrev(abbrev, getResources()));
		dayNumberView.setText(numberStr);

		addView(periodView);

		// Registering last means the first refresh() can only arrive once all three cells and
		// dayKey are set.
		weatherModel.addListener(this);
		
	}
	
	/**
	 * Returns the first run of digits in text, or "" when there is none; e.g. "Tue 07" gives "07"
	 * with its leading zero kept.
	 */
	private String extractNumber(String text) {
		Matcher matcher = Pattern.compile("\\d+").matcher(text);
		return matcher.find() ? matcher.group() : "";
	}

	/**
	 * Taken off its screen for good (the screen is closed or made anew), the view stops listening.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		weatherModel.removeListener(this);
	}

	@Override
	public void refresh() {

		DayPart kind;
		boolean notDay5, notDay6, notDay7;

		kind=weatherModel.getDayKind(getDay());
		
		// all three are true unless this view is one of the last three day slots
		notDay5 = !dayKey.equals("day5");
		notDay6 = !dayKey.equals("day6");
		notDay7 = !dayKey.equals("day7");
		
		// Non-short-circuit AND; all three flags are already computed, so the result equals &&
		// here.
		if (notDay5 & notDay6 & notDay7)
		{
			// Only these three display modes restore the label visibility and the background;
			// other modes leave whatever state was last set.
			if(weatherModel.getViewType().equals(DisplayMode.WEATHER_CONDITION) || weatherModel.getViewType().equals(DisplayMode.WIND) || weatherModel.getViewType().equals(DisplayMode.HUMIDITY)){
				periodView.setVisibility(VISIBLE);
				setBackgroundResource(R.drawable.mainmenu);
			} 

			if(kind.equals(DayPart.EVENING))
			{			
				periodView.setText(getResources().getString(R.string.evening_string));
			}
			else if(kind.equals(DayPart.NIGHT))
			{
				periodView.setText(getResources().getString(R.string.night_string));
			}
			else if(kind.equals(DayPart.MORNING))
			{
				periodView.setText(getResources().getString(R.string.morning_string));
			}
			else if(kind.equals(DayPart.NOON))
			{
				periodView.setText(getResources().getString(R.string.day_string));
			}
		} 
		else
		{
			// In the last three slots only noon and night update the label; morning and evening
			// leave the previous text.
			if(kind.equals(DayPart.NOON))
			{
				periodView.setText(getResources().getString(R.string.day_string));
			}
			else if(kind.equals(DayPart.NIGHT))
			{
				periodView.setText("NUIT");
				// Overwrites the literal set on the line above, so only the localized string is
				// shown.
				periodView.setText(getResources().getString(R.string.night_string));
			}

		}
		
	}
	
	/**
	 * Maps dayKey to its forecast day; any unrecognised key falls back to DAY_ONE.
	 */
	private ForecastDay getDay()
	{
		ForecastDay d = ForecastDay.DAY_ONE;	
		
		if(dayKey.equals("day2"))
			d=ForecastDay.DAY_TWO;
		else if(dayKey.equals("day3"))
			d=ForecastDay.DAY_THREE;
		else if(dayKey.equals("day4"))
			d=ForecastDay.DAY_FOUR;
		else if(dayKey.equals("day5"))
			d=ForecastDay.DAY_FIVE;
		else if(dayKey.equals("day6"))
			d=ForecastDay.DAY_SIX;
		else if(dayKey.equals("day7")){
			d=ForecastDay.DAY_SEVEN;
		}
		return d;
	}

}
