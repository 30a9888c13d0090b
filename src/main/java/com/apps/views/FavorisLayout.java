/*
 * Shows a weather strip for the favorite city: a tappable title and a row of seven day views
 * inside a horizontal scroll view that sits inside a vertical one, all built by the two-argument
 * constructor. refresh looks up the favorite's model in the city registry and pushes it into every
 * day view through updateModel. When the registry has no such model, it shows the model for the
 * configured city name and asks the registry to deliver one later through onModelAvailable.
 * Controller flags and the display mode set visibility and background, and in ephemeris mode draw
 * paints sun and moon data over the children.
 */
package com.apps.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apps.model.ModelListener;
import com.apps.model.CityRegistry;
import com.apps.model.ForecastDay;
import com.apps.model.IlluminationCalculator;
import com.apps.model.ModelHost;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.SelectCityActivity;

import java.util.ArrayList;

/**
 * A {@link LinearLayout} Root Layout Of Favoris
 * */
public class FavorisLayout extends LinearLayout implements Refreshable, ModelListener, ModelHost{
	/**
	 * Shared controller that supplies the favorite city, the display flags, the current day, the
	 * display mode and the activity used to start city selection.
	 */
	WeatherController m_oWeatherController;
	private float m_fDensity = 1;
	private TextView titleTextView;
	/**
	 * Raw list of the seven SimpleWeatherDataView children in day order, so every access casts.
	 */
	private ArrayList dayViews;
	/**
	 * Model currently shown: the favorite's, the fallback for the configured city, or null;
	 * refresh and onModelAvailable replace it and move the listener registration.
	 */
	private WeatherModel m_oWeatherModel;
	private CityRegistry m_oCityRegistry;
	private LinearLayout mainLinearLayout;
	private HorizontalScrollView centerHorizontalScrollView;
	private ScrollView centerScrollView;
	private IlluminationCalculator m_oIlluminationCalculator;
	private ArrayList<LinearLayout> llDayContainers;

	
	/**
	 * Builds no children and fetches no services; only the two-argument constructor, which Android
	 * uses when inflating from XML, sets the view up.
	 */
	public FavorisLayout(Context context) {
		super(context);
	}

	/**
	 * A constructor to create the FavorisLayout element and pass the AttributeSet to its children
	 * @param context A {@link Context} to be passed to children view elements to help them create
	 * @param attrs An {@link AttributeSet}
	 * */
	public FavorisLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		//Get the city registry, weather controller and illumination calculator
		m_oCityRegistry=(CityRegistry) ServiceLocator.getService(CityRegistry.class.getName());
		m_oWeatherController = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		m_oIlluminationCalculator = (IlluminationCalculator) ServiceLocator
				.getService(IlluminationCalculator.class.getName());
		
		//This ArrayList is for representing 7days in view.Sub elements of mainLinearLayout object
		dayViews = new ArrayList();
		
		// The scroll views, the row and the title reuse the inflation attributes.
		centerScrollView = new ScrollView(context, attrs);
		centerHorizontalScrollView = new HorizontalScrollView(context, attrs);
		// Density scales the text sizes in draw, so 12 becomes 24 pixels at density 2.
		m_fDensity = getResources().getDisplayMetrics().density;
		mainLinearLayout = new LinearLayout(context, attrs);
		mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		llDayContainers = new ArrayList<LinearLayout>();
		//This Text View is for displaying city name in view
		titleTextView = new TextView(context, attrs);
		titleTextView.setText("\u0627\u0644\u0631\u064a\u0627\u0636");
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextSize(12);
		titleTextView.setPadding(1, 1, 1, 1);
		// Tapping the city name starts SelectCityActivity from the controller's activity.
		titleTextView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(m_oWeatherController.getActivity(), SelectCityActivity.class);
				m_oWeatherController.getActivity().startActivity(intent);	
			}
		});
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"KHALAAD_AL-ARABEH_2.TTF");
		
		titleTextView.setTypeface(typeface);
		//get layout params
		setPadding(4, 1, 2, 0);
		LayoutParams layoutParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
		int i=0;
		// Creates seven SimpleWeatherDataView children in the row; the calls after the loop give
		// index 0 DAY_ONE through index 6 DAY_SEVEN.
		while(i<7){// 7 Days
			LinearLayout dayContainer = new LinearLayout(context, attrs);
			dayContainer.setLayoutParams(layoutParams);
			llDayContainers.add(dayContainer);
			OneDayForecastView oneDay = new OneDayForecastView(context,attrs, ForecastViewSize.LARGE);
			SimpleWeatherDataView oneDayView = new SimpleWeatherDataView(
					context);
			dayViews.add(oneDayView);
			oneDay.setPadding(6, 0, 0, 6);
			mainLinearLayout.addView(oneDayView);
			i=i+1;
		}

		
		((SimpleWeatherDataView) dayViews.get(0)).setDay(ForecastDay.DAY_ONE);
		((SimpleWeatherDataView) dayViews.get(1)).setDay(ForecastDay.DAY_TWO);
		((SimpleWeatherDataView) dayViews.get(2)).setDay(ForecastDay.DAY_THREE);
		((SimpleWeatherDataView) dayViews.get(3)).setDay(ForecastDay.DAY_FOUR);
		((SimpleWeatherDataView) dayViews.get(4)).setDay(ForecastDay.DAY_FIVE);
		((SimpleWeatherDataView) dayViews.get(5)).setDay(ForecastDay.DAY_SIX);
		((SimpleWeatherDataView) dayViews.get(6)).setDay(ForecastDay.DAY_SEVEN);
		mainLinearLayout.setGravity(Gravity.CENTER);
		// Nesting the row in both scroll views lets the seven days scroll sideways and the whole
		// block scroll vertically.
		centerHorizontalScrollView.addView(mainLinearLayout);
		centerScrollView.addView(centerHorizontalScrollView);
		centerScrollView.setPadding(1, 1, 1, 1);
		addView(titleTextView);
		addView(centerScrollView);
		// Registers with the controller only after every child exists.
		m_oWeatherController.addListener(this);
	}

	@Override
	/**
	 * Resets the elements of the view
	 * */
	public void refresh() {
		// With an empty favorite, the held model is left as it is and the visibility check below
		// hides the view.
		String favoriteCityName = m_oWeatherController.getFavoriteCity();
		String cityName = m_oWeatherController.getCityNameSetting();
		titleTextView.setTextColor(Color.WHITE);
		if (!favoriteCityName.equals("")) {
			// When the favorite has changed, for example from one city to another that the
			// registry lacks, this branch detaches the old model, gets null and requests a model.
			// The null then sends control into the next block, which shows the fallback and
			// requests again. The fallback model is shown but never registered as a listener.
			if (m_oWeatherModel != null
					&& !m_oWeatherModel.getCityName().equals(favoriteCityName)) {
				m_oWeatherModel.removeListener(this);
				m_oWeatherModel = m_oCityRegistry.findModel(favoriteCityName);
				if (m_oWeatherModel != null) {
					m_oWeatherModel.addListener(this);
					updateModel(m_oWeatherModel);
				} else {
					m_oCityRegistry.requestModel(this);
				}
			}
			if (m_oWeatherModel == null) {
				m_oWeatherModel = m_oCityRegistry.findModel(favoriteCityName);
				if (m_oWeatherModel != null) {
					m_oWeatherModel.addListener(this);
					updateModel(m_oWeatherModel);
				} else {
						m_oWeatherModel = ((CityRegistry) ServiceLocator
								.getService(CityRegistry.class.getName()))
								.findModel(cityName);
						updateModel(m_oWeatherModel);
						m_oCityRegistry.requestModel(this);
				}
			}
		}
		// The view is visible only when favoris display is on, a favorite is set, and neither the
		// shared flag nor auto refresh is set.
		if (m_oWeatherController.isFavorisDisplay()
				&& !favoriteCityName.equals("")
				&& !m_oWeatherController.isSharedFlag()
				&& !m_oWeatherController.isAutoRefresh()) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		
		// Ephemeris mode shows the sunrise and sunset background and makes the day row INVISIBLE,
		// keeping its space, so the text painted in draw sits on the background alone.
		if(m_oWeatherController.getViewType().equals(DisplayMode.EPHEMERIS)){
			setBackgroundResource(R.drawable.sunrisesetbackbig);
			mainLinearLayout.setVisibility(View.INVISIBLE);
			
		}else if(m_oWeatherController.getViewType().equals(DisplayMode.TIDE)){
			// The tide view keeps the current background and visibility
		}else{
			// Every mode except ephemeris and tide clears the background and shows the row again.
			setBackgroundDrawable(null);
			mainLinearLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void updateModel(WeatherModel model) {
		// The title always shows the favorite's name, even while the fallback model fills the
		// days.
		titleTextView.setText(m_oWeatherController.getFavoriteCity());
		// The days keep what they show while neither the favorite's nor the fallback's model is
		// loaded.
		if (model != null) {
			for (int i = 0; i < dayViews.size(); i++) {
				((SimpleWeatherDataView) dayViews.get(i)).setModel(model);
			}
		}
	}

	@Override
	/**
	 * The model is available
	 * */
	public void onModelAvailable(WeatherModel model) {
		// A delivered model is adopted if its city matches the favorite and the held model, if
		// any, is another city's (the fallback). TextUtils.equals also accepts null names.
		if ((m_oWeatherModel == null || !TextUtils.equals(m_oWeatherModel.getCityName(),
				m_oWeatherController.getFavoriteCity()))
				&& TextUtils.equals(model.getCityName(), m_oWeatherController
				.getFavoriteCity())) {

			// Once adopted, the held model's city equals the favorite, so later deliveries fail
			// the first test and are ignored.
			m_oWeatherModel = model;
			m_oWeatherModel.addListener(this);
			updateModel(m_oWeatherModel);
		}
	}
	@Override
	/**
	 * Called to draw the view
	 * */
	public void draw(Canvas canvas) {
		// Children draw first, so the ephemeris text and moon bitmap are painted on top of them.
		super.draw(canvas);
		Paint paint = new Paint();
		DisplayMode currentDisplayMode = m_oWeatherController.getViewType();
		paint.setTextSize(12*m_fDensity);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.WHITE);
		// The fill style set here replaces the stroke style set just before.
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		//if the display for representing sunrise and sunset time...
		if (currentDisplayMode.equals(DisplayMode.EPHEMERIS) && m_oWeatherModel != null) {
			paint.setTextSize(18*m_fDensity);
			// The ephemeris mode reads the held model's forecast on every draw; with no model
			// loaded nothing is drawn.
			String sunrise = m_oWeatherModel.forecastAt(
					m_oWeatherController.getCurrentDay()).getSunrise();
			// Positions are fractions of the view size: at a width of 600 and a height of 200,
			// sunrise starts at x 100 and sunset at x 396, both on baseline y 80.
			canvas.drawText(sunrise, getWidth() / 6, getHeight() * 0.4f, paint);
			String sunset = m_oWeatherModel.forecastAt(
					m_oWeatherController.getCurrentDay()).getSunset();
			canvas.drawText(sunset, getWidth() * 0.66f, getHeight() * 0.4f,
					paint);
			paint.setTextSize(11*m_fDensity);
			canvas.drawText(
					getResources().getString(R.string.sunrise_string),
					getWidth() / 9, getHeight() / 5, paint);
			canvas.drawText(getResources().getString(R.string.sunset_string),
					getWidth() * 0.7f, getHeight() / 5, paint);
			paint.setTextSize(12*m_fDensity);
			int dayDurationMinutes = WeatherUtils.minutesBetween(sunrise, sunset);
			// The moon icon comes from the calculator's phase for the controller's current day and
			// is drawn with its top-left corner at 42% of the width and 16% of the height.
			canvas.drawBitmap(MoonBitmaps.load(WeatherUtils
					.moonIcon(m_oIlluminationCalculator
							.getMoonPhase(m_oWeatherController
									.getCurrentDay()))),
					getWidth() * 0.42f, getHeight() * 0.16f,
					null);

			// The illumination value is appended as-is after the label and " % ", so the percent
			// sign comes before the number.
			canvas.drawText(
					getResources().getString(R.string.illuminated_string)
					+ " % "
					+ 
					m_oIlluminationCalculator
									.getIlluminationPercent(m_oWeatherController
											.getCurrentDay()), getWidth() / 3,
					getHeight() * 0.75f, paint);
			// The daylight minutes split into hours and minutes: for 745 minutes, 745 / 60 gives
			// 12 hours and 745 % 60 gives 25 minutes.
			canvas.drawText(getResources().getString(R.string.day_light_duration_string)
					+ "   "
					+ dayDurationMinutes / 60
					+ getResources().getString(R.string.hour_string) + "   "
					+ dayDurationMinutes % 60 + " "
					+ getResources().getString(R.string.min_string) + "   ",
					getWidth() / 5, getHeight() * 0.9f, paint);
		}
	}
}
