/*
 * Paints one forecast period (a day key plus a DayPart) straight onto its canvas: a day-part
 * label, the temperature, and one panel chosen by the controller's display mode. The panel is a
 * layered condition icon, the wind view, a humidity pot or a precipitation-chance umbrella.
 * setModel registers the view on the model and calls updateModel, which copies the period's
 * forecast values into fields that draw only reads. The controller from ServiceLocator supplies
 * mode, theme and animation flags. The view is registered with the controller until it is
 * detached. With animated icons, draw calls advanceAnimation, which steps the offsets and alphas
 * and schedules the next redraw, so animation runs as a self-renewing redraw loop.
 */
package com.apps.views;

import static com.apps.model.DayPart.EVENING;
import static com.apps.model.DayPart.NIGHT;
import static com.apps.model.WeatherCondition.CHANCE_OF_RAIN;
import static com.apps.model.WeatherCondition.CHANCE_OF_SNOW;
import static com.apps.model.WeatherCondition.CLEAR;
import static com.apps.model.WeatherCondition.CLOUDY;
import static com.apps.model.WeatherCondition.FEW_SHOWERS;
import static com.apps.model.WeatherCondition.HEAVY_RAIN;
import static com.apps.model.WeatherCondition.MIST;
import static com.apps.model.WeatherCondition.MOSTLY_CLOUDY;
import static com.apps.model.WeatherCondition.PARTLY_CLOUDY;
import static com.apps.model.WeatherCondition.RAIN;
import static com.apps.model.WeatherCondition.SNOW;
import static com.apps.model.WeatherCondition.SNOW_SHOWERS;
import static com.apps.model.WeatherCondition.SOME_RAIN;
import static com.apps.model.WeatherCondition.THUNDERSTORM;
import static com.apps.views.DisplayMode.WEATHER_CONDITION;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.apps.model.ModelListener;
import com.apps.model.DailyForecast;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.Refreshable;
import com.apps.model.Season;
import com.apps.model.WeatherCondition;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;

public class SimplePeriodWeatherDataView extends LinearLayout implements View.OnClickListener, Refreshable, ModelListener{

	/**
	 * Looked up once in the constructor and read on every draw for mode, theme and the animation
	 * flag; isShown also depends on it.
	 */
	private WeatherController dataSource;

	/**
	 * Null until setModel; the constructor hides the view while it is null.
	 */
	private WeatherModel model;
	private String scope = "national";
	/**
	 * One of "day1".."day7" (or "current"), turned into a ForecastDay by toDayEnum whenever the
	 * forecast is read.
	 */
	private String dayKey = "";
	private String cityName = "";
	
	/**
	 * Opacity of the rain or snow drops: back to 255 each time dropOffset wraps, then 25 lower per
	 * animation step.
	 */
	private int dropAlpha = 255;
	/**
	 * Opacity of the moving small cloud: rises 25 per step until animPhase passes 9, then falls 25
	 * per step.
	 */
	private int cloudAlpha = 0;
	/**
	 * Chance of precipitation in percent; picks the umbrella image in POP mode.
	 */
	private int popPercent = 0;
	/**
	 * Each frame moves dropAlpha and cloudAlpha by 25, both kept within 0..255.
	 */
	private String subtitle = "";
	private WeatherCondition condition = WeatherCondition.CHANCE_OF_RAIN;
	private int humidity = 50;
	private boolean hasSnowAlert = false;
	private boolean hasAlert = false;
	
	/**
	 * Filled with the same forecast temperature as temperature.
	 */
	private int lowTemp = 25;
	private int temperature = 18;
	/**
	 * Shifts drops down and clouds sideways. It grows by 1 per step and wraps to -1.5 once above
	 * 8. From -1.5, ten steps reach 8.5, so a drop cycle lasts about ten steps and dropAlpha ends
	 * near 255 - 250 = 5.
	 */
	private float dropOffset = -0.0f;
	/**
	 * Cloud phase: +0.9 per step. From -1.5 it passes 9 after about a dozen steps, which starts
	 * the fade-out, and passes 15 after about nineteen, which restarts the cycle.
	 */
	private float animPhase = -1.5f;
	/**
	 * Time of the last animation step; steps closer than 100 ms apart are skipped.
	 */
	private long lastFrameTime = 0;
	private boolean fadingOut = false;
	private DayPart period = DayPart.MORNING;
	private int baseSize = 100;
	private int offset = 50;
	private int index = 0;
	private int count = 3;
	private int spacing = baseSize / 7;
	private int color = 0xff0000ff;
	/**
	 * At 5 or more, heavier cloud and drop images are drawn for rain conditions.
	 */
	private float precipAmount = 0;
	/**
	 * Milliseconds since startTime; drives the lightning timing in draw, which sets it back to 0
	 * after a flash.
	 */
	private long elapsedMillis = 0;
	Typeface typeface;
	Bitmap bulletBitmap;
	/**
	 * Zero means no cycle is running; the next animation step then records the current time here.
	 */
	private long startTime=0;
	/**
	 * Receives the model, period and day given to this view and is drawn in WIND mode.
	 */
	private WindDataView windView;
	/**
	 * Display scale factor; text sizes such as 16 are multiplied by it to get pixels.
	 */
	private float density = 0;

	/**
	 * setDay stores a translated day abbreviation here, but draw replaces it with the day-part
	 * label on each frame.
	 */
	private String dayLabel = "";
	
	public SimplePeriodWeatherDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The service is looked up under the WeatherPreferences class name and cast to
		// WeatherController.
		dataSource = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		
		typeface = Typeface.createFromAsset(context.getAssets(), "Midan.ttf");
		dayKey = "day1";
		setBackgroundResource(R.drawable.rain_back);
		// Built for "day1", the initial key, before any setDay call.
		windView = new WindDataView(context, toDayEnum(dayKey));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		if(scope==null) scope = "national";
		// No model can be set yet, so the view starts hidden until setModel shows it.
		if(model==null){
			setVisibility(View.GONE);
		}
		// Balanced by removeListener in onDetachedFromWindow.
		dataSource.addListener(this);
		setOnClickListener(this);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);		
	}
	

	/**
	 * The model must not be null, since addListener is called on it. The final VISIBLE wins over
	 * whatever visibility updateModel chose.
	 */
	public void setModel(WeatherModel model){
		this.model = model;
		
		windView.setModel(model);
		model.addListener(this);
		updateModel(model);
		
		this.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void updateModel(WeatherModel model){
		if(model!=null){
			DailyForecast forecast = model.getForecast(toDayEnum(dayKey), period);
			if(forecast!=null){
				condition = forecast.getCondition();
				lowTemp = forecast.temperature();
				popPercent = forecast.getPrecipChance();
				precipAmount = forecast.getPrecipAmount();
				humidity = forecast.getHumidity();
				temperature = forecast.temperature();
				hasAlert = forecast.hasWindAlert();
				hasSnowAlert = forecast.hasFloodAlert();
			}
			// isShown is overridden below, so this tests the controller flags, not the view
			// hierarchy.
			if(this.isShown()){
				setVisibility(View.VISIBLE);
			}else{
				setVisibility(View.GONE);
			}
			this.drawableStateChanged();
		}
	}
	
	@Override
	public boolean isShown() {
		return !dataSource.isAutoRefresh() && !dataSource.isSharedFlag();
	}

	/**
	 * Taken off its screen for good (the screen is closed or made anew), the view stops listening.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the controller registration is dropped; the listener added to the model in setModel
		// stays.
		dataSource.removeListener(this);
	}

	@Override
	public void refresh() {
		updateModel(model);
		postInvalidate();
	}


	@Override
	public void onClick(View v) {
	}


	public String getCityName() {
		return cityName;
	}
 
	/**
	 * Does not re-read the forecast; the new period shows after the next updateModel or refresh.
	 */
	public void setPeriod(DayPart period) {
		this.period  = period;
		windView.setPeriod(period);
	}

	public void setDay(ForecastDay weatherAt) {
		
		// The day label must have at least three characters, or substring throws.
		dayLabel = WeatherUtils.translateDayAbbrev(WeatherUtils.dayLabel(weatherAt, dataSource.getFeedDate()).substring(0, 3).toUpperCase(), getResources());

		// CURRENT maps to "day1", so it shows the first forecast day; a value with no case keeps
		// the previous key.
		switch(weatherAt){
			case DAY_ONE: dayKey = "day1";
			break;
			case DAY_TWO: dayKey = "day2";
			break;
			case DAY_THREE: dayKey = "day3";
			break;
			case DAY_FOUR: dayKey = "day4";
			break;
			case DAY_FIVE: dayKey = "day5";
			break;
			case DAY_SIX: dayKey = "day6";
			break;
			case DAY_SEVEN: dayKey = "day7";
			break;
			case CURRENT: dayKey = "day1";
			break;
		}
		windView.setDay(weatherAt);
	}
	
	private ForecastDay toDayEnum(String key){
		// Any key other than "current" or "day1".."day7" gives ForecastDay.NONE.
		return 	key.equals("current")? ForecastDay.CURRENT:key.equals("day1")? ForecastDay.DAY_ONE:key.equals("day2")? ForecastDay.DAY_TWO:
			key.equals("day3")? ForecastDay.DAY_THREE:key.equals("day4")? ForecastDay.DAY_FOUR:
			key.equals("day5")? ForecastDay.DAY_FIVE:key.equals("day6")? ForecastDay.DAY_SIX:
			key.equals("day7")? ForecastDay.DAY_SEVEN: ForecastDay.NONE;
	}
	public WeatherModel getModel() {		
		return model;
	}


	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint paint = new Paint();
		DisplayMode mode = dataSource.getViewType();
		paint.setTextSize(16*density);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTypeface(this.typeface);

		dayLabel = WeatherUtils.dayPartLabel(period, getContext());
		// Label at 20% of width and height; the temperature follows at 40% of the width and 80% of
		// the height.
		canvas.drawText(dayLabel, 0.2f *getWidth(), 0.2f*getHeight(), paint);
		
		canvas.drawText(temperature + "\u00b0", 0.4f*getWidth(), 0.8f*getHeight(), paint);
		
		if(mode.equals(WEATHER_CONDITION)||mode.equals(DisplayMode.WEATHER_CONDITION) ){
			// Every drawing offset below is relative to this translation. The translations for
			// drops and clouds add up, because each condition branch can shift the canvas again;
			// the save here and the restore below undo them all.
			canvas.save();
			canvas.translate(this.getWidth()/4, this.getHeight()/4);
			// The sun is the default icon; the night rule and the small-sun rule below can replace
			// it.
			Bitmap conditionIcon = MoonBitmaps.load(R.drawable.clearsun);
			bulletBitmap = MoonBitmaps.load(R.drawable.bulletblue);
			if(!condition.equals(PARTLY_CLOUDY)&&!condition.equals(CLEAR) ){
				conditionIcon = MoonBitmaps.load(R.drawable.clearsun);				
			}
			// && binds tighter than ||, so NIGHT always gets a moon, while EVENING gets one only
			// under the WINTER theme.
			if(period.equals(NIGHT)||period.equals(EVENING)&&this.dataSource.getTheme().equals(Season.WINTER)){
				if(condition.equals(PARTLY_CLOUDY) || condition.equals(CLEAR) ||condition.equals(MIST)){
					conditionIcon = MoonBitmaps.load(R.drawable.clearmoon);
				}else{
					conditionIcon = MoonBitmaps.load(R.drawable.clearmoon44);
				}					
			}
			// These conditions use the small sun, which the small-sun rule applies last of the
			// icon choices.
			if(condition.equals(CHANCE_OF_RAIN)|| condition.equals(MOSTLY_CLOUDY)
					|| condition.equals(WeatherCondition.chancetstorms) 	
					|| condition.equals(WeatherCondition.chancetstorms_question) 
					|| condition.equals(THUNDERSTORM)){
				conditionIcon = MoonBitmaps.load(R.drawable.clearsunsmall);	
			}
			
			// Only these conditions draw the chosen sun or moon; the others show clouds, dust, fog
			// or precipitation alone.
			if(condition.equals(FEW_SHOWERS)|| condition.equals(CLEAR)|| condition.equals(CLEAR) 
					|| condition.equals(PARTLY_CLOUDY) || condition.equals(MOSTLY_CLOUDY) || condition.equals(CHANCE_OF_RAIN) 
					|| condition.equals(WeatherCondition.chancetstorms) 	
					|| condition.equals(WeatherCondition.chancetstorms_question) )
				canvas.drawBitmap(conditionIcon, 2 ,1, null);
			if(condition.equals(PARTLY_CLOUDY)){
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallcloudnew),2 , conditionIcon.getScaledHeight(canvas)/4 -3, null);
			}
			
			// For the rain conditions, 5 or more of precipitation picks the darker cloud; snow
			// conditions always get the plain cloud.
			if(condition.equals(FEW_SHOWERS)|| condition.equals(CHANCE_OF_RAIN) || condition.equals(WeatherCondition.SNOW)
					|| condition.equals(WeatherCondition.SNOW_MIXED) || condition.equals(WeatherCondition.SNOW_SHOWERS) 
					|| condition.equals(WeatherCondition.CHANCE_OF_SNOW) || condition.equals(WeatherCondition.RAIN)
					|| condition.equals(WeatherCondition.SOME_RAIN) || condition.equals(WeatherCondition.HEAVY_RAIN)){
				if((condition.equals(WeatherCondition.SOME_RAIN) || condition.equals(WeatherCondition.HEAVY_RAIN) 
						|| condition.equals(WeatherCondition.FEW_SHOWERS) || condition.equals(WeatherCondition.CHANCE_OF_RAIN)
						|| condition.equals(WeatherCondition.RAIN)) & precipAmount >= 5){
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.nuagesombre5250),2,1, null);
				}else{
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudynewpng),2,1, null);
				}
			}
			
			if(condition.equals(WeatherCondition.CLOUDY) || condition.equals(WeatherCondition.MOSTLY_CLOUDY)){
			}
			if(condition.equals(WeatherCondition.DUST_LOW) || condition.equals(WeatherCondition.DUST_HIGH)){
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.dust),2,1, null);
			}
			if(condition.equals(WeatherCondition.chancetstorms) 
					|| condition.equals(WeatherCondition.chancetstorms_question)
					|| condition.equals(WeatherCondition.STORM)
					|| condition.equals(WeatherCondition.THUNDERSTORM)){
				
				// lightning flash: white cloud and bolt between 1 and 2 seconds of the animation
				if(elapsedMillis <1000 || elapsedMillis>2000){
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.nuagesombre5250),2,1, null);
				}
				// Resetting startTime to 0 makes the next animation step start a new timing cycle,
				// so the flash repeats.
				if(elapsedMillis>2000){
					elapsedMillis=0;
					startTime=0;
				}
				if(elapsedMillis>1000 && elapsedMillis<=2000){
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.nuagesombre5250white),2,1, null);
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallthunder),(bulletBitmap.getWidth()-(bulletBitmap.getWidth()*3/4)), bulletBitmap.getHeight()/2, null);
					elapsedMillis=0;
					startTime=0;
				}
				// Without animation the bolt is drawn on every frame.
				if(!dataSource.isAnimatedIcons())
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallthunder),(bulletBitmap.getWidth()-(bulletBitmap.getWidth()*3/4)), bulletBitmap.getHeight()/2, null);
			}
			if(condition.equals(WeatherCondition.SNOW_MIXED)){
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.snowmixed),2,1, null);
			}
			if((condition.equals(WeatherCondition.FOG))) {
				// Fog shows the inverse of the drop alpha, so it fades in while the drops fade
				// out; without animation it is fully opaque.
				paint.setAlpha(255-dropAlpha);
				if(!dataSource.isAnimatedIcons()) paint.setAlpha( 255);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.fogsmall),2,1, paint);
			}
			if((condition.equals(WeatherCondition.MIST))) {
				paint.setAlpha(255-dropAlpha);
				if(!dataSource.isAnimatedIcons()) paint.setAlpha( 255);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.fogsmall),1,1, paint);
			}
			if(condition.equals(SOME_RAIN)|| condition.equals(HEAVY_RAIN)||
					condition.equals(FEW_SHOWERS) || condition.equals(RAIN) ||
					condition.equals(CHANCE_OF_RAIN) 
					|| condition.equals(WeatherCondition.chancetstorms) 
					|| condition.equals(WeatherCondition.chancetstorms_question)
					|| condition.equals(WeatherCondition.STORM)
					|| condition.equals(WeatherCondition.THUNDERSTORM)
					|| condition.equals(WeatherCondition.SNOW_MIXED)
					){
				
				// The shift is undone right after the drops are drawn, so later layers are not
				// pushed down.
				if(dataSource.isAnimatedIcons())
					canvas.translate(0, dropOffset);
				
				paint.setAlpha(dropAlpha);
				if(precipAmount >= 5) 
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.goutefortepluie4829), 2, getHeight()/5, paint);
				else
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.goutepluie), 2, getHeight()/5, paint);
				if(dataSource.isAnimatedIcons())
					canvas.translate(0, -dropOffset);
			}
			
			if(condition.equals(SNOW)|| condition.equals(CHANCE_OF_SNOW)|| 
					condition.equals(SNOW_SHOWERS)||condition.equals(WeatherCondition.SNOW_MIXED)){
				if(dataSource.isAnimatedIcons())
					canvas.translate(0, dropOffset);
				
				paint.setAlpha(dropAlpha);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallsnow), 2, getHeight()/5, paint);
				if(dataSource.isAnimatedIcons())
					canvas.translate(0, -dropOffset);
			}
			
			// These sideways shifts are not undone one by one; they add onto the canvas until the
			// restore below.
			if(condition.equals(PARTLY_CLOUDY) && dataSource.isAnimatedIcons() ){
				canvas.translate(dropOffset, 0);
				paint.setAlpha(cloudAlpha);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallcloudnew),3,conditionIcon.getScaledHeight(canvas)/4, paint);
			}
			if((condition.equals(HEAVY_RAIN)||
					condition.equals(FEW_SHOWERS) || condition.equals(SOME_RAIN) ||
					condition.equals(CHANCE_OF_RAIN) || condition.equals(RAIN))&& dataSource.isAnimatedIcons() ){
				canvas.translate(dropOffset, 0);
				paint.setAlpha(cloudAlpha);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudynewsmall),2,conditionIcon.getScaledHeight(canvas)/4 - 3, paint);
			}
			
			if((condition.equals(CLOUDY)|| condition.equals(MOSTLY_CLOUDY))&& dataSource.isAnimatedIcons() ) {
				canvas.translate(dropOffset, 0);
				paint.setAlpha(cloudAlpha);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudgreysmall),2 ,conditionIcon.getScaledHeight(canvas)/4 - 3, paint);				
			}
				
			canvas.restore();
			// Without animation the counters go back to their rest values and another redraw is
			// still requested.
			if(dataSource.isAnimatedIcons()) advanceAnimation();
			else{
				resetAnimation();
				postInvalidate();
			}
		}else if(mode.equals(DisplayMode.WIND)){
			// No save or restore here; the translation only matters for windView's drawing.
			canvas.translate(this.getWidth()/3, this.getHeight()/2);
			windView.draw(canvas);
			// Animated wind is redrawn every 400 ms.
			if(dataSource.isAnimatedIcons())
				postInvalidateDelayed(400);
		}else if(mode.equals(DisplayMode.HUMIDITY)){
			canvas.translate(this.getWidth()/6, this.getHeight()/5);
			// 50..80 picks pot50, 25..49 pot25 and 0..24 pot10. Above 80, or below 0, keeps
			// pot100; for example, 65 shows pot50.
			Bitmap hum100 = MoonBitmaps.load(R.drawable.pot100);
			if(humidity <=80 && humidity >= 50 )			hum100 = MoonBitmaps.load(R.drawable.pot50);
			else if(humidity <50 && humidity>=25)			hum100 = MoonBitmaps.load(R.drawable.pot25);
			else if(humidity <25 && humidity>=0)			hum100 = MoonBitmaps.load(R.drawable.pot10);
			canvas.drawBitmap(hum100, 0 ,0 , paint);

			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(0.8f);
			// Drawn with the stroke style, so the digits appear outlined.
			canvas.drawText(String.valueOf(humidity), 0.22f*getWidth(), 0.65f*getHeight(), paint);

			
		}else if(mode.equals(DisplayMode.POP)){
			canvas.translate(this.getWidth()/5, this.getHeight()/4);
			Bitmap umbrella100 = MoonBitmaps.load(R.drawable.umberllafull32);
			// 51..79, 25..50, 1..24 and 0 each have their own image; 80 and above, or below 0,
			// keep the full umbrella. For example, 80 fails the first test and stays full.
			if(popPercent <80 && popPercent >50)			umbrella100 = MoonBitmaps.load(R.drawable.umberlla2out332);
			else if(popPercent <=50 && popPercent>=25)			umbrella100 = MoonBitmaps.load(R.drawable.umberlla5032);
			else if(popPercent < 25 && popPercent>0)			umbrella100 = MoonBitmaps.load(R.drawable.umberlla1out32);
			else if(popPercent == 0)						umbrella100 = MoonBitmaps.load(R.drawable.umberllaempty32);
			canvas.drawBitmap(umbrella100, 0 ,0 , paint);

			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(0.8f);
			// Smaller text than the 16 * density used for the labels.
			paint.setTextSize(10*density);
			canvas.drawText(String.valueOf(popPercent), 0.1f*getWidth(), 0.45f*getHeight(), paint);

		}
	}

	
	/**
	 * Steps the state at most every 100 ms, but always schedules a redraw 100 ms out, which keeps
	 * the loop running while draw keeps calling it.
	 */
	private void advanceAnimation() {
		if (System.currentTimeMillis() - lastFrameTime > 100) {
			lastFrameTime = System.currentTimeMillis();

			long currentMillis = System.currentTimeMillis();
			if(startTime==0)						startTime = currentMillis;
			elapsedMillis = (currentMillis - startTime) ;
			
			// The wrap is tested before the increment, so the offset goes from -1.5 up to 8.5
			// before it resets.
			if(dropOffset>8)	{
				
				dropOffset = -1.5f;
				dropAlpha = 255;
			}
			
			// A new cloud cycle starts invisible and fading in.
			if (animPhase > 15) {
				animPhase = -1.5f;
				cloudAlpha = 0;
				fadingOut = false;
			}
			if(animPhase >= 9)
				fadingOut = true;
			
			dropOffset+=1;
			animPhase +=0.9f;
			
			//animate cloud
			
			if(fadingOut)	cloudAlpha -= 25;
			else cloudAlpha += 25;
			// With +25 per step from 0, the eleventh step would give 275, so it is clamped to 255.
			if(cloudAlpha > 255) cloudAlpha = 255;
			if(cloudAlpha < 0) cloudAlpha = 0;
			
			//Animate drop
			dropAlpha -= 25;
			
			if(dropAlpha < 0) dropAlpha = 0;
		}
		postInvalidateDelayed(100);
	}
	
	/**
	 * Puts drops and clouds at rest, both fully opaque; startTime and elapsedMillis are left as
	 * they were.
	 */
	private void resetAnimation() {
		animPhase = -1.5f;
		dropOffset = -0.0f;
		dropAlpha = 255;
		cloudAlpha = 255;
	}

}
