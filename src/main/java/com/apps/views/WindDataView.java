/*
 * Draws one day's wind for one part of the day straight onto the canvas. Each draw asks the model
 * for the forecast, so setModel, setDay and setPeriod take effect on the next draw. Nothing is
 * painted until a model is set, or while the model has no forecast for that day and part. The
 * speed comes in km/h and is turned into mph when the controller's wind unit says so.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.apps.model.DailyForecast;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.model.WindUnit;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Paints the wind of one day and part of day on the canvas of the view that holds it: a tile
 * coloured by the wind level, the arrow of the direction and the speed in the chosen unit.
 */
public class WindDataView extends android.view.View implements Refreshable {

	protected String windIcon;
	protected int windColor;

	private WeatherModel model;
	private ForecastDay day;
	/**
	 * Noon until setPeriod picks another part of the day.
	 */
	private DayPart period = DayPart.NOON;

	public WindDataView(Context context, ForecastDay day) {
		super(context);
		this.day = day;
	}

	public void setModel(WeatherModel model) {
		this.model = model;
	}

	public void setDay(ForecastDay day) {
		this.day = day;
	}

	public void setPeriod(DayPart period) {
		this.period = period;
	}

	/**
	 * Left empty because draw reads the model afresh every time.
	 */
	@Override
	public void refresh() {
	}

	@Override
	public void draw(Canvas canvas) {
		if (model == null)
			return;
		DailyForecast forecast = model.getForecast(day, period);
		if (forecast == null)
			return;
		windIcon = WeatherUtils.windArrowIcon(forecast.windDirection());
		// Each full 20 km/h adds a level, capped at 4: 45 km/h gives 45 / 20 = 2, and 100 km/h
		// gives 5, which is held to 4.
		windColor = WeatherUtils.colorForLevel(Math.min(forecast.windSpeed() / 20, 4));
		float density = getResources().getDisplayMetrics().density;
		// 32 dp in pixels. With density 2 it is 64 px: the tile is 64 by 21, the arrow is drawn
		// from y 21 and the text baseline sits at y 96.
		int size = (int) (32 * density);

		// The level value is used as a drawable resource id for the tile.
		Drawable tile = getResources().getDrawable(windColor);
		tile.setBounds(0, 0, size, size / 3);
		tile.draw(canvas);
		try {
			InputStream in = getContext().getAssets().open(windIcon);
			Bitmap arrow = BitmapFactory.decodeStream(in);
			in.close();
			// An asset that fails to decode gives null, and then only the arrow is skipped.
			if (arrow != null)
				canvas.drawBitmap(arrow, 0, size / 3, null);
		} catch (IOException e) {
			e.printStackTrace();
		}

		WeatherController controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		int speed = forecast.windSpeed();
		String unit = "km/h";
		// Only MPH converts; any other unit keeps km/h.
		if (controller.getWindUnit().equals(WindUnit.MPH)) {
			speed = WeatherUtils.kmhToMph(speed);
			unit = "mph";
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(12 * density);
		canvas.drawText(speed + " " + unit, 0, size * 1.5f, paint);
	}
}
