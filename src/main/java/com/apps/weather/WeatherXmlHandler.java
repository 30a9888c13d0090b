/*
 * Parses the full weather feed with SAX and writes the results into shared services fetched from
 * ServiceLocator. The weatherdata root sets the app settings on WeatherController: feed date, ads,
 * alerts, day-part hours, theme, feature flags and news counts. It also loads per-day moon,
 * coefficient and fishing values for up to seven days into IlluminationCalculator. A city element
 * registers a DefaultCity, a data element attaches a DayForecast to the current city, and a d
 * element files a DailyForecast into the current day by hour. cityName and dayName carry that
 * context, so the feed must nest elements as city, then data, then d. If the version does not
 * match, SAXException stops the parse. endDocument then stores the user id.
 */
package com.apps.weather;

import android.content.Context;

import com.apps.model.City;
import com.apps.model.CityRegistry;
import com.apps.model.DailyForecast;
import com.apps.model.DayForecast;
import com.apps.model.DayPart;
import com.apps.model.DefaultCity;
import com.apps.model.ForecastDay;
import com.apps.model.IlluminationCalculator;
import com.apps.model.MoonPhase;
import com.apps.model.Season;
import com.apps.model.TextDetail;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherXmlHandler extends DefaultHandler {

    /**
     * This field is set again at each city and data element. The d branch uses it without a new
     * lookup, so a city or data element must come first.
     */
    private CityRegistry cities;
    /**
     * Taken from the root's usrid attribute. It is stored only in endDocument, which runs only
     * when the parse finishes without an exception.
     */
    private String userId;

    /**
     * Set by the latest city and data elements. d records are filed under these names.
     */
    private String cityName = "";
    private String dayName = "";
    private String date = "";

    /**
     * The feed version must equal this exactly. A missing version attribute also fails, because
     * "2.0".equals(null) is false.
     */
    private String apiVersion = "2.0";
    private Context context;

    public WeatherXmlHandler(Context context) {
        this.context = context;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
        ((WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName())).saveUserId(userId, context);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

        if (localName.equals("weatherdata")) {
            // The root element carries every global setting as an attribute.
            // Integer.parseInt(null) throws NumberFormatException, so any required numeric
            // attribute that is missing aborts the parse.
            WeatherController model = ((WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName()));
            // Set the Weather creation date for later reference
            String v = atts.getValue("version");
            // The feed date and hour are stored before the version check. A feed with the wrong
            // version still updates them before the exception is thrown.
            model.setFeedDate(atts.getValue("date"));
            model.setFeedHour(Integer.parseInt(atts.getValue("hour")));
            Date fd = new Date();
            SimpleDateFormat idf = new SimpleDateFormat("yyyy-MM-dd");
            idf.setTimeZone(TimeZone.getTimeZone("GMT"));

            if (!apiVersion.equals(v)) {
                throw new SAXException("Wrong API version");
            }

            // Configure the global ad values; the interval is in milliseconds
            String ad = atts.getValue("ad");
            if (ad == null || ad.equals("no")) {
                model.setAdEnabled(false);
                model.setAdInterval(3600000L);
            } else if (ad != null && ad.equals("infinite")) {
                model.setAdEnabled(true);
                model.setAdInterval(3600000L);
            } else if (ad != null) {
                model.setAdEnabled(true);
                model.setAdInterval(Integer.parseInt(ad) * 1000);
            }

            // Each flag is enabled only by the exact value "1". Any other value, or a missing
            // attribute, disables it.
            if ("1".equals(atts.getValue("adsmall"))) {
                model.setSmallAdsEnabled(true);
            } else {
                model.setSmallAdsEnabled(false);
            }

            if ("1".equals(atts.getValue("adbig"))) {
                model.setBigAdsEnabled(true);
            } else {
                model.setBigAdsEnabled(false);
            }
            if ("1".equals(atts.getValue("adarticles"))) {
                model.setArticleAdsEnabled(true);
            } else {
                model.setArticleAdsEnabled(false);
            }
            model.setAlertCount(Integer.parseInt(atts.getValue("weatheralert")));
            model.setAlertText(atts.getValue("alert"));

            // These four hours are stored as given. This handler does not use them to classify d
            // records; it matches hr against fixed strings.
            model.setMorningHour(Integer.parseInt(atts.getValue("morninghour")));
            model.setNoonHour(Integer.parseInt(atts.getValue("noonhour")));
            model.setEveningHour(Integer.parseInt(atts.getValue("eveninghour")));
            model.setNightHour(Integer.parseInt(atts.getValue("nighthour")));

            // Only WINTER, in any letter case, picks the winter theme, and every other value gives
            // SUMMER. The attribute must be present because it is dereferenced directly.
            if (atts.getValue("season").equalsIgnoreCase("WINTER")) {
                model.setTheme(Season.WINTER);
            } else {
                model.setTheme(Season.SUMMER);
            }

            if ("1".equals(atts.getValue("weathertext"))) {
                model.setWeatherTextEnabled(true);
            } else {
                model.setWeatherTextEnabled(false);
            }

            if ("1".equals(atts.getValue("technicalmap"))) {
                model.setTechnicalMapEnabled(true);
            } else {
                model.setTechnicalMapEnabled(false);
            }

            if ("1".equals(atts.getValue("graphsdisplay"))) {
                model.setGraphsEnabled(true);
            } else {
                model.setGraphsEnabled(false);
            }

            model.setAdMaxCount(Integer.parseInt(atts.getValue("maxbigads")));

            model.setAdIntervalFirst(Integer.parseInt(atts.getValue("actionsadtrigger1")));
            model.setAdIntervalSecond(Integer.parseInt(atts.getValue("actionsadtrigger2")));

            model.setLocalNewsCount(Integer.parseInt(atts.getValue("localnews")));

            // Regional news is optional
            String regionalNews = atts.getValue("regionalnews");
            // Regional news is the only optional count. If it is absent, no setter is called.
            if (regionalNews != null) {
                model.setRegionalNewsCount(Integer.parseInt(regionalNews));
            }
            model.setWorldNewsCount(Integer.parseInt(atts.getValue("worldnews")));

            userId = atts.getValue("usrid");
            // Attributes with suffixes 1 to 7 map to DAY_ONE through DAY_SEVEN. Each is optional,
            // and when one is absent its setter is not called.
            IlluminationCalculator illu = ((IlluminationCalculator) ServiceLocator.getService(IlluminationCalculator.class.getName()));

            String moonIllumination = atts.getValue("moonillumination1");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_ONE, Integer.parseInt(moonIllumination));
            }

            moonIllumination = atts.getValue("moonillumination2");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_TWO, Integer.parseInt(moonIllumination));
            }
            moonIllumination = atts.getValue("moonillumination3");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_THREE, Integer.parseInt(moonIllumination));
            }
            moonIllumination = atts.getValue("moonillumination4");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_FOUR, Integer.parseInt(moonIllumination));
            }
            moonIllumination = atts.getValue("moonillumination5");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_FIVE, Integer.parseInt(moonIllumination));
            }
            moonIllumination = atts.getValue("moonillumination6");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_SIX, Integer.parseInt(moonIllumination));
            }
            moonIllumination = atts.getValue("moonillumination7");
            if (moonIllumination != null) {
                illu.setMoonIllumination(ForecastDay.DAY_SEVEN, Integer.parseInt(moonIllumination));
            }

            // valueOf needs the exact name of a MoonPhase constant and throws
            // IllegalArgumentException for any other text.
            String moonPhase = atts.getValue("moonphase1");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_ONE, MoonPhase.valueOf(moonPhase));
            }
            moonPhase = atts.getValue("moonphase2");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_TWO, MoonPhase.valueOf(moonPhase));
            }
            moonPhase = atts.getValue("moonphase3");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_THREE, MoonPhase.valueOf(moonPhase));
            }
            moonPhase = atts.getValue("moonphase4");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_FOUR, MoonPhase.valueOf(moonPhase));
            }
            moonPhase = atts.getValue("moonphase5");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_FIVE, MoonPhase.valueOf(moonPhase));
            }
            moonPhase = atts.getValue("moonphase6");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_SIX, MoonPhase.valueOf(moonPhase));
            }
            moonPhase = atts.getValue("moonphase7");
            if (moonPhase != null) {
                illu.setMoonPhase(ForecastDay.DAY_SEVEN, MoonPhase.valueOf(moonPhase));
            }

            // Coefficients follow the same per-day, optional pattern as the moon values.
            String coef1 = atts.getValue("coef1");
            if (coef1 != null) {
                illu.setCoefficient(ForecastDay.DAY_ONE, Integer.parseInt(coef1));
            }
            String coef2 = atts.getValue("coef2");
            if (coef2 != null) {
                illu.setCoefficient(ForecastDay.DAY_TWO, Integer.parseInt(coef2));
            }
            String coef = atts.getValue("coef3");
            if (coef != null) {
                illu.setCoefficient(ForecastDay.DAY_THREE, Integer.parseInt(coef));
            }
            coef = atts.getValue("coef4");
            if (coef != null) {
                illu.setCoefficient(ForecastDay.DAY_FOUR, Integer.parseInt(coef));
            }
            coef = atts.getValue("coef5");
            if (coef != null) {
                illu.setCoefficient(ForecastDay.DAY_FIVE, Integer.parseInt(coef));
            }
            coef = atts.getValue("coef6");
            if (coef != null) {
                illu.setCoefficient(ForecastDay.DAY_SIX, Integer.parseInt(coef));
            }
            coef = atts.getValue("coef7");
            if (coef != null) {
                illu.setCoefficient(ForecastDay.DAY_SEVEN, Integer.parseInt(coef));
            }

            // Fishing indexes also follow that pattern, one per forecast day.
            String fishingIndex = atts.getValue("fishing1");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_ONE, Integer.parseInt(fishingIndex));
            }
            fishingIndex = atts.getValue("fishing2");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_TWO, Integer.parseInt(fishingIndex));
            }
            fishingIndex = atts.getValue("fishing3");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_THREE, Integer.parseInt(fishingIndex));
            }
            fishingIndex = atts.getValue("fishing4");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_FOUR, Integer.parseInt(fishingIndex));
            }
            fishingIndex = atts.getValue("fishing5");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_FIVE, Integer.parseInt(fishingIndex));
            }
            fishingIndex = atts.getValue("fishing6");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_SIX, Integer.parseInt(fishingIndex));
            }
            fishingIndex = atts.getValue("fishing7");
            if (fishingIndex != null) {
                illu.setFishingIndex(ForecastDay.DAY_SEVEN, Integer.parseInt(fishingIndex));

            }
        } else if (localName.equals("city")) {
            // We have a city element
            City city = new DefaultCity();
            // This city becomes the target for the data elements that follow, until the next city
            // element.
            cityName = atts.getValue("name");
            city.setName(atts.getValue("name"));
            cities = ((CityRegistry) ServiceLocator.getService(CityRegistry.class.getName()));
            cities.addCity(city.getName(), city);
        } else if (localName.equals("data")) {
            // New set of data
            DayForecast day = new DayForecast();
            // dayName and date come from this element. The day is added to the current city under
            // dayName, so d records can find it later by that name.
            dayName = atts.getValue("day");
            date = atts.getValue("date");
            cities = ((CityRegistry) ServiceLocator.getService(CityRegistry.class.getName()));
            cities.getCity(cityName).addDay(dayName, date, day);
            day.setSunrise(atts.getValue("sunrise"));
            day.setSunset(atts.getValue("sunset"));

            // Each optional text detail keeps its raw text together with a level that
            // WeatherUtils.levelFromValue derives from that same text.
            if (atts.getValue("td1") != null) {
                day.setTextDetail1(new TextDetail(atts.getValue("td1"), WeatherUtils.levelFromValue(atts.getValue("td1"))));
            }
            if (atts.getValue("td2") != null) {
                day.setTextDetail2(new TextDetail(atts.getValue("td2"), WeatherUtils.levelFromValue(atts.getValue("td2"))));
            }
            if (atts.getValue("td3") != null) {
                day.setTextDetail3(new TextDetail(atts.getValue("td3"), WeatherUtils.levelFromValue(atts.getValue("td3"))));
            }
            if (atts.getValue("td4") != null) {
                day.setTextDetail4(new TextDetail(atts.getValue("td4"), WeatherUtils.levelFromValue(atts.getValue("td4"))));
            }
        } else if (localName.equals("d")) {
            // A new forecast record for one part of the day
            DailyForecast forecast = new DailyForecast();
            // cd, tp, hm, sp, dir, p, qpf and hr are all read directly. dir is given in degrees
            // and turned into a direction by WeatherUtils.windFromDegrees.
            forecast.setCondition(WeatherUtils.conditionFromText(atts.getValue("cd")));
            forecast.setTemperature(Integer.parseInt(atts.getValue("tp")));

            forecast.setDay(dayName);
            forecast.setHumidity(Integer.parseInt(atts.getValue("hm")));
            forecast.setWindSpeed(Integer.parseInt(atts.getValue("sp")));
            forecast.setWindDirection(WeatherUtils.windFromDegrees(Integer.parseInt(atts.getValue("dir"))));

            forecast.setPrecipitationChance(Integer.parseInt(atts.getValue("p")));
            forecast.setPrecipitationAmount(Float.parseFloat(atts.getValue("qpf")));

            // The alert flags use substring matching, so "wind,flood" sets both. Without alrt,
            // both flags keep the DailyForecast defaults.
            String alert = atts.getValue("alrt");
            if (alert != null) {
                if (alert.contains("wind")) {
                    forecast.setWindAlert(true);
                }
                if (alert.contains("flood")) {
                    forecast.setFloodAlert(true);
                }
            }

            // The current day is looked up by the current cityName and dayName.
            DayForecast day = cities.getCity(cityName).getDay(dayName);
            // Four hr values map to day parts: "00" is NIGHT, "06" MORNING, "12" NOON and "18"
            // EVENING. A record with any other hour, such as "09", is built but never stored.
            String hour = atts.getValue("hr");
            if (hour.equalsIgnoreCase("06")) {
                forecast.setDayPart(DayPart.MORNING);
                day.putForecast(DayPart.MORNING, forecast);
            } else if (hour.equalsIgnoreCase("00")) {
                forecast.setDayPart(DayPart.NIGHT);
                day.putForecast(DayPart.NIGHT, forecast);
            } else if (hour.equalsIgnoreCase("18")) {
                forecast.setDayPart(DayPart.EVENING);
                day.putForecast(DayPart.EVENING, forecast);
            } else if (hour.equalsIgnoreCase("12")) {
                forecast.setDayPart(DayPart.NOON);
                day.putForecast(DayPart.NOON, forecast);
            }

        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    }
}
