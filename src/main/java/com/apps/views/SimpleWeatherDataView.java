/*
 * A forecast tile for one day that, depending on the controller's display mode, draws a layered
 * weather icon with low and high temperatures, the wind view, a humidity pot or a precipitation
 * umbrella. setDay picks the day and its three-letter label, setModel stores and subscribes to the
 * model, and updateModel copies that day's forecast values into fields that draw later reads. When
 * icons are animated in condition mode, draw calls updateAnimation, which moves the offset and
 * alpha fields and schedules the next frame about 100 ms later. A click plays an animation, and
 * only when it ends is this tile's day handed to the controller.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.apps.model.ModelListener;
import com.apps.model.DailyForecast;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.MapAction;
import com.apps.model.Refreshable;
import com.apps.model.TemperatureUnit;
import com.apps.model.WeatherCondition;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;

/**
 * Registered with the model and the controller for updates and refreshes, and acts as its own
 * click and animation listener.
 */
public class SimpleWeatherDataView extends LinearLayout implements View.OnClickListener, Refreshable, ModelListener,
		Animation.AnimationListener {

	/**
	 * Null until setModel; while null, updateModel does nothing.
	 */
	private WeatherModel model;

	private String region = "national";
	/**
	 * One of "day1" to "day7", set by setDay and turned back into a ForecastDay by parseDay.
	 */
	private String dayKey = "";

	private String cityName = "";

	Typeface typeface;

	/**
	 * Reloaded on each condition-mode draw; only its width is read, to place the thunder bitmap.
	 */
	Bitmap bulletBitmap;
	/**
	 * Alpha of the rain and snow layers, while fog and mist use 255 minus this value.
	 */
	private int dropAlpha = 255;
	/**
	 * Alpha of the drifting cloud layers, which updateAnimation raises and lowers.
	 */
	private int fadeAlpha = 0;

	private int pop = 0;
	private String extra = "";
	/**
	 * Chooses which icon layers draw paints; this default holds until a forecast for the day is
	 * found.
	 */
	private WeatherCondition qualitative = WeatherCondition.CHANCE_OF_RAIN;

	private int humidity = 50;

	private boolean daytime = false;
	private boolean snow = false;
	private int maxTemp = 25;
	private int minTemp = 18;

	/**
	 * Pixel offset for animation: vertical for drops and snow, horizontal for drifting clouds.
	 */
	private float increment = -0.0f;
	private float animPhase = -1.5f;
	/**
	 * Time of the last animation step, used to step at most once per 100 ms.
	 */
	private long lastInvalidate = 0;
	private boolean invert = false;

	private int height = 100;
	private int width = 50;
	private int left = 0;
	private int padding = 3;
	private int labelWidth = height / 7;
	private int strokeColor = Color.BLUE;
	private float rain = 0.0f;

	private long elapsedMillis = 0;
	private long startTime = 0;

	/**
	 * Display density; text sizes are multiplied by it, e.g. 20 * 2.0 gives 40 px.
	 */
	private float ratio = 0.0f;

	private String day = "";
	/**
	 * NONE until setDay; refresh and onAnimationEnd compare or pass this value.
	 */
	private ForecastDay forecastDay = ForecastDay.NONE;

	private WeatherController controller;

	/**
	 * Drawn straight into this view's canvas in WIND mode, and kept on the same day and model as
	 * this tile.
	 */
	private WindDataView wind;

	public SimpleWeatherDataView(Context context) {
		super(context);
		// The controller is fetched under the preferences class name; it also supplies display
		// mode, units and animation flags for draw.
		controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());

		typeface = Typeface.createFromAsset(context.getAssets(), "Midan.ttf");

		dayKey = "day1";
		setBackgroundResource(R.drawable.blue951);

		// dayKey was just set to "day1", so the wind view starts on DAY_ONE.
		wind = new WindDataView(context, parseDay(dayKey));

		ratio = this.getResources().getDisplayMetrics().density;

		if (region == null) {
			region = "national";
		}

		// No model is set yet in the constructor, so the tile starts hidden until setModel makes
		// it visible.
		if (model == null) {
			setVisibility(GONE);
		}

		// Paired with removeListener in onDetachedFromWindow.
		controller.addListener(this);

		setOnClickListener(this);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Shows the tile with the model's values and subscribes it to model updates; the wind view shares the same model.
	 * Passing null throws on addListener.
	 */
	public void setModel(WeatherModel model) {
		this.model = model;
		wind.setModel(model);
		model.addListener(this);
		updateModel(model);
		setVisibility(VISIBLE);
	}

	@Override
	public void updateModel(WeatherModel dataModel) {

		if (dataModel != null) {

			// Turns the tile's day into the name the model's forecast lookup uses.
			String dayName = WeatherUtils.dayKey(parseDay(dayKey), controller);
			DailyForecast dailyWeather = dataModel.getForecast(dayName, DayPart.NOON);

			// With no noon forecast, the fields keep their earlier values; on the first update
			// these are the defaults, e.g. 25 and 18 degrees.
			if (dailyWeather != null) {
				qualitative = dailyWeather.getCondition();
				maxTemp = dailyWeather.temperature();
				pop = dailyWeather.getPrecipChance();

				rain = dailyWeather.getPrecipAmount();

				humidity = dailyWeather.getHumidity();

				// The low comes from the MORNING part of the same day, looked up by ForecastDay
				// rather than by name.
				minTemp = dataModel.getForecast(parseDay(dayKey), DayPart.MORNING).temperature();

				this.snow = dailyWeather.hasFloodAlert();

				daytime = dailyWeather.isDaytime();
			}

			// isShown is overridden below, so visibility follows only the controller's two flags
			// and not whether parent views are visible.
			if (isShown()) {
				setVisibility(VISIBLE);
			}

			else {
				setVisibility(GONE);
			}

			drawableStateChanged();
		}

	}

	@Override
	public boolean isShown() {
		// False whenever auto-refresh or the shared flag is on; e.g. with auto-refresh on,
		// updateModel hides the tile.
		return !(controller.isAutoRefresh() || controller.isSharedFlag());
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
		updateModel(model);

		// The tile whose day matches the controller's current day gets the dark background, and
		// every other tile gets the normal one.
		if (controller.getCurrentDay().equals(forecastDay)) {
			setBackgroundResource(R.drawable.blue951_dark);
		}

		else {
			setBackgroundResource(R.drawable.blue951);
		}

		postInvalidate();
	}

	public String getCityName() {

		return this.cityName;
	}

	public void setDay(ForecastDay day) {

		forecastDay = day;

		// Takes the first three letters of the day label, upper-cased, and then translates them,
		// so a label shorter than three characters makes substring throw.
		this.day = WeatherUtils.translateDayAbbrev(
				WeatherUtils.dayLabel(day, controller.getFeedDate()).substring(0, 3).toUpperCase(), this
						.getResources());

		// CURRENT and DAY_ONE both map to "day1"; NONE and any other value leave dayKey as it was.
		switch (day) {
		case CURRENT:
			this.dayKey = "day1";
			break;
		case DAY_ONE:
			this.dayKey = "day1";
			break;

		case DAY_TWO:
			this.dayKey = "day2";
			break;
		case DAY_THREE:
			this.dayKey = "day3";
			break;
		case DAY_FOUR:
			this.dayKey = "day4";
			break;

		case DAY_FIVE:
			this.dayKey = "day5";
			break;
		case DAY_SIX:
			this.dayKey = "day6";
			break;
		case DAY_SEVEN:
			this.dayKey = "day7";
			break;
		default:
			break;
		}

		wind.setDay(day);
	}

	private ForecastDay parseDay(String day) {
		// Unknown strings give NONE, and a null argument throws on equals.
		return day.equals("current") ? ForecastDay.CURRENT
				: day.equals("day1") ? ForecastDay.DAY_ONE
						: day.equals("day2") ? ForecastDay.DAY_TWO
								: day.equals("day3") ? ForecastDay.DAY_THREE
										: day.equals("day4") ? ForecastDay.DAY_FOUR
												: day.equals("day5") ? ForecastDay.DAY_FIVE
														: day.equals("day6") ? ForecastDay.DAY_SIX
																: day.equals("day7") ? ForecastDay.DAY_SEVEN
																		: ForecastDay.NONE;
	}

	public WeatherModel getModel() {
		return this.model;
	}

	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);
		// A new Paint each frame; its alpha and style changes carry on to later draws in the same
		// frame.
		Paint paint = new Paint();
		DisplayMode mode = controller.getViewType();

		// ************************PANEL TITLE

		paint.setTextSize(20 * ratio);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);

		// The day label sits at 20% of width and 20% of height in every mode.
		canvas.drawText(day, this.getWidth() * 0.2f, this.getHeight() * 0.20f,
				paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(20 * ratio);
		paint.setStrokeWidth(0.8f);

		if (mode.equals(DisplayMode.WEATHER_CONDITION)
				|| mode.equals(DisplayMode.WEATHER_CONDITION)) {

			// In Fahrenheit the low is drawn at 20 scaled size and the high at 60% of width; in
			// Celsius the low is 16 and the high at 50%.
			if (controller.getTemperatureUnit().equals(TemperatureUnit.F)) {
				canvas.drawText(WeatherUtils.toFahrenheit(minTemp) + "" + "\u00B0",
						this.getWidth() * 0.2f, this.getHeight() * 0.80f, paint);

				paint.setTextSize(18 * ratio);
				paint.setStrokeWidth(1.3f);

				canvas.drawText(WeatherUtils.toFahrenheit(maxTemp) + "" + "" + "\u00B0",
						this.getWidth() * 0.6f, this.getHeight() * 0.80f, paint);
			}

			else {
				paint.setTextSize(16 * ratio);

				canvas.drawText(minTemp + "" + "\u00B0", this.getWidth() * 0.2f,
						this.getHeight() * 0.80f, paint);

				paint.setTextSize(18 * ratio);
				paint.setStrokeWidth(1.3f);

				canvas.drawText(maxTemp + "" + "\u00B0", this.getWidth() * 0.5f,
						this.getHeight() * 0.80f, paint);
			}

			// Every icon layer is placed relative to this quarter-size offset; restore below
			// undoes it together with any drift translations.
			canvas.save();
			canvas.translate(this.getWidth() / 4, this.getHeight() / 4);

			// Layers are drawn in order, so later bitmaps cover earlier ones: sun, dust, clouds,
			// storm clouds, fog, drops, snow, then drifting clouds.
			Bitmap sun = MoonBitmaps.load(R.drawable.clearsun);
			bulletBitmap = MoonBitmaps.load(R.drawable.bulletblue);

			if (!qualitative.equals(WeatherCondition.PARTLY_CLOUDY)
					&& !qualitative.equals(WeatherCondition.CLEAR))
				sun = MoonBitmaps.load(R.drawable.clearsun);

			if (qualitative.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| qualitative.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| qualitative.equals(WeatherCondition.QUITE_CLOUDY)
					|| qualitative.equals(WeatherCondition.chancetstorms)
					|| qualitative.equals(WeatherCondition.chancetstorms_question)
					|| qualitative.equals(WeatherCondition.THUNDERSTORM)) {

				// Cloudy and stormy conditions swap in the smaller sun.
				sun = MoonBitmaps.load(R.drawable.clearsunsmall);
			}

			if (qualitative.equals(WeatherCondition.FEW_SHOWERS)
					|| qualitative.equals(WeatherCondition.CLEAR)
					|| qualitative.equals(WeatherCondition.MIST)
					|| qualitative.equals(WeatherCondition.PARTLY_CLOUDY)
					|| qualitative.equals(WeatherCondition.QUITE_CLOUDY)
					|| qualitative.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| qualitative.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| qualitative.equals(WeatherCondition.chancetstorms)
					|| qualitative.equals(WeatherCondition.chancetstorms_question))
				canvas.drawBitmap(sun, 2, 1, null);

			if (qualitative.equals(WeatherCondition.DUST_LOW)
					|| qualitative.equals(WeatherCondition.DUST_HIGH)) {
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.dust), 2, 1, null);

			}

			if (qualitative.equals(WeatherCondition.PARTLY_CLOUDY))
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallcloudnew), 2,
						sun.getScaledHeight(canvas) / 4 - 3, null);

			if (qualitative.equals(WeatherCondition.FEW_SHOWERS)
					|| qualitative.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| qualitative.equals(WeatherCondition.SNOW)
					|| qualitative.equals(WeatherCondition.SNOW_SHOWERS)
					|| qualitative.equals(WeatherCondition.CHANCE_OF_SNOW)
					|| qualitative.equals(WeatherCondition.RAIN)
					|| qualitative.equals(WeatherCondition.SNOW_MIXED)
					|| qualitative.equals(WeatherCondition.SOME_RAIN)
					|| qualitative.equals(WeatherCondition.HEAVY_RAIN)) {
				// Only rain-type conditions with at least 5 of rain get the dark cloud; e.g. rain
				// 4.9 or any snow condition gets the lighter cloud.
				if ((qualitative.equals(WeatherCondition.SOME_RAIN) || qualitative
						.equals(WeatherCondition.HEAVY_RAIN)
						|| qualitative.equals(WeatherCondition.FEW_SHOWERS)
						|| qualitative.equals(WeatherCondition.CHANCE_OF_RAIN) || qualitative
						.equals(WeatherCondition.RAIN))
						& rain >= 5.0f) {
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.nuagesombre5250),
							2, 1, null);

				} else {
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudynewpng), 2,
							1, null);
				}
			}

			if (qualitative.equals(WeatherCondition.CLOUDY)
					|| qualitative.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| qualitative.equals(WeatherCondition.QUITE_CLOUDY))
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudgrey), 2, 1, null);

			if (qualitative.equals(WeatherCondition.chancetstorms)
					|| qualitative.equals(WeatherCondition.chancetstorms_question)
					|| qualitative.equals(WeatherCondition.STORM)
					|| qualitative.equals(WeatherCondition.THUNDERSTORM)
					|| qualitative.equals(WeatherCondition.chancetstormswithout)) {
				// elapsedMillis counts milliseconds since the animation cycle began. Between 1000 and
				// 2000 the flashing white cloud and thunder are drawn once and the cycle restarts;
				// past 2000 it also restarts.
				if (elapsedMillis < 1000 || elapsedMillis > 2000)
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.nuagesombre5250),
							2, 1, null);

				if (elapsedMillis > 2000) {
					elapsedMillis = 0;
					startTime = 0;
				}

				if (elapsedMillis > 1000 && elapsedMillis <= 2000) {
					canvas.drawBitmap(
							MoonBitmaps.load(R.drawable.nuagesombre5250white), 2, 1,
							null);
					// The x offset is width minus three quarters of width in integer math; for a
					// 32-pixel-wide bullet that is 32 - 24 = 8.
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallthunder)
							, bulletBitmap.getWidth() - bulletBitmap.getWidth()
							* 3 / 4, this.getHeight() / 4, null);
					elapsedMillis = 0;
					startTime = 0;
				}

				// Without animation, elapsedMillis never advances, so the thunder is drawn here on
				// every frame instead.
				if (!controller.isAnimatedIcons()) {
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallthunder)
							, bulletBitmap.getWidth() - bulletBitmap.getWidth()
							* 3 / 4, this.getHeight() / 4, null);
				}

			}

			if (qualitative.equals(WeatherCondition.FOG)) {
				// Fog fades in as the drops fade out, since its alpha is the complement of
				// dropAlpha; without animation it is fully opaque.
				paint.setAlpha(255 - dropAlpha);
				if (!controller.isAnimatedIcons()) {
					paint.setAlpha(255);
				}

				canvas.drawBitmap(MoonBitmaps.load(R.drawable.fogsmall), 2, 1, paint);
			}

			// Same alpha rule as fog, with the fog bitmap shifted to (-10, 10).
			if (qualitative.equals(WeatherCondition.MIST)) {
				paint.setAlpha(255 - dropAlpha);
				if (!controller.isAnimatedIcons()) {
					paint.setAlpha(255);
				}
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.fogsmall), -10, 10,
						paint);
			}

			if (qualitative.equals(WeatherCondition.SOME_RAIN)
					|| qualitative.equals(WeatherCondition.HEAVY_RAIN)
					|| qualitative.equals(WeatherCondition.FEW_SHOWERS)
					|| qualitative.equals(WeatherCondition.RAIN)
					|| qualitative.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| qualitative.equals(WeatherCondition.chancetstorms)
					|| qualitative.equals(WeatherCondition.chancetstorms_question)
					|| qualitative.equals(WeatherCondition.STORM)
					|| qualitative.equals(WeatherCondition.THUNDERSTORM)
					|| qualitative.equals(WeatherCondition.SNOW_MIXED)) {
				// Drops fall by increment and fade by dropAlpha; the shift is undone after drawing
				// so the following layers start from the same origin.
				if (controller.isAnimatedIcons()) {
					canvas.translate(0.0f, increment);
				}

				paint.setAlpha(dropAlpha);

				// At least 5 of rain picks the heavier drop bitmap.
				if (this.rain >= 5.0f) {
					canvas.drawBitmap(
							MoonBitmaps.load(R.drawable.goutefortepluie4829), 2,
							this.getHeight() / 5, paint);
				}

				else {
					canvas.drawBitmap(MoonBitmaps.load(R.drawable.goutepluie), 2,
							this.getHeight() / 5, paint);
				}

				if (controller.isAnimatedIcons()) {
					canvas.translate(0.0f, -increment);
				}

			}

			if (qualitative.equals(WeatherCondition.SNOW)
					|| qualitative.equals(WeatherCondition.CHANCE_OF_SNOW)
					|| qualitative.equals(WeatherCondition.SNOW_SHOWERS)
					|| qualitative.equals(WeatherCondition.SNOW_MIXED)) {
				if (controller.isAnimatedIcons()) {
					canvas.translate(0.0f, increment);
				}
				paint.setAlpha(dropAlpha);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallsnow), 2,
						this.getHeight() / 5, paint);
				if (controller.isAnimatedIcons()) {
					canvas.translate(0.0f, -increment);
				}

			}

			// The three drift blocks test condition sets that don't overlap, so at most one
			// horizontal shift applies, and restore removes it.
			if (qualitative.equals(WeatherCondition.PARTLY_CLOUDY)
					&& controller.isAnimatedIcons()) {
				canvas.translate(increment, 0);
				paint.setAlpha(fadeAlpha);

				canvas.drawBitmap(MoonBitmaps.load(R.drawable.smallcloudnew), 3,
						sun.getScaledHeight(canvas) / 4, paint);

			}

			if ((qualitative.equals(WeatherCondition.HEAVY_RAIN)
					|| qualitative.equals(WeatherCondition.FEW_SHOWERS)
					|| qualitative.equals(WeatherCondition.SOME_RAIN)
					|| qualitative.equals(WeatherCondition.CHANCE_OF_RAIN) || qualitative
					.equals(WeatherCondition.RAIN))
					&& controller.isAnimatedIcons()) {
				canvas.translate(increment, 0);
				paint.setAlpha(fadeAlpha);
				canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudynewsmall), 2,
						sun.getScaledHeight(canvas) / 4 - 3, paint);
			}

			if ((qualitative.equals(WeatherCondition.CLOUDY)
					|| qualitative.equals(WeatherCondition.QUITE_CLOUDY) || qualitative
					.equals(WeatherCondition.MOSTLY_CLOUDY))
					&& controller.isAnimatedIcons()) {
				canvas.translate(increment, 0);
				paint.setAlpha(fadeAlpha);

				canvas.drawBitmap(MoonBitmaps.load(R.drawable.cloudgreysmall), 2,
						sun.getScaledHeight(canvas) / 4 - 3, paint);
			}

			canvas.restore();

			// Animated icons step and schedule the next frame; otherwise the fields are reset to
			// full alpha and a redraw is requested.
			if (controller.isAnimatedIcons())
				updateAnimation();

			else {
				resetAnimation();
				this.postInvalidate();
			}

		}

		else if (mode.equals(DisplayMode.WIND)) {

			// The wind view draws into this canvas after it is moved to a third of the width and
			// half of the height; it is redrawn every 400 ms when animated.
			canvas.translate(this.getWidth() / 3, this.getHeight() / 2);

			wind.draw(canvas);

			if (controller.isAnimatedIcons())
				this.postInvalidateDelayed(400);

		}

		else if (mode.equals(DisplayMode.HUMIDITY)) {

			canvas.translate(this.getWidth() / 6, this.getHeight() / 5);
			Bitmap icon = MoonBitmaps.load(R.drawable.pot100);

			// 50 to 80 gives pot50, 25 to 49 gives pot25 and 0 to 24 gives pot10; anything above
			// 80 or below 0 keeps pot100, e.g. 81 shows pot100 and 80 shows pot50.
			if (humidity <= 80 && humidity >= 50) {
				icon = MoonBitmaps.load(R.drawable.pot50);

			}

			else if (humidity < 50 && humidity >= 25)
				icon = MoonBitmaps.load(R.drawable.pot25);

			else if (humidity < 25 && humidity >= 0)
				icon = MoonBitmaps.load(R.drawable.pot10);

			canvas.drawBitmap(icon, 0, 0, paint);

			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(0.8f);
			canvas.drawText(String.valueOf(humidity), this.getWidth() * 0.22f,
					this.getHeight() * 0.65f, paint);
		}

		else if (mode.equals(DisplayMode.POP)) {

			canvas.translate(this.getWidth() / 5, this.getHeight() / 4);
			Bitmap icon = MoonBitmaps.load(R.drawable.umberllafull32);

			// 51 to 79 gives the two-out icon, 25 to 50 the half icon, 1 to 24 the one-out icon
			// and 0 the empty one; 80 and above, or negative values, keep the full umbrella.
			if (pop < 80 && pop > 50) {

				icon = MoonBitmaps.load(R.drawable.umberlla2out332);

			}

			else if (pop <= 50 && pop >= 25)
				icon = MoonBitmaps.load(R.drawable.umberlla5032);

			else if (pop < 25 && pop > 0)
				icon = MoonBitmaps.load(R.drawable.umberlla1out32);

			else if (pop == 0)
				icon = MoonBitmaps.load(R.drawable.umberllaempty32);

			canvas.drawBitmap(icon, 0, 0, paint);

			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(0.8f);
			paint.setTextSize(10 * ratio);
			canvas.drawText(String.valueOf(pop), this.getWidth() * 0.1f,
					this.getHeight() * 0.45f, paint);
		}

	}

	/**
	 * Advances at most once per 100 ms however often draw runs. increment climbs by 1 from -1.5 to
	 * above 8 for the drops, while dropAlpha drops 25 per step and stops at 0. animPhase climbs
	 * by 0.9; fadeAlpha rises by 25 until animPhase reaches 9 and then falls, kept within 0..255.
	 */
	private void updateAnimation() {
		// Draws that come less than 100 ms apart skip the step but still schedule the next frame
		// below.
		if (System.currentTimeMillis() - lastInvalidate > 100) {
			lastInvalidate = System.currentTimeMillis();

			// startTime keeps the cycle start, and 0 means no cycle is running.
			long now = System.currentTimeMillis();

			if (this.startTime == 0)
				this.startTime = now;

			this.elapsedMillis = now - this.startTime;

			// After a wrap, increment runs -0.5, 0.5 … 8.5 over ten steps while dropAlpha falls
			// 230, 205 … 5; the next step wraps again.
			if (increment > 8.0f) {
				increment = -1.5f;
				dropAlpha = 255;
			}

			if (animPhase > 15f) {
				animPhase = -1.5f;
				fadeAlpha = 0;
				invert = false;
			}

			// invert is tested before animPhase grows, so the fade turns to falling on the step
			// after animPhase first reaches 9.
			if (animPhase >= 9f)
				invert = true;

			increment++;
			animPhase += 0.9f;

			if (invert) {
				fadeAlpha -= 25;
			}

			else {
				fadeAlpha += 25;
			}
			// Clamping holds the fade at the ends, e.g. 250 + 25 = 275 becomes 255, and the next
			// falling step gives 230.
			if (fadeAlpha > 255)
				fadeAlpha = 255;
			if (fadeAlpha < 0)
				fadeAlpha = 0;

			dropAlpha -= 25;
			if (dropAlpha < 0)
				dropAlpha = 0;

		}

		this.postInvalidateDelayed(100);
	}

	private void resetAnimation() {
		// fadeAlpha goes to 255 here, unlike the wrap in updateAnimation, which starts it at 0;
		// invert and startTime are left unchanged.
		animPhase = -1.5f;
		increment = -0.0f;
		dropAlpha = 255;
		fadeAlpha = 255;
	}

	@Override
	public void onClick(View view) {
		// The controller is told about the selection right away, but the day itself is set only in
		// onAnimationEnd.
		controller.onAdActionSimple(MapAction.MAP_MODE_SELECTION);

		Animation anim = AnimationUtils.loadAnimation(this.controller.getActivity(),
				R.anim.image_click);
		anim.setAnimationListener(this);
		view.startAnimation(anim);

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Passes NONE if setDay was never called.
		controller.setDayWeather(this.forecastDay);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
