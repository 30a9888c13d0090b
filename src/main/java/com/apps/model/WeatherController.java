/*
 * Declares what the screens read and set on the shared controller: ad counting and timing, the
 * attached MainActivity, the favourite and chosen city, the day and day part on display, units,
 * feature flags, news and alert counts, and feed time data. Views register as Refreshable
 * listeners and are told when the state changes. Callers obtain the object through ServiceLocator
 * and cast it to WeatherPreferences.
 */
package com.apps.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.apps.views.DisplayMode;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.RefreshState;

import java.util.ArrayList;

/**
 * The settings and state of the weather screens, as WeatherPreferences keeps them; registered in
 * the ServiceLocator under the WeatherPreferences class name.
 */
public interface WeatherController {

	void setAdInterval(long adInterval);
	void setAdIntervalFirst(int adIntervalFirst);
	void setAdMaxCount(int adMaxCount);
	String getUserId();
	/**
	 * LikeTask and CommentsFormActivity do not use this pair; they read the id straight from the
	 * default SharedPreferences under "uaeweatherusrid".
	 */
	void saveUserId(String userId,Context context);
	void setBigAdsEnabled(boolean newFlag);
	void setAdEnabled(boolean newFlag);
	String getAlertText();
	void setAlertText(String alertText);
	int getAdIntervalSecond();
	void setAdIntervalSecond(int adIntervalSecond);
	boolean isAnimatedIcons();
	MainActivity getActivity();
	void attachActivity(MainActivity activity);
	String getFavoriteCity();
	boolean isFavoriteSet();
	void setFavoriteSet(boolean newFavoriteSet);
	WeatherModel getCurrentData();
	DisplayMode getViewType();
	void setViewType(DisplayMode viewType);
	void setViewDay(ForecastDay v);
	void setRefreshState(RefreshState r);
	RefreshState getRefreshState();
	ForecastDay getCurrentDay();
	/**
	 * Each view added here stays registered until removeListener, so a view that is torn down
	 * should remove itself.
	 */
	void addListener(Refreshable listener);
	void removeListener(Refreshable listener);
	String getLoadingText();
	void setWorldNewsCount(int worldNewsCount);
	int getWorldNewsCount();
	long getLastUpdate();
	void setTimestamp(long timestamp);
	void setFavoriteCity(String v);
	String getCityName();
	boolean isFavorisDisplay();
	void setArticleAdsEnabled(boolean b);
	boolean isSharedFlag();
	DayPart getDayKind(ForecastDay day);
	void setDayState(ForecastDay d, DayPart dayState);
	boolean isAutoRefresh();
	TemperatureUnit getTemperatureUnit();
	WindUnit getWindUnit();
	View getDayView(ForecastDay d);
	void setUpdatesEnabled(boolean b);
	void setRefreshDelay(long refreshDelay);
	int getDayCode(ForecastDay d);
	boolean isRefreshEnabled();
	void setAlertEnabled(boolean alerts);
	/**
	 * CitySearchTask stores its matches through setCityList, an empty list when the search fails,
	 * and then notifies the listeners on the main thread.
	 */
	void searchCities(String cityName);
	void setCityList(ArrayList cityList);
	/**
	 * The list is raw; CitySearchTask fills it with CityItem objects, whose toString gives the
	 * name the city lists show.
	 */
	ArrayList getCityList();
	void setCityName(String cityName);
	String getCityNameSetting();
	void setDayWeather(ForecastDay dayWeather);
	ForecastDay getDayWeather();
	int getAlertCount();
	void setAlertCount(int alertCount);
	int getRegionalNewsCount();
	void setRegionalNewsCount(int regionalNewsCount);
	boolean isWeatherTextEnabled();
	void setWeatherTextEnabled(boolean newFlag);
	boolean isTechnicalMapEnabled();
	void setTechnicalMapEnabled(boolean newFlag);
	int getMorningHour();
	void setMorningHour(int morningHour);
	int getNoonHour();
	void setNoonHour(int noonHour);
	int getEveningHour();
	void setEveningHour(int eveningHour);
	void setNightHour(int nightHour);
	Season getTheme();
	void setTheme(Season theme);
	boolean isSmallAdsEnabled();
	void setSmallAdsEnabled(boolean newFlag);
	String getFeedDate();
	void setFeedDate(String feedDate);
	int getFeedHour();
	void setFeedHour(int feedHour);
	void setServerHostUrls(String serverHostUrl);
	String calculateCode(String endDate);
	boolean isGraphsEnabled();
	void setGraphsEnabled(boolean newFlag);
	int getLocalNewsCount();
	void setLocalNewsCount(int localNewsCount);
	void setAdCheck(boolean b);
	/**
	 * Unlike onAdActionSimple, this one is handed an Intent and the Activity to start it from;
	 * after an interstitial closes, AdEventListener starts WeatherPreferences' pending intent from
	 * its stored activity.
	 */
	int onAdAction(MapAction a,Intent intent,Activity contextActivity);
	int onAdActionSimple(MapAction a);
	boolean isAdEnabled();
}
