/*
 * Shows one forecast day's weather as four period panels (morning, noon, evening, night) under a
 * date heading and a city name. The day comes from the dayKey layout attribute, read in the
 * constructors and turned into a ForecastDay in initViews. refresh finds the selected city's model
 * in the registry and feeds it to the four panels, or asks the registry and waits for
 * onModelAvailable if the model is not there yet. A click fades the layout out, and when the click
 * animation ends the controller's day selection is set to NONE.
 */
package com.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.model.CityRegistry;
import com.apps.model.ModelListener;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.ModelHost;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherModel;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.seltevex.uaeweather.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as click and animation listener for itself, and as a model listener both on the controller
 * and on the WeatherModel it currently holds.
 */
public class SearchLayout extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener, Refreshable, ModelListener, ModelHost
{
  SimplePeriodWeatherDataView morningView;
  SimplePeriodWeatherDataView noonView;
  SimplePeriodWeatherDataView eveningView;
  SimplePeriodWeatherDataView nightView;
  private ArrayList periodViews;
  /**
   * The model this view is registered on; refresh and setWeatherDataModel remove this view from
   * the previous model before taking another.
   */
  private WeatherModel weatherDataModel;
  private WeatherController settings;
  private CityRegistry weatherLoader;
  private Animation clickAnimation;
  private Animation fadeOutAnimation;
  private TextView dateText;
  private TextView cityText;
  private Typeface typeface;
  /**
   * The one-argument constructor keeps this default, while the attribute constructors overwrite
   * it, possibly with null.
   */
  private String dayKey = "day1";

  public SearchLayout(Context paramContext)
  {
    super(paramContext);
    initViews();
  }

  public SearchLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.SearchLayout, 0, 0);
    // The day key is null when the attribute is absent, which initViews handles.
    this.dayKey = localTypedArray.getString(R.styleable.SearchLayout_dayKey);
    localTypedArray.recycle();
    initViews();
  }

  public SearchLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.SearchLayout, 0, 0);
    this.dayKey = localTypedArray.getString(R.styleable.SearchLayout_dayKey);
    localTypedArray.recycle();
    initViews();
  }

  private void initViews()
  {
    // Inflation must come first, since every findViewById below looks inside the inflated layout.
    inflate(getContext(), R.layout.weatherdetaillayout, this);
    this.typeface = Typeface.createFromAsset(getContext().getAssets(), "Midan.ttf");
    this.weatherLoader = ((CityRegistry)ServiceLocator.instance.getService(CityRegistry.class.getName()));
    // The controller must be resolved before the addListener call and the two animation loads,
    // which use its activity as context.
    this.settings = ((WeatherController)ServiceLocator.instance.getService(WeatherPreferences.class.getName()));
    if (this.dayKey == null)
      this.dayKey = "day1";
    this.morningView = ((SimplePeriodWeatherDataView)findViewById(R.id.weatherdetail_morning));
    // Each panel gets the same day; the date heading is not set here but on the next refresh.
    this.morningView.setDay(parseDay(this.dayKey));
    this.noonView = ((SimplePeriodWeatherDataView)findViewById(R.id.weatherdetail_noon));
    this.noonView.setDay(parseDay(this.dayKey));
    this.eveningView = ((SimplePeriodWeatherDataView)findViewById(R.id.weatherdetail_evening));
    this.eveningView.setDay(parseDay(this.dayKey));
    this.nightView = ((SimplePeriodWeatherDataView)findViewById(R.id.weatherdetail_night));
    this.nightView.setDay(parseDay(this.dayKey));
    this.dateText = ((TextView)findViewById(R.id.weatherdetail_text));
    this.dateText.setTypeface(this.typeface);
    this.dateText.setTextColor(Color.WHITE);
    this.cityText = ((TextView)findViewById(R.id.weatherdetail_text_city));
    this.cityText.setTypeface(this.typeface);
    this.cityText.setTextColor(Color.WHITE);
    this.morningView.setPeriod(DayPart.MORNING);
    this.noonView.setPeriod(DayPart.NOON);
    this.eveningView.setPeriod(DayPart.EVENING);
    this.nightView.setPeriod(DayPart.NIGHT);
    // The seventh day shows only three panels, with the night panel removed from layout.
    if (this.dayKey.equals("day7"))
    {
      this.nightView.setVisibility(View.GONE);
    }
    // Registers this view with the controller, until the view leaves its screen.
    this.settings.addListener(this);
    this.clickAnimation = AnimationUtils.loadAnimation(this.settings.getActivity(), R.anim.image_click);
    this.fadeOutAnimation = AnimationUtils.loadAnimation(this.settings.getActivity(), R.anim.fadeout);
  }

  /**
   * Maps "current" and "day1" to "day7" to ForecastDay values, and any other key to NONE. The key
   * must be non-null, which initViews ensures.
   */
  private ForecastDay parseDay(String paramString)
  {
    ForecastDay localForecastDay;
    if (paramString.equals("current"))
      localForecastDay = ForecastDay.CURRENT;
    else if (paramString.equals("day1"))
      localForecastDay = ForecastDay.DAY_ONE;
    else if (paramString.equals("day2"))
      localForecastDay = ForecastDay.DAY_TWO;
    else if (paramString.equals("day3"))
      localForecastDay = ForecastDay.DAY_THREE;
    else if (paramString.equals("day4"))
      localForecastDay = ForecastDay.DAY_FOUR;
    else if (paramString.equals("day5"))
      localForecastDay = ForecastDay.DAY_FIVE;
    else if (paramString.equals("day6"))
      localForecastDay = ForecastDay.DAY_SIX;
    else if (paramString.equals("day7"))
      localForecastDay = ForecastDay.DAY_SEVEN;
    else
      localForecastDay = ForecastDay.NONE;
    return localForecastDay;
  }

  /**
   * Taken off its screen for good (the screen is closed or made anew), the view stops listening.
   */
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.settings.removeListener(this);
  }

  @Override
  public void refresh()
  {
    // The labels are rewritten on every refresh, even when no city is selected.
    this.cityText.setText(this.settings.getCityName());
    this.dateText.setText(dayLabel(parseDay(this.dayKey)));
    String cityName = this.settings.getCityNameSetting();
    // With an empty city setting the held model and panels are left as they are.
    if (!cityName.equals(""))
    {
      if ((this.weatherDataModel == null) || (this.weatherDataModel != null))
      {
        // Unregistering first means only one model at a time sends updates to this view.
        if (this.weatherDataModel != null)
          this.weatherDataModel.removeListener(this);
        this.weatherDataModel = this.weatherLoader.findModel(cityName);
        // The registry may not have this city's model yet. In that case this view listens on the
        // registry and takes the model in onModelAvailable.
        if (this.weatherDataModel == null)
        {
          this.weatherLoader.requestModel(this);
        }
        else
        {
          this.weatherDataModel.addListener(this);
          updateModel(this.weatherDataModel);
          // The panels show the model's present contents at once, and only then is the model asked
          // to update.
          this.weatherDataModel.requestUpdate();
        }
      }
    }
  }

  @Override
  public void updateModel(WeatherModel paramWeatherModel)
  {
    // All four panels share one model and pick out their own day and period from it. forceLayout
    // marks the layout to be measured again.
    this.morningView.setModel(paramWeatherModel);
    this.noonView.setModel(paramWeatherModel);
    this.eveningView.setModel(paramWeatherModel);
    this.nightView.setModel(paramWeatherModel);
    forceLayout();
  }

  /**
   * Changes only the panels' day; dayKey is unchanged, so the date heading still follows dayKey on
   * the next refresh.
   */
  public void setDay(ForecastDay paramForecastDay)
  {
    this.morningView.setDay(paramForecastDay);
    this.noonView.setDay(paramForecastDay);
    this.eveningView.setDay(paramForecastDay);
    this.nightView.setDay(paramForecastDay);
  }

  @Override
  public void onModelAvailable(WeatherModel paramWeatherModel)
  {
    // Accepts a loaded model only while none is held and it belongs to the currently selected
    // city, the city setting that refresh looks up.
    if ((this.weatherDataModel == null) && (paramWeatherModel.getCityName().equals(this.settings.getCityNameSetting())))
    {
      this.weatherDataModel = paramWeatherModel;
      this.weatherDataModel.addListener(this);
      updateModel(this.weatherDataModel);
    }
  }

  public void setWeatherDataModel(WeatherModel paramWeatherModel)
  {
    if (this.weatherDataModel != null)
      this.weatherDataModel.removeListener(this);
    // A null argument only unregisters this view from the held model.
    if (paramWeatherModel != null)
    {
      paramWeatherModel.addListener(this);
      updateModel(paramWeatherModel);
      // The field is set after the panels are filled.
      this.weatherDataModel = paramWeatherModel;
    }
  }

  @Override
  public void onClick(View view)
  {
    // Only the click animation reports back here, so onAnimationEnd runs when the tapped view's
    // animation ends, not when the layout's fade ends.
    this.clickAnimation.setAnimationListener(this);
    startAnimation(this.fadeOutAnimation);
    view.startAnimation(this.clickAnimation);
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Setting the day to NONE clears the controller's day selection after the tap.
    this.settings.setDayWeather(ForecastDay.NONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  private String getDate()
  {
    Date localDate = new Date();
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM/dd/yy");
    return localSimpleDateFormat.format(localDate);
  }

  /**
   * Starts from the controller's feed date, or from the current time if it cannot be parsed, then
   * adds whole days and formats the result as a short weekday name and day of month in the ar-SA
   * locale.
   */
  public String formatDate(int dayOffset)
  {
    Date date = new Date();
    Locale locale = new Locale("ar", "SA");
    SimpleDateFormat dayFormat = new SimpleDateFormat(" EEE d", locale);
    try
    {
      SimpleDateFormat feedDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
      // The feed date is parsed with English digits in year-month-day form, so the locale does not
      // affect parsing.
      date = feedDateFormat.parse(this.settings.getFeedDate());
    }
    catch (ParseException e)
    {
      // An empty or malformed date leaves today's date in place.
      e.printStackTrace();
    }
    // The offset is in days, in int arithmetic: offset 2 adds 2 × 86,400,000 = 172,800,000 ms.
    // Offsets up to 24 stay within int range.
    return dayFormat.format(date.getTime() + dayOffset * 60 * 60 * 1000 * 24);
  }

  /**
   * DAY_ONE to DAY_SEVEN use offsets 0 to 6 from the feed date, CURRENT gets a fixed word, and
   * NONE gives an empty label.
   */
  public String dayLabel(ForecastDay paramForecastDay)
  {
    String str;
    switch (paramForecastDay)
    {
    case CURRENT:
      str = "Maintenant";
      break;
    case DAY_ONE:
      str = formatDate(0);
      break;
    case DAY_TWO:
      str = formatDate(1);
      break;
    case DAY_THREE:
      str = formatDate(2);
      break;
    case DAY_FOUR:
      str = formatDate(3);
      break;
    case DAY_FIVE:
      str = formatDate(4);
      break;
    case DAY_SIX:
      str = formatDate(5);
      break;
    case DAY_SEVEN:
      str = formatDate(6);
      break;
    default:
      str = "";
    }
    return str;
  }
}
