/*
 * Detail panel holding four period views, one each for morning, noon, evening and night, all bound
 * to the weather model of the city in the controller's settings. refresh() looks that model up in
 * the registry, subscribes to it, pushes it to the four views and asks it to update. When the
 * registry has no model yet, the panel registers with it, and onModelAvailable() later adopts the
 * first matching model. A tap fades the panel out and clears the selected day once the click
 * animation ends.
 */
package com.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.apps.model.ModelListener;
import com.apps.model.CityRegistry;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.ModelHost;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.seltevex.uaeweather.R;

/**
 * Detail panel inflated from {@code weatherdetaillayout} that holds four
 * period views bound to the weather model of the selected city.
 */
public class DetailWeatherView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener, Refreshable, ModelListener, ModelHost {
	
	private WeatherController controller;
	private CityRegistry registry;
	
	private Animation clickAnimation;
	private Animation fadeOutAnimation;
	
	private String dayKey = "day1";
	
	private WeatherModel model;
	
	SimplePeriodWeatherDataView morningView;
	SimplePeriodWeatherDataView noonView;
	SimplePeriodWeatherDataView eveningView;
	SimplePeriodWeatherDataView nightView;

	
	public DetailWeatherView(Context context) {
		super(context);
		init();
	}
	
	public DetailWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public DetailWeatherView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}	
	
	/**
	 * Each child found in the layout must be a SimplePeriodWeatherDataView, and its period is
	 * fixed here once.
	 */
	private void init()
	{

		inflate(getContext(), R.layout.weatherdetaillayout,this);
			
		registry = (CityRegistry) ServiceLocator.getService(CityRegistry.class.getName());
		controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		morningView = (SimplePeriodWeatherDataView) findViewById(R.id.weatherdetail_morning);
		morningView.setPeriod(DayPart.MORNING);
		noonView = (SimplePeriodWeatherDataView) findViewById(R.id.weatherdetail_noon);
		noonView.setPeriod(DayPart.NOON);
		eveningView = (SimplePeriodWeatherDataView) findViewById(R.id.weatherdetail_evening);
		eveningView.setPeriod(DayPart.EVENING);
		nightView = (SimplePeriodWeatherDataView) findViewById(R.id.weatherdetail_night);
		nightView.setPeriod(DayPart.NIGHT);
		clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_click);
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
			
	}

	/**
	 * Only clickAnimation gets this listener (in onClick), so passing ForecastDay.NONE happens
	 * only after a tap.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
			controller.setDayWeather(ForecastDay.NONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onModelAvailable(WeatherModel data) {

		// Adopts the first model for the current city (the city setting that refresh looks up) and
		// ignores later ones.
		if(model==null && data.getCityName().equals(controller.getCityNameSetting()))
		{
			model = data;
			model.addListener(this);
			updateModel(model);
		}
	
	}

	@Override
	public void onClick(View v) {
		// The view fades out while the tapped view plays the click animation, whose end clears
		// the selected day.
		clickAnimation.setAnimationListener(this);
		this.startAnimation(fadeOutAnimation);
		
		v.startAnimation(clickAnimation);	
	}

	/**
	 * Hands the same model to all four period views, then marks the panel for layout on the next
	 * pass.
	 */
	@Override
	public void updateModel(WeatherModel data) {

			morningView.setModel(data);
			noonView.setModel(data);
			eveningView.setModel(data);
			nightView.setModel(data);
		
		this.forceLayout();
	}

	@Override
	public void refresh() {
		
		String cityName;
		
		// An empty city name returns at once and leaves the current model bound.
		cityName= controller.getCityNameSetting();
		
		if(cityName.equals(""))
			return;
		
		if (model==null || model!= null){
		// The old model is unsubscribed first, so it no longer notifies this panel after the
		// replacement.
		if(model!=null)
			model.removeListener(this);
		
			model = registry.findModel(cityName);

			if(model!=null)
			{
				model.addListener(this);
				updateModel(model);
				// When there is no model yet, this view waits on the registry through
				// onModelAvailable().
				model.requestUpdate();
			}else registry.requestModel(this);
	}}
	
	/**
	 * Passes the day to the four period views only; the panel does not store it.
	 */
	public void setDay(ForecastDay d)
	{
		morningView.setDay(d);
		noonView.setDay(d);
		eveningView.setDay(d);
		nightView.setDay(d);
	}
}
