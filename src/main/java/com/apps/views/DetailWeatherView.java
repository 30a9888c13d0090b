package com.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.apps.model.BitmapLoader;
import com.apps.model.CityRegistry;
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
public class DetailWeatherView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener, Refreshable, BitmapLoader, ModelHost {
	
	private WeatherController weatherModel;
	private CityRegistry weatherService;
	
	private Animation clickAnimation;
	private Animation showAnimation;
	
	private String dayKey = "day1";
	
	private WeatherModel currentPeriod;
	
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
	
	private void init()
	{

		inflate(getContext(), R.layout.weatherdetaillayout,this);
			
		weatherService = (CityRegistry) ServiceLocator.getService(CityRegistry.class.getName());
		weatherModel = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
			
	}

	@Override
	public void onAnimationEnd(Animation animation) {
			// When the hide animation ends, the selected day is cleared to NONE.
			weatherModel.setDayWeather(ForecastDay.NONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onModelAvailable(WeatherModel data) {

		// Adopts the first model for the current city and ignores later ones. The city is compared
		// with == (reference), not equals.
		if(currentPeriod==null && data.getCityName()==weatherModel.getCityName())
		{
			currentPeriod = data;
			updateModel(currentPeriod);
		}
	
	}

	@Override
	public void onClick(View v) {
		// The listener is set on clickAnimation, but clickAnimation and showAnimation are never
		// assigned here, so this needs them set elsewhere first.
		clickAnimation.setAnimationListener(this);
		this.startAnimation(showAnimation);
		
		v.startAnimation(clickAnimation);	
	}

	@Override
	public void updateModel(WeatherModel data) {

			// All four period views get the same model; each is expected to pick its own period
			// from it.
			morningView.setModel(data);
			noonView.setModel(data);
			eveningView.setModel(data);
			nightView.setModel(data);
		
		this.forceLayout();
	}

	@Override
	public void refresh() {
		
		String key;
		
		key= weatherModel.getCityNameSetting();
		
		// An empty setting means no city is chosen, so nothing is bound.
		if(key.equals(""))
			return;
		
		// The condition is always true, so every refresh drops the old model's listener and binds
		// again.
		if (currentPeriod==null || currentPeriod!= null){
		if(currentPeriod!=null)
			currentPeriod.removeListener(this);
		
			currentPeriod = weatherService.findModel(key);

			if(currentPeriod!=null)
			{
				currentPeriod.addListener(this);
				updateModel(currentPeriod);
				// When there is no model yet, this view waits on the registry through
				// onModelAvailable().
				currentPeriod.requestUpdate();
			}else weatherService.requestModel(this);
	}}
	
	public void setDay(ForecastDay d)
	{
		morningView.setDay(d);
		noonView.setDay(d);
		eveningView.setDay(d);
		nightView.setDay(d);
	}
}
