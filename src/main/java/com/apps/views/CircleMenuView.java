/*
 * Shows one day slot of a seven-day strip together with the period buttons for that day. init()
 * inflates the circlemenu layout, reads the day slot from the styled attributes and fills the day
 * name and number from the controller's feed date. It then connects each period button to the
 * controller and registers the view as a listener. Each period button writes its period for this
 * view's day into the controller, and refresh() then redraws the icons and the label from the
 * controller's state. Tapping the calendar part shows or hides the period buttons with an
 * animation.
 */
package com.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Day-period selection widget inflated from the {@code circlemenu} layout.
 *
 * Shows the day abbreviation and number for its day slot, and a set of
 * period buttons (morning / noon / evening / night) that is toggled by
 * tapping the calendar part. The currently selected period is highlighted
 * and its label is shown.
 */
public class CircleMenuView extends RelativeLayout implements View.OnClickListener, Refreshable {

	/**
	 * Slot key "day1" to "day7"; getDay() maps any other value to DAY_ONE, while init() leaves the
	 * name and number empty for it.
	 */
	private String dayKey;
	private float density;
	/**
	 * Loaded from the Midan.ttf asset and applied only to the day name and the selected-period
	 * label.
	 */
	private Typeface typeface;
	
	WeatherController weatherModel;
	
	/**
	 * Container of the four period buttons; onClick() shows and hides it.
	 */
	View periodButtons;
	
	View morningMenu;
	View noonMenu;
	View eveningMenu;
	View nightMenu;
	View calendarMenu;
	/**
	 * Looked up by the same id as selectedPeriodText, so both fields refer to one view.
	 */
	View selectedPeriodView;
	private TextView selectedPeriodText;
	
	private Animation clickAnimation;
	Animation growAnimation;
	Animation fadeOutAnimation;
	Animation increaseAnimation;
	Animation reduceAnimation;
	
	/**
	 * VISIBLE means the period buttons are shown; any other value is treated as hidden, and
	 * INVISIBLE is the initial hidden state.
	 */
	private int menuState = INVISIBLE;
	
	/**
	 * With no attributes, init(null) skips the attribute read and the slot stays "day1".
	 */
	public CircleMenuView(Context context) {
		super(context);
		init(null);
	}

	public CircleMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	public CircleMenuView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	private void init(AttributeSet attrs)
	{
		// Inflation has to come first, because every findViewById below searches the children it
		// adds.
		inflate(getContext(), R.layout.circlemenu, this);
		
		dayKey = "day1";		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		
		typeface= Typeface.createFromAsset(getContext().getAssets(),"Midan.ttf");		
		
		if(attrs != null)
		{		
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.CircleMenuView, 0, 0);		
			// The day slot key may be null, which the check below handles.
			dayKey = typedArray.getString(R.styleable.CircleMenuView_dayKey);
			typedArray.recycle();
		}
				
		if(dayKey == null)
			dayKey="day1";

		weatherModel = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		String numberStr;
		String abbrev;
		// Takes the first three characters of the day label, upper-cased, and the first run of
		// digits in it; a label such as "Tuesday 25" gives "TUE" and "25". The label must have at
		// least three characters or substring throws.
		if (dayKey.equals("day1")){
			abbrev=WeatherUtils.dayLabel(ForecastDay.DAY_ONE, weatherModel.getFeedDate()).substring(0, 3).toUpperCase();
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
		} else {
			abbrev = "";
			numberStr = "";
		}
		clickAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.image_click);
		
		weatherModel = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		
		periodButtons = findViewById(R.id.circle_menu_periodbuttons);
		calendarMenu=  findViewById(R.id.calenddarmenu);
		selectedPeriodView = findViewById(R.id.circle_menu_selected_period);
		
		growAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.grow_from_center);
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.fadout_to_center);
		
		this.findViewById(R.id.calenddarmenu).setOnClickListener(this);
		
		increaseAnimation=AnimationUtils.loadAnimation(getContext(), R.anim.increasesize);
		reduceAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.reducesize);

		TextView day = (TextView) findViewById(R.id.calendar_menu_day_name);		
		day.setTypeface(typeface);
		
		// The abbreviation is passed through translateDayAbbrev() with the app resources before it
		// is shown.
		day.setText(WeatherUtils.translateDayAbbrev(abbrev, getResources()));
		TextView dayNr = (TextView) findViewById(R.id.calendar_menu_day_number);
		
		dayNr.setText(numberStr);
		
		
		selectedPeriodText = (TextView) findViewById(R.id.circle_menu_selected_period);
		selectedPeriodText.setTypeface(typeface);
							
		morningMenu = findViewById(R.id.weather_period_morning_menu);
		// The buttons change only the controller's state for this day; their highlight follows
		// when refresh() next runs.
		morningMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				weatherModel.setDayState(getDay(), DayPart.MORNING);
			}
		});
		
		noonMenu = findViewById(R.id.weather_period_noon_menu);
		noonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				weatherModel.setDayState(getDay(), DayPart.NOON);
			}
		});
		
		eveningMenu = findViewById(R.id.weather_period_evening_menu);
		eveningMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				weatherModel.setDayState(getDay(), DayPart.EVENING);
			}
		});
		
		nightMenu = findViewById(R.id.weather_period_night_menu);
		nightMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				weatherModel.setDayState(getDay(), DayPart.NIGHT);
			}
		});
	
		// On day1, each period is hidden once the feed's hour passes the period's hour, e.g. a feed
		// hour of 15 with a morning hour of 12 hides morning. Night is never hidden.
		int d = weatherModel.getFeedHour();
		
		// on the first day, periods past their threshold are hidden
		if(dayKey.equals("day1")){
				    if (d > weatherModel.getMorningHour()) morningMenu.setVisibility(View.GONE);
					if (d > weatherModel.getNoonHour()) noonMenu.setVisibility(View.GONE);
					if (d > weatherModel.getEveningHour()) eveningMenu.setVisibility(View.GONE);
		}
		// Registration happens last, once every field that refresh() reads has been set;
		// onDetachedFromWindow() removes it.
		weatherModel.addListener(this);
	}
	
	/**
	 * Resets all four buttons to their plain icons. The casts require these ids to be ImageViews
	 * in the layout.
	 */
	final void setPeriodIcons()
	{
	    ((ImageView)morningMenu).setImageResource(R.drawable.sunrize);
	    ((ImageView)noonMenu).setImageResource(R.drawable.sunday);
	    ((ImageView)eveningMenu).setImageResource(R.drawable.sunset);
	    ((ImageView)nightMenu).setImageResource(R.drawable.night);		
	}

	/**
	 * Toggles the panel. A first tap from the initial INVISIBLE state shows it with the grow
	 * animation and passes true to setAdCheck(); the next tap hides it and passes false.
	 */
	@Override
	public void onClick(View v) {
		if (menuState == VISIBLE){
			weatherModel.setAdCheck(false);
			periodButtons.startAnimation(fadeOutAnimation);
		    periodButtons.setVisibility(INVISIBLE);
		    menuState = INVISIBLE;
		} else {
			weatherModel.setAdCheck(true);
            periodButtons.startAnimation(growAnimation);
		    periodButtons.setVisibility(VISIBLE);
		    menuState = VISIBLE;
		}
	}
	
	/**
	 * Returns the first run of digits, or "" when there is none; "Sat 07" gives "07", so a leading
	 * zero is kept.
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

	/**
	 * Any key other than day2 to day7 falls through to DAY_ONE.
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
		else if(dayKey.equals("day7"))
			d=ForecastDay.DAY_SEVEN;
		
		return d;
	}
	
	@Override
	public void refresh() 
	{
		// The icons are reset before one is highlighted, so going from evening to night leaves
		// only the night icon selected.
		setPeriodIcons();
		
		DayPart kind = weatherModel.getDayKind(getDay());
		

		// A period that matches none of the four keeps the previous label and highlights nothing.
		// A null kind throws here.
		if(kind.equals(DayPart.EVENING))
		{			
			selectedPeriodText.setText(getResources().getString(R.string.evening_string));
			((ImageView)eveningMenu).setImageResource(R.drawable.sunset_selected);
		}
		else if(kind.equals(DayPart.NIGHT))
		{
			selectedPeriodText.setText(getResources().getString(R.string.night_string));
			((ImageView)nightMenu).setImageResource(R.drawable.night_selected);
		}
		else if(kind.equals(DayPart.MORNING))
		{
			selectedPeriodText.setText(getResources().getString(R.string.morning_string));
			((ImageView)morningMenu).setImageResource(R.drawable.sunrize_selected);
		}
		else if(kind.equals(DayPart.NOON))
		{
			selectedPeriodText.setText(getResources().getString(R.string.day_string));
			((ImageView)noonMenu).setImageResource(R.drawable.sunday_selected);
		}
		
	}
	

}
