package com.apps.model;

/**
 * The forecast for one part of one day of a city (a "d" record of the feed).
 */
public class DailyForecast {

	/**
	 * These stay SUNNY, NORTH and NOON until the feed sets them. A record with no day part set
	 * therefore counts as daytime.
	 */
	private WeatherCondition condition = WeatherCondition.SUNNY;
	private int temperature;
	private String day;
	private int humidity;
	private int windSpeed;
	private WindDirection windDirection = WindDirection.NORTH;
	private int precipitationChance;
	private float precipitationAmount;
	private boolean windAlert = false;
	private boolean floodAlert = false;
	private DayPart dayPart = DayPart.NOON;

	public WeatherCondition getCondition() {
		return condition;
	}

	public void setCondition(WeatherCondition condition) {
		this.condition = condition;
	}

	/**
	 * The temperature in degrees Celsius.
	 */
	public int temperature() {
		return temperature;
	}

	/**
	 * Stored as given. No conversion to the chosen temperature unit happens here.
	 */
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	/**
	 * The wind speed in km/h.
	 */
	public int windSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	public WindDirection windDirection() {
		return windDirection;
	}

	public void setWindDirection(WindDirection windDirection) {
		this.windDirection = windDirection;
	}

	/**
	 * The probability of precipitation in percent.
	 */
	public int getPrecipChance() {
		return precipitationChance;
	}

	public void setPrecipitationChance(int precipitationChance) {
		this.precipitationChance = precipitationChance;
	}

	public float getPrecipAmount() {
		return precipitationAmount;
	}

	public void setPrecipitationAmount(float precipitationAmount) {
		this.precipitationAmount = precipitationAmount;
	}

	/**
	 * The wind alert of the record.
	 */
	public boolean hasWindAlert() {
		return windAlert;
	}

	public void setWindAlert(boolean windAlert) {
		this.windAlert = windAlert;
	}

	/**
	 * The flood alert of the record.
	 */
	public boolean hasFloodAlert() {
		return floodAlert;
	}

	public void setFloodAlert(boolean floodAlert) {
		this.floodAlert = floodAlert;
	}

	/**
	 * True for the morning and noon records.
	 */
	public boolean isDaytime() {
		return dayPart == DayPart.MORNING || dayPart == DayPart.NOON;
	}

	/**
	 * Decides isDaytime: EVENING and NIGHT records count as night.
	 */
	public void setDayPart(DayPart dayPart) {
		this.dayPart = dayPart;
	}
}
