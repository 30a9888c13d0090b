/*
 * Holds the app's display settings and runtime flags in one observable object, keeps them in step
 * with the default shared preferences, and pushes per-city values into the seven day WebViews.
 * Most setters store a value and then call notifyListeners, which calls refresh on every
 * registered Refreshable. attachActivity must run before anything that touches views, preferences
 * through getActivity, or the interstitial ad, since it stores the activity, creates the ad and
 * loads the saved settings; after that onSharedPreferenceChanged applies later edits. View mode,
 * day part, theme and units together decide what is injected into each day page by JavaScript.
 * onAdAction and onAdActionSimple weight user actions and show an interstitial once a threshold is
 * reached, up to a cap.
 */
package com.apps.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.apps.views.DisplayMode;
import com.google.android.gms.ads.InterstitialAd;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.RefreshState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Provides all ui preference information + weather data.
 */
public class WeatherPreferences implements OnSharedPreferenceChangeListener,
		WeatherController {

	/**
	 * Destination for the registration request.
	 */
	public String registerUrl = "";

	/**
	 * Destination for downloading the weather data.
	 */
	public String indexUrl="";
    /**
     * Each URL field here and above is rebuilt from serverHost in the constructor and again in
     * setServerHostUrls, so the values assigned in these initializers are replaced before any
     * caller can read them.
     */
    public String	articlesUrl= "";
	public String commentsUrl="";
	public String articleDetailUrl = "";
	public String weatherDetailUrl = "";
	public String alertDetailUrl = "";
	public String addCommentUrl="";
	public String addLikeUrl="";
	/**
	 * Weighted count of user actions since the last interstitial was shown; onAdAction and
	 * onAdActionSimple add 1, 2 or 3 per action and reset it to 0 after a show.
	 */
	private int adActionCount=0;
	/**
	 * Becomes true after the first interstitial is shown and is never set back, which switches the
	 * threshold from adInterval to adIntervalFirst.
	 */
	private boolean adShownOnce=false;
	/**
	 * Number of interstitials shown by this object; it is never reset, and once it reaches
	 * adMaxCount no further ad is shown.
	 */
	private int adShownCount=0;
	/**
	 * Action threshold used before any ad has been shown; with the default 3, three plain actions
	 * or one alert menu selection are enough.
	 */
	private int adInterval=3;
	/**
	 * Action threshold used once adShownOnce is true, so with the default 6 each later ad needs
	 * six weighted actions.
	 */
	private int adIntervalFirst=6;
	/**
	 * Cap on adShownCount; with the default 2, at most two interstitials are shown during the life
	 * of this object.
	 */
	private int adMaxCount=2;
	public String technicalMapsUrl = "";
	public String graphsUrl = "";
	public String nearbyCityUrl = "http://www.weatherdata.example/api/uaeweather/lookupfornearbycitymorroco.php?city=";
	public String	baseUrl="http://203.0.113.10/api/uaeweather";

	/**
	 * The current presentation mode.
	 */
	private DisplayMode viewType = DisplayMode.WEATHER_CONDITION;

	/**
	 * The day currently displayed
	 */
	private ForecastDay currentDay = ForecastDay.DAY_ONE;

	/**
	 * The current refresh state of the model
	 */
	private RefreshState refreshState = RefreshState.NONE;

	private boolean refreshFlag = true;

	/**
	 * Text shown in the loading dialog box
	 */
	private String loadingText="";

	/**
	 * The world news count shown in the drawer
	 */
	private int worldNewsCount=-1;

	/**
	 * Request to display the alert menus?
	 */
	private boolean alertDisplay= true;

	/**
	 * Timestamp of the last update
	 */
	private long lastUpdate=0;

	/**
	 * The city name setting
	 */
	private String cityNameSetting = "Riyad";

	/**
	 * Request to display or not favorite cities
	 */
	private boolean favorisDisplay = true;

	/**
	 * Reference to weather data
	 */
	private WeatherModel currentData = null;


	/**
	 * Has the favorite city been set?
	 */
	private boolean favoriteSet = false;

	/**
	 * The favorite city
	 */
	private String favoriteCity = "";

	private String pendingCity = "";
	private boolean articleAdsEnabled=false;
	/**
	 * Set by searchCities just before the search thread starts.
	 */
	String searchedCity="92";

	/**
	 *Current city selected
	 */
	private String cityName = "Riyad";

	private boolean flagR = true;

	private boolean sharedFlag = false;

	private boolean autoRefresh = false;

	/**
	 * Are the animated icons enabled?
	 */
	private boolean animatedIcons= false;

	/**
	 * The current temperature unit
	 */
	private TemperatureUnit temperatureUnit = TemperatureUnit.C;

	/**
	 * The current wind speed unit
	 */
	private WindUnit windUnit = WindUnit.KMPH;

	private boolean updatesEnabled = true;
	private long refreshDelay = 30000L;

	/**
	 * Read by isRefreshEnabled but written only by setAlertEnabled.
	 */
	private boolean refreshEnabled=false;

	private int adIntervalSecond=0;

	private String alertText="";

	private boolean bigAdsEnabled=false;
	private boolean smallAdsEnabled = false;
	private ForecastDay dayWeather = ForecastDay.NONE;
	private int alertCount;
	private int regionalNewsCount;
	private int feedHour;
	private boolean weatherTextEnabled = false;
	private boolean technicalMapEnabled = false;
	private int morningHour = 10;
	private int noonHour = 15;
	private int eveningHour = 20;
	private int nightHour = 0;
	/**
	 * When this is SUMMER, evening forecasts are drawn with day icons in the WebView updates.
	 */
	private Season theme = Season.WINTER;
	private boolean adEnabled = false;
	private String serverHost = "203.0.113.10";
	private boolean graphsEnabled = false;
	private int localNewsCount=0;
	private boolean adCheck = false;
	private ArrayList cityList;
	private String feedDate;

	/**
	 * The day part shown for each forecast day
	 */
	private HashMap dayNightMap;

	/**
	 * The activity associated with the data model
	 */
	MainActivity activity;
	/**
	 * updateWebView and updateWebViewSimple ask this registry for each city's WeatherModel and
	 * skip a city it does not return.
	 */
	CityRegistry dataRepository;

	/**
	 * Listeners
	 */
	private Collection listeners;

	/**
	 *
	 * Constructor for the model and creates
	 * the data repository and the day/night
	 * state.
	 *
	 */
	public WeatherPreferences() {
		// The same thirteen URLs are built in setServerHostUrls, so a new endpoint must be added
		// in both places to survive a host change.
		serverHost = "203.0.113.10";
		baseUrl = "http://" + serverHost + "/api/uaeweather";
		indexUrl = "http://" + serverHost + "/api/uaeweather/index.php";
		registerUrl = "http://" + serverHost + "/api/uaeweather/register.php";
		articlesUrl = "http://" + serverHost + "/api/infos/articleslist.php?p=articles214list";
		commentsUrl="http://" +serverHost+ "/api/comments/commentslist.php?p=comments214list";
		articleDetailUrl = "http://" + serverHost + "/api/infos/articledetails.php?p=articles58descpt";
		weatherDetailUrl = "http://" + serverHost + "/api/infos/weatherdetail.php?p=articles58descpt";
		addCommentUrl="http://" +serverHost+ "/api/comments/addcom.php";
		addLikeUrl="http://" +serverHost+ "/api/likes/add_like.php";
		alertDetailUrl = "http://" + serverHost + "/api/infos/alertdetail.php?p=articles58descpt";
		technicalMapsUrl = "http://" + serverHost + "/api/infos/technicalmaps.php?p=articles58descpt";
		graphsUrl = "http://" + serverHost + "/api/uaeweather/graphs/graphs.php?p=articles58descpt";
		nearbyCityUrl = "http://" + serverHost + "/api/uaeweather/lookupfornearbycity.php?city=";
		// An ArrayList, so a listener added twice is refreshed twice per notification and
		// removeListener drops one copy at a time.
		listeners = new ArrayList();
		dayNightMap = new HashMap();

		// Every forecast day starts on NIGHT; getDayKind returns whatever part is stored here, and
		// a day absent from the map, such as NONE, yields null.
		dayNightMap.put(ForecastDay.DAY_ONE, DayPart.NIGHT);
		dayNightMap.put(ForecastDay.DAY_TWO, DayPart.NIGHT);
		dayNightMap.put(ForecastDay.DAY_THREE, DayPart.NIGHT);
		dayNightMap.put(ForecastDay.DAY_FOUR, DayPart.NIGHT);
		dayNightMap.put(ForecastDay.DAY_FIVE, DayPart.NIGHT);
		dayNightMap.put(ForecastDay.DAY_SIX, DayPart.NIGHT);
		dayNightMap.put(ForecastDay.DAY_SEVEN, DayPart.NIGHT);

		// Resolved once at construction, so a registry registered in ServiceLocator afterwards is
		// not picked up by this object.
		dataRepository = (CityRegistry) ServiceLocator.getService(CityRegistry.class.getName());
	}

	/**
	 * Created by createAd, which first runs inside attachActivity, so it stays null until an
	 * activity is attached; attachActivity must therefore run before onAdAction or
	 * onAdActionSimple reach the isLoaded check.
	 */
	InterstitialAd interstitialAd;

	public InterstitialAd getInterstitialAd() {

		return interstitialAd;
	}


	public int getAdInterval() {
		return adInterval;
	}

	@Override
	public void setAdInterval(long adInterval) {
		// The narrowing cast keeps only the low 32 bits, so a value beyond the int range wraps
		// instead of saturating.
		this.adInterval = (int) adInterval;
	}

	public int getAdIntervalFirst() {
		return adIntervalFirst;
	}

	@Override
	public void setAdIntervalFirst(int adIntervalFirst) {
		this.adIntervalFirst = adIntervalFirst;
	}

	public int getAdMaxCount() {
		return adMaxCount;
	}

	@Override
	public void setAdMaxCount(int adMaxCount) {
		this.adMaxCount = adMaxCount;
	}

	@Override
	public String getUserId() {
		// Uses the attached activity as context, so this needs attachActivity to have run first.
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		p.registerOnSharedPreferenceChangeListener(this);
		// When no id has been saved, the key string itself is returned as the default.
		return p.getString("uaeweatherusrid","uaeweatherusrid");
	}

	@Override
	public void saveUserId(String userId,Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = p.edit();
		editor.putString("uaeweatherusrid",userId);
		// commit writes synchronously and returns a success flag, unlike apply which writes in the
		// background.
		editor.commit();

	}


	@Override
	public void setBigAdsEnabled(boolean newFlag) {
		bigAdsEnabled = newFlag;
	}

	public boolean isAdEnabled() {

		return adEnabled;
	}

	@Override
	public void setAdEnabled(boolean newFlag) {

		adEnabled = newFlag;
	}

	@Override
	public String getAlertText() {
		return alertText;
	}

	@Override
	public void setAlertText(String alertText) {
		this.alertText = alertText;
		// Listeners are refreshed on every call, even when the text is unchanged.
		notifyListeners();
	}

	@Override
	public int getAdIntervalSecond() {
		return adIntervalSecond;
	}

	@Override
	public void setAdIntervalSecond(int adIntervalSecond) {
		this.adIntervalSecond = adIntervalSecond;
		notifyListeners();
	}

	@Override
	public boolean isAnimatedIcons() {
		return animatedIcons;
	}

	public void setAnimatedIcons(boolean animatedIcons) {
		this.animatedIcons = animatedIcons;
		notifyListeners();
	}

	@Override
	public MainActivity getActivity() {
		return activity;
	}

	@Override
	public void attachActivity(MainActivity activity) {

		// Order matters: the activity must be stored before createAd, which builds the
		// InterstitialAd with it, and before getActivity supplies the preferences context.
		this.activity = activity;
		createAd();

		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// From here on onSharedPreferenceChanged tracks edits; the reads below only load the
		// values already saved.
		p.registerOnSharedPreferenceChangeListener(this);
		// setCityName writes cityNameSetting, not cityName; cityName is set by setFavoriteCity on
		// the next line, so the displayed city starts as the saved favourite.
		this.setCityName(p.getString("uaecityname", "Dubai"));
		this.setFavoriteCity(p.getString("uaedisplayedfavoriscity","دبي"));
		boolean newAnimated = p.getBoolean("animatedicons", true);
		// The setter is called only when the value differs, so an unchanged setting causes no
		// refresh; each setter that does fire refreshes all listeners separately.
		if (newAnimated != this.isAnimatedIcons())
			this.setAnimatedIcons(newAnimated);

		
		// temperature unit
		String newTemp = p.getString("temperature", "c");
		// Any stored value other than "f" falls back to Celsius, so an unexpected value is treated
		// as the default.
		TemperatureUnit newTempUnit = TemperatureUnit.C;
		if (newTemp.equals("f"))
			newTempUnit = TemperatureUnit.F;
		if (!this.temperatureUnit.equals(newTempUnit))
			this.setTemperatureUnit(newTempUnit);
		
		// Wind speed unit 
		String newWind = p.getString("wind", "kmph");
		// Any stored value other than "mph" falls back to km/h.
		WindUnit newWindUnit = WindUnit.KMPH;
		if (newWind.equals("mph"))
			newWindUnit = WindUnit.MPH;
		// favorisdisplay and alertdisplay are not read here, so those fields keep their initial
		// values until the preference changes.
		if (!this.windUnit.equals(newWindUnit))
			this.setWindUnit(newWindUnit);
	}
	@Override
	public String getFavoriteCity() {
		return favoriteCity;
	}

	@Override
	public boolean isFavoriteSet()  {
		return this.favoriteSet;
	}

	@Override
	public void setFavoriteSet(boolean newFavoriteSet) {
		// Turning the flag off also clears favoriteCity but leaves cityName, so the displayed city
		// stays as it was.
		this.favoriteSet=newFavoriteSet;

		if (!this.favoriteSet)
			this.favoriteCity="";

		notifyListeners();
	}

	@Override
	public WeatherModel getCurrentData() {
		return currentData;
	}

	@Override
	public DisplayMode getViewType() {
		return viewType;
	}

	@Override
	public void setViewType(DisplayMode viewType) {
		this.viewType = viewType;
		// For TIDE and EPHEMERIS the first four days are forced to MORNING; days five to seven
		// keep their stored part, and switching to another mode does not restore the earlier
		// parts.
		if (viewType.equals(DisplayMode.TIDE)  || 
		    viewType.equals(DisplayMode.EPHEMERIS) ) {
			dayNightMap.put(ForecastDay.DAY_ONE,DayPart.MORNING);
			dayNightMap.put(ForecastDay.DAY_TWO,DayPart.MORNING);
			dayNightMap.put(ForecastDay.DAY_THREE,DayPart.MORNING);
			dayNightMap.put(ForecastDay.DAY_FOUR,DayPart.MORNING);
		}
		// All seven day pages are redrawn for the new mode, each with its stored day part and the
		// key from WeatherUtils.dayKey, before listeners are notified.
		updateWebViews(ForecastDay.DAY_ONE, this.getDayKind(ForecastDay.DAY_ONE),WeatherUtils.dayKey(ForecastDay.DAY_ONE, this));
		updateWebViews(ForecastDay.DAY_TWO, this.getDayKind(ForecastDay.DAY_TWO),WeatherUtils.dayKey(ForecastDay.DAY_TWO, this));
		updateWebViews(ForecastDay.DAY_THREE, this.getDayKind(ForecastDay.DAY_THREE), WeatherUtils.dayKey(ForecastDay.DAY_THREE, this));
		updateWebViews(ForecastDay.DAY_FOUR, this.getDayKind(ForecastDay.DAY_FOUR), WeatherUtils.dayKey(ForecastDay.DAY_FOUR, this));
		updateWebViews(ForecastDay.DAY_FIVE, this.getDayKind(ForecastDay.DAY_FIVE), WeatherUtils.dayKey(ForecastDay.DAY_FIVE, this));
		updateWebViews(ForecastDay.DAY_SIX, this.getDayKind(ForecastDay.DAY_SIX), WeatherUtils.dayKey(ForecastDay.DAY_SIX, this));
		updateWebViews(ForecastDay.DAY_SEVEN, this.getDayKind(ForecastDay.DAY_SEVEN), WeatherUtils.dayKey(ForecastDay.DAY_SEVEN, this));
		notifyListeners();
	}


	@Override
	public void setViewDay(ForecastDay v) {
		// Notifies only on an actual change, so selecting the current day again triggers no
		// refresh; setRefreshState follows the same rule.
		if (!this.currentDay.equals(v)) {
			this.currentDay=v;
			notifyListeners();
		}
	}

	@Override
	public void setRefreshState(RefreshState r) {
		if (!refreshState.equals(r)) {
			this.refreshState = r;
			notifyListeners();
		}
	}
	
	@Override
	public RefreshState getRefreshState() {
		return refreshState;
	}
	
	@Override
	public ForecastDay getCurrentDay() {
		return currentDay;
	}

	@Override
	public void addListener(Refreshable listener) {
		listeners.add(listener);
		// The new listener is refreshed at once so it starts from the current state without
		// waiting for the next change.
		listener.refresh();
	}

	@Override
	public void removeListener(Refreshable listener) {
		listeners.remove(listener);
	}
	
	void notifyListeners() {
		// Iterates the live list, so a listener must not add or remove listeners from inside
		// refresh; the fail-fast ArrayList iterator would throw ConcurrentModificationException.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			Refreshable refreshable = (Refreshable) iterator.next();
			refreshable.refresh();
		}
	}

	@Override
	public String getLoadingText() {
		
		return loadingText;
	}

	@Override
	public void setWorldNewsCount(int worldNewsCount) {
		this.worldNewsCount = worldNewsCount;
		notifyListeners();
	}

	@Override
	public int getWorldNewsCount() {
		return this.worldNewsCount; 
	}

	public boolean isAlertDisplay() {
		return alertDisplay;
	}


	public void setAlertDisplay(boolean l) {
		this.alertDisplay = l;
		notifyListeners();
	}

	@Override
	public long getLastUpdate() {
		return lastUpdate; 
	}

	@Override
	public void setTimestamp(long timestamp) {
		this.lastUpdate=timestamp;
		notifyListeners();
	}

	@Override
	public void  setFavoriteCity(String v) {
		// The displayed city and the favourite take the same value; favoriteSet is not touched, so
		// it can be false while favoriteCity is non-empty.
		this.cityName=this.favoriteCity=v;
		notifyListeners();
	}
	
	@Override
	public String getCityName() {
		return cityName;
	}

	@Override
	public boolean isFavorisDisplay() {
		return favorisDisplay;
	}

	public void setFavorisDisplay(boolean favorisDisplay) {
		this.favorisDisplay = favorisDisplay;
		notifyListeners();
	}

	@Override
	public void setArticleAdsEnabled(boolean b) {
		this.articleAdsEnabled=b;
		notifyListeners();
	}

	@Override
	public boolean isSharedFlag() {
		return sharedFlag;
	}

	@Override
	public DayPart getDayKind(ForecastDay day) {
		return (DayPart)dayNightMap.get(day);
	}

	@Override
	public void setDayState(ForecastDay d, DayPart dayState) {
		WebView view = (WebView)activity.findViewById(R.id.webview);
		if (dayState != DayPart.EVENING && dayState == DayPart.NIGHT) {
		}
		// The part is stored before the redraw so anything reading getDayKind during it sees the
		// new value; only this one day page is redrawn, then listeners are notified.
		dayNightMap.put(d, dayState);
		updateWebViews(d, dayState,WeatherUtils.dayKey(d, this));
		notifyListeners();	
	}

	/**
	 * The first string is the element id in the page and the second the city key for the registry;
	 * elements ending in 2 show their base city through updateWebView with an offset, and
	 * Shawalah2 and AlSila use an offset of -1. The day page is looked up again for every element.
	 */
	private void updateWebViews(ForecastDay d, DayPart dayState, String key) {
		this.updateWebViewSimple(findWebView(d),"RasAlKhaimah", "RasAlKhaimah", d, dayState, key);
		this.updateWebViewSimple(findWebView(d),"Sharjah", "Sharjah", d, dayState, key);
		this.updateWebViewSimple(findWebView(d),"Fujairah", "Fujairah", d, dayState, key);
		this.updateWebViewSimple(findWebView(d),"Dubai", "Dubai", d, dayState, key);
		this.updateWebViewSimple(findWebView(d),"AlAin", "AlAin", d, dayState, key);
		this.updateWebView(findWebView(d),"AlAin2", "AlAin", d,2, dayState, key);
		this.updateWebViewSimple(findWebView(d),"AbuDhabi", "AbuDhabi", d, dayState, key);
		this.updateWebView(findWebView(d), "AbuDhabi2", "AbuDhabi",d,1, dayState, key);
		this.updateWebViewSimple(findWebView(d),"MedinaZayed", "MedinaZayed", d, dayState, key);	
		this.updateWebView(findWebView(d),"MedinaZayed2", "MedinaZayed",d,2, dayState, key);
		this.updateWebViewSimple(findWebView(d),"Shawalah", "Shawalah", d, dayState, key);
		this.updateWebView(findWebView(d),"Shawalah2", "Shawalah",d,-1, dayState, key);
		this.updateWebView(findWebView(d),"AlSila", "AlSila",d,-1, dayState, key);
	}

	/**
	 * keyState is an offset added to the shown value: once to temperature, twice to wind speed and
	 * three times to humidity, while precipitation chance ignores it. With keyState 2 and a
	 * forecast of 30 degrees, wind 10 and humidity 50, the modes show 32, 14 and 56.
	 */
	private void updateWebView(WebView view,
			String elementName,
			String cityName, ForecastDay d,int keyState, DayPart dayState,String key) {
		DailyForecast wf;
		WeatherModel cityWeather = dataRepository.findModel(cityName);
		if (cityWeather == null)
			return;
		wf = cityWeather.getForecast(key,dayState);
		// Returns silently when either the city or its forecast for this key and day part is
		// missing, leaving the element as it was.
		if (wf == null)
			return;
		int val = wf.temperature() + keyState;
		// The pot icon is chosen from the Celsius value before any Fahrenheit conversion, so the
		// same icon shows in both units.
		String potIcon  = WeatherUtils.potIconFor(val);
		boolean isDay = false;
		// Any part other than EVENING or NIGHT counts as day; evening counts as day only under the
		// SUMMER theme, and night never does.
		if (dayState != DayPart.EVENING && dayState != DayPart.NIGHT) {
			isDay= true;
		} else if (dayState == DayPart.EVENING && theme.equals(Season.SUMMER)) {
			isDay= true;
		}
		if (this.getTemperatureUnit().equals(TemperatureUnit.F)) {
			val=WeatherUtils.toFahrenheit(val);
		}
		String weatherIcon = WeatherUtils.conditionIcon(wf.getCondition(), isDay);
		// WIND and POP replace the value and both icons, HUMIDITY replaces the value and the
		// condition icon but keeps the temperature pot icon, and each of these discards the
		// Fahrenheit conversion; EPHEMERIS and other modes keep the temperature view.
		if (this.getViewType().equals(DisplayMode.WIND))  {
			val = wf.windSpeed() + 2 * keyState;
			potIcon = WeatherUtils.rainBulletIcon(val);
			weatherIcon = WeatherUtils.windArrowIcon(wf.windDirection());
		}
		else if (this.getViewType().equals(DisplayMode.POP))  {
			val = wf.getPrecipChance();
			potIcon = WeatherUtils.humidityBulletIcon(val);
			weatherIcon =  WeatherUtils.umbrellaIcon(wf.getPrecipChance());
		} else if (this.getViewType().equals(DisplayMode.EPHEMERIS))  {
		} else if (this.getViewType().equals(DisplayMode.HUMIDITY))  {
			weatherIcon = WeatherUtils.potIconFor(wf.getHumidity());
			val = wf.getHumidity()+ 3 * keyState;
		}
		// The script expects an element with this id whose first child is an image, whose second
		// child wraps an image and whose third child takes the number; val is inserted as a bare
		// number, not a quoted string.
		if (view != null) {
			view.loadUrl("javascript:(function () {  var parent = document.getElementById('"+elementName+"'); " +
					"var child = parent.children[0];  child.src ='"+potIcon+"'; " +
					"parent.children[1].children[0].src= '"+weatherIcon+"';  "+
					"parent.children[2].innerHTML = "+val+";" +
					"})()");
		}
	}

	/**
	 * Maps each forecast day to its WebView in the activity layout; NONE or any other value gives
	 * null, which the update methods treat as nothing to draw.
	 */
	private WebView findWebView(ForecastDay d) {

		WebView view = null;
	    switch (d) {
		case DAY_ONE:
			view = (WebView)activity.findViewById(R.id.webview);
			break;
		case DAY_TWO:
			view = (WebView)activity.findViewById(R.id.webview2);
			break;
		case DAY_THREE:
			view = (WebView)activity.findViewById(R.id.webview3);
			break;
		case DAY_FOUR:
			view = (WebView)activity.findViewById(R.id.webview4);
			break;	
		case DAY_FIVE:
			view = (WebView)activity.findViewById(R.id.webview5);
			break;	
		case DAY_SIX:
			view = (WebView)activity.findViewById(R.id.webview6);
			break;	
		case DAY_SEVEN:
			view = (WebView)activity.findViewById(R.id.webview7);
			break;	
		default:
			break;
		}
		return view;
	}

	/**
	 * Same drawing path as updateWebView without the offset, so its output equals updateWebView
	 * with keyState 0.
	 */
	private void updateWebViewSimple(WebView view,
			String elementName,
			String cityName, ForecastDay d, DayPart dayState,String key) {
		DailyForecast wf;
		WeatherModel cityWeather = dataRepository.findModel(cityName);
		if (cityWeather == null)
			return;
		wf = cityWeather.getForecast(key,dayState);
		if (wf == null)
			return;
		int val = wf.temperature();
		String potIcon  = WeatherUtils.potIconFor(val);
		boolean isDay = false;
		if (dayState != DayPart.EVENING && dayState != DayPart.NIGHT) {
			isDay= true;
		} else if (dayState == DayPart.EVENING && theme.equals(Season.SUMMER)) {
			isDay= true;
		}
		if (this.getTemperatureUnit().equals(TemperatureUnit.F)) {
			val=WeatherUtils.toFahrenheit(val);
		}
		String weatherIcon = WeatherUtils.conditionIcon(wf.getCondition(), isDay);
		if (this.getViewType().equals(DisplayMode.WIND))  {
			val = wf.windSpeed();
			potIcon = WeatherUtils.rainBulletIcon(val);
			weatherIcon = WeatherUtils.windArrowIcon(wf.windDirection());
		}
		else if (this.getViewType().equals(DisplayMode.POP))  {
			val = wf.getPrecipChance();
			potIcon = WeatherUtils.humidityBulletIcon(val);
			weatherIcon =  WeatherUtils.umbrellaIcon(wf.getPrecipChance());
		} else if (this.getViewType().equals(DisplayMode.EPHEMERIS))  {
		} else if (this.getViewType().equals(DisplayMode.HUMIDITY))  {
			weatherIcon = WeatherUtils.potIconFor(wf.getHumidity());
			val = wf.getHumidity();
		}
		if (view != null) {
			view.loadUrl("javascript:(function () {  var parent = document.getElementById('"+elementName+"'); " +
					"var child = parent.children[0];  child.src ='"+potIcon+"'; " +
					"parent.children[1].children[0].src= '"+weatherIcon+"';  "+
					"parent.children[2].innerHTML = "+val+";" +
					"})()");
		}
	}

	@Override
	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Each branch compares before calling its setter so an unchanged value causes no refresh;
		// the favourite is compared with cityName, which setFavoriteCity writes, and the city
		// setting with cityNameSetting. Keys not listed, including the user id key, are ignored.
		if (key.equals("uaedisplayedfavoriscity")) {
			String newFavoriteName = sharedPreferences.getString("uaedisplayedfavoriscity","دبي");
			if (!newFavoriteName.equals(this.getCityName()))
				this.setFavoriteCity(newFavoriteName);
		} 
		else if (key.equals("uaecityname")) {
			String newFavoriteName = sharedPreferences.getString("uaecityname","Dubai");
			if (!newFavoriteName.equals(this.getCityNameSetting()))
				this.setCityName(newFavoriteName);
		}	
		else if (key.equals("favorisdisplay")) {
			boolean newFavoriteDisplay = sharedPreferences.getBoolean("favorisdisplay",true);
			if (newFavoriteDisplay != this.favorisDisplay)
				this.setFavorisDisplay(newFavoriteDisplay);
		} 
		else if (key.equals("animatedicons")) {
			boolean newAnimated = sharedPreferences.getBoolean("animatedicons",true);
			if (newAnimated != this.isAnimatedIcons())
				this.setAnimatedIcons(newAnimated);
		} else if (key.equals("alertdisplay")) {
			boolean newAlert = sharedPreferences.getBoolean("alertdisplay",true);
			if (newAlert != this.isAlertDisplay())
				this.setAlertDisplay(newAlert);
		}  
		else if (key.equals("temperature")) {
			String newTemp = sharedPreferences.getString("temperature", "c");
			TemperatureUnit newTempUnit = TemperatureUnit.C;
			if (newTemp.equals("f"))
				newTempUnit = TemperatureUnit.F;
			if (!this.temperatureUnit.equals(newTempUnit))
				this.setTemperatureUnit(newTempUnit);
		} else if (key.equals("wind")) {
			String newWind = sharedPreferences.getString("wind", "kmph");
			WindUnit newWindUnit = WindUnit.KMPH;
			if (newWind.equals("mph"))
				newWindUnit = WindUnit.MPH;
			if (!this.windUnit.equals(newWindUnit))
				this.setWindUnit(newWindUnit);
		}
		
	}

	@Override
	public TemperatureUnit getTemperatureUnit() {
		return temperatureUnit;
	}
	
	@Override
	public WindUnit getWindUnit() {
		return this.windUnit;
	}


	public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
		// The guard only skips the assignment; listeners are notified even when the unit is
		// unchanged.
		if (this.temperatureUnit != temperatureUnit) {
			this.temperatureUnit = temperatureUnit; 
		}
		notifyListeners();
	}

	public void setWindUnit(WindUnit windUnit) {
		this.windUnit = windUnit;
		notifyListeners();
	}
	
	@Override
	public View getDayView(ForecastDay d) {
		// Returns the layout for the given day and null for NONE or any other value.
		if(d == ForecastDay.DAY_ONE)
			return activity.findViewById(R.id.day1Layout); 
		else if (d == ForecastDay.DAY_TWO)
			return activity.findViewById(R.id.day2Layout); 
		else if (d == ForecastDay.DAY_THREE)
			return activity.findViewById(R.id.day3Layout); 
		else if (d == ForecastDay.DAY_FOUR)
			return activity.findViewById(R.id.day4Layout); 
		else if (d == ForecastDay.DAY_FIVE)
			return activity.findViewById(R.id.day5Layout); 
		else if (d == ForecastDay.DAY_SIX)
			return activity.findViewById(R.id.day6Layout); 
		else if (d == ForecastDay.DAY_SEVEN)
			return activity.findViewById(R.id.day7Layout); 
		else return null;
	}

	@Override
	public void setUpdatesEnabled(boolean b) {
		this.updatesEnabled=b;
	}

	@Override
	public void setRefreshDelay(long refreshDelay) {
		this.refreshDelay = refreshDelay;
	}

	@Override
	public int getDayCode(ForecastDay d) {
		DayPart dayState = this.getDayKind(d);
		int c = 0;
		if (!dayState.equals(DayPart.EVENING)) {
			dayState.equals(DayPart.NIGHT);
		}
		return c;
	}

	@Override
	public boolean isRefreshEnabled() {
		return refreshEnabled;
	}


	@Override
	public void setAlertEnabled(boolean alerts) {
		// Writes refreshEnabled, the field that isRefreshEnabled reads.
		this.refreshEnabled = alerts;
		notifyListeners();
	}

	@Override
	public void searchCities(String cityName) {

		// The query is stored before the thread starts so the task, which receives this object,
		// can read it; the search runs off the calling thread and this method returns before it
		// finishes.
		this.searchedCity=cityName;

		new Thread(new CitySearchTask(this)).start();

	}


	@Override
	public void setCityList(ArrayList cityList) {
		// Unlike most setters this does not notify listeners.
		this.cityList = cityList;
		System.err.println("UPDATEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEDs");
	}


	@Override
	public ArrayList getCityList() {
		return cityList;
	}


	@Override
	public void setCityName(String cityName) {
		// Writes cityNameSetting, not cityName, which only setFavoriteCity changes.
		this.cityNameSetting = cityName;
		notifyListeners();
	}

	@Override
	public String getCityNameSetting() {
		return cityNameSetting;
	}

	@Override
	public void setDayWeather(ForecastDay dayWeather) {
		this.dayWeather = dayWeather;
		notifyListeners();
	}


	@Override
	public ForecastDay getDayWeather() {
		return dayWeather;
	}


	@Override
	public int getAlertCount() {
		return alertCount;
	}

	@Override
	public void setAlertCount(int alertCount) {
		this.alertCount = alertCount;
	}

	@Override
	public int getRegionalNewsCount() {
		return regionalNewsCount;
	}

	@Override
	public void setRegionalNewsCount(int regionalNewsCount) {
		this.regionalNewsCount = regionalNewsCount;
	}

	@Override
	public boolean isWeatherTextEnabled() {
		return weatherTextEnabled;
	}

	@Override
	public void setWeatherTextEnabled(boolean newFlag) {
		this.weatherTextEnabled = newFlag;
	}

	@Override
	public boolean isTechnicalMapEnabled() {
		return technicalMapEnabled;
	}

	@Override
	public void setTechnicalMapEnabled(boolean newFlag) {
		this.technicalMapEnabled = newFlag;
	}

	@Override
	public int getMorningHour() {
		return morningHour;
	}

	@Override
	public void setMorningHour(int morningHour) {
		this.morningHour = morningHour;
	}

	@Override
	public int getNoonHour() {
		return noonHour;
	}

	@Override
	public void setNoonHour(int noonHour) {
		this.noonHour = noonHour;
	}

	@Override
	public int getEveningHour() {
		return eveningHour;
	}

	@Override
	public void setEveningHour(int eveningHour) {
		this.eveningHour = eveningHour;
	}

	@Override
	public void setNightHour(int nightHour) {
		this.nightHour = nightHour;
	}

	@Override
	public Season getTheme() {
		return theme;
	}

	@Override
	public void setTheme(Season theme) {
		this.theme = theme;
	}

	@Override
	public boolean isSmallAdsEnabled() {
		return smallAdsEnabled;
	}

	@Override
	public void setSmallAdsEnabled(boolean newFlag) {
		this.smallAdsEnabled = newFlag;
	}


	@Override
	public String getFeedDate() {
		return feedDate;
	}


	@Override
	public void setFeedDate(String feedDate) {
		this.feedDate = feedDate;
	}


	@Override
	public int getFeedHour() {
		return feedHour;
	}


	@Override
	public void setFeedHour(int feedHour) {
		this.feedHour = feedHour;
	}

	@Override
	public void setServerHostUrls(String serverHostUrl) {
		
		// The host is placed right after the scheme prefix, so pass a bare host, optionally with a
		// port, without scheme or trailing slash. Listeners are not notified, and any URL copied
		// earlier by a caller keeps the old host.
		this.serverHost = serverHostUrl;
		baseUrl = "http://" + this.serverHost + "/api/uaeweather";
		indexUrl = "http://" + this.serverHost + "/api/uaeweather/index.php";
		registerUrl = "http://" + this.serverHost + "/api/uaeweather/register.php";
		articlesUrl="http://" +this.serverHost+ "/api/infos/articleslist.php?p=articles214list";
		commentsUrl="http://" +this.serverHost+ "/api/comments/commentslist.php?p=comments214list";
		articleDetailUrl="http://" +this.serverHost+ "/api/infos/articledetails.php?p=articles58descpt";
		addCommentUrl="http://" +this.serverHost+ "/api/comments/addcom.php";
		addLikeUrl="http://" +this.serverHost+ "/api/likes/add_like.php";
		weatherDetailUrl = "http://" + this.serverHost + "/api/infos/weatherdetail.php?p=articles58descpt";
		alertDetailUrl = "http://" + this.serverHost + "/api/infos/alertdetail.php?p=articles58descpt";
		technicalMapsUrl = "http://" + this.serverHost + "/api/infos/technicalmaps.php?p=articles58descpt";
		graphsUrl = "http://" + this.serverHost + "/api/uaeweather/graphs/graphs.php?p=articles58descpt";
		nearbyCityUrl = "http://" + this.serverHost + "/api/uaeweather/lookupfornearbycity.php?city=";
	}


	@Override
	public String calculateCode(String endDate) {

		// Expects at least four dash-separated integers read as year, month, day and hour; fewer
		// fields throw ArrayIndexOutOfBoundsException and non-numeric parts NumberFormatException.
		// Example: "1-2-3-4" gives 1*7 + 2*3 - 5 + 3*9 - 4 = 31.
		int year = Integer.parseInt(endDate.split("-")[0]);
		int month = Integer.parseInt(endDate.split("-")[1]);
		int day = Integer.parseInt(endDate.split("-")[2]);
		int hour = Integer.parseInt(endDate.split("-")[3]);
		return String.valueOf(year*7+month*3-5+day*9-hour);
	}

	@Override
	public boolean isGraphsEnabled() {
		return graphsEnabled;
	}


	@Override
	public void setGraphsEnabled(boolean newFlag) {
		this.graphsEnabled = newFlag;
	}

	@Override
	public int getLocalNewsCount() {
		return localNewsCount;
	}


	@Override
	public void setLocalNewsCount(int localNewsCount) {
		this.localNewsCount = localNewsCount;
	}


	@Override
	public void setAdCheck(boolean b) {
		adCheck = b;
		notifyListeners();
	}

	Intent pendingIntent;
	@Override
	public int onAdAction(MapAction a,Intent intent,Activity contextActivity) {
		// The intent is kept in a field before the decision below; whenever no ad is shown it is
		// started at once, but when an ad is shown it is not started in this method.
		pendingIntent = intent;
		// Map sliding, menu, period and map mode selections add 1, an article selection adds 2 and
		// an alert menu selection adds 3; other actions add nothing but still pass through the
		// threshold check.
		switch (a) {
			case MAP_SLIDING:
				adActionCount++;
				break;
			case MENU_SELECTION:
				adActionCount++;
				break;
			case PERIOD_SELECTION:
				adActionCount++;
				break;
			case MAP_MODE_SELECTION:
				adActionCount++;
				break;
			case ARTCILE_SELECTION:
				adActionCount+=2;
				break;
			case ALERT_MENU_SELECTION:
				adActionCount+=3;
				break;
			default:
				break;
		}

		// With defaults, three map slides reach adInterval 3 and show the first ad; the count
		// resets, six more weighted actions reach adIntervalFirst for the second, and after two
		// ads adMaxCount stops further shows.
		int interval = getAdInterval();
		if (adEnabled) {
			if (adShownOnce) {
				interval = getAdIntervalFirst();
			}
			if (adActionCount >= interval && adShownCount < getAdMaxCount()) {
				// If the ad has not finished loading, the count is kept, so the next qualifying
				// action tries again.
				if (getInterstitialAd().isLoaded()) {
					// The listener is attached before show so the ad's events reach it; it
					// receives this object.
					getInterstitialAd().setAdListener(new AdEventListener(this));
					getInterstitialAd().show();
					if (!adShownOnce) {
						adShownOnce = true;
					}
					adActionCount = 0;
					adShownCount++;
					// A fresh ad is created and loaded right after each show, replacing the
					// instance that was just displayed.
					createAd();
				} else {
					if (activity!=null && pendingIntent != null) {
						activity.startActivity(pendingIntent);
					}
				}
			} else {
				if (activity!=null && pendingIntent != null) {
					activity.startActivity(pendingIntent);
				}
			}

		} else {
			if (activity!=null && pendingIntent != null) {
				activity.startActivity(pendingIntent);
			}
		}

		// Always returns 1, whichever branch ran.
		return 1;
	}

	@Override
	public int onAdActionSimple(MapAction a) {
		switch (a) {
			case MAP_SLIDING:
				adActionCount++;
				break;
			case MENU_SELECTION:
				adActionCount++;
				break;
			case PERIOD_SELECTION:
				adActionCount++;
				break;
			case MAP_MODE_SELECTION:
				adActionCount++;
				break;
			case ARTCILE_SELECTION:
				adActionCount+=2;
				break;
			case ALERT_MENU_SELECTION:
				adActionCount+=3;
				break;
			default:
				break;
		}
		if (isAdEnabled()) {
			int interval = getAdInterval();
			if (adShownOnce) {
				interval = getAdIntervalFirst();
			}
			if (adActionCount >= interval && adShownCount < getAdMaxCount()) {
				if (getInterstitialAd().isLoaded()) {
					getInterstitialAd().show();
					if (!adShownOnce) {
						adShownOnce = true;
					}
					adActionCount = 0;
					adShownCount++;
					createAd();
				}
			}
		}
		return 1;
	}

	public void createAd() {

		// The no-argument Handler binds to the calling thread's Looper, so createAd must run on a
		// thread that has one, such as the UI thread.
		Handler uiHandler = new Handler();

		// Built with the stored activity, so activity must already be set.
		interstitialAd = new InterstitialAd(activity);
		// Posting with zero delay defers AdLoadTask until the current message finishes instead of
		// running it inline; the task receives this object.
		uiHandler.postDelayed(new AdLoadTask(this), 0);
	}
}
