/*
 * Turns raw forecast data into what the screens show. Feed text and codes become WeatherCondition,
 * WindDirection, ForecastDay and Level values. Those values, and plain numbers such as humidity,
 * rain chance and UV, become asset icon paths, drawable or color resource ids, hex colors and
 * French labels. Every member is static, and the wind-name map is built once when the class loads
 * and is then read by windFromName. The date helpers parse and format yyyy-MM-dd strings, and on a
 * ParseException they print the stack trace and carry on from the current time rather than
 * throwing.
 */
package com.apps.service;

import android.content.Context;
import android.content.res.Resources;

import com.apps.articles.ArticleField;
import com.apps.model.WindDirection;
import com.apps.model.WeatherController;
import com.apps.model.MoonPhase;
import com.apps.model.DayPart;
import com.apps.model.Level;
import com.apps.model.WeatherCondition;
import com.apps.model.ForecastDay;
import com.seltevex.uaeweather.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Declared abstract and holding only static members, so callers use it only through static calls
 * such as WeatherUtils.windFromName(...).
 */
public abstract class WeatherUtils {

	public static String language = "fr";

	private final static Vector plainLetters = buildAccentTable();

	private final static HashMap cityNames = buildCityMap();
	/**
	 * Filled by buildWindMap during class initialisation and only read afterwards; windFromName
	 * looks keys up here after stripping spaces.
	 */
	private final static HashMap windByName = buildWindMap();
	private final static HashMap stateCache = newStateCache();
	private final static HashMap resultCache = newResultCache();
	private final static HashMap entryCache = newEntryCache();

	/**
	 * Picks a pot icon from humidity bands with exclusive bounds: 61–79 gives pot75, 41–60 gives
	 * pot50, 16–29 gives pot25, and every other value reaches the final else and gets pot10. For
	 * example, 70 gives pot75 and 45 gives pot50.
	 */
	public static String potIconFor(int humidity) {
		if (humidity < 80 && humidity > 60) {
			return "icons/pot75.png";
		} else if (humidity <= 60 && humidity > 40) {
			return "icons/pot50.png";
		} else if (humidity < 30 && humidity > 15) {
			return "icons/pot25.png";
		} else {
			return "icons/pot10.png";
		}
	}

	private static Vector buildAccentTable() {
		Vector letters = new Vector();

		letters.add(new String("A"));
		letters.add(new String("A"));
		letters.add(new String("A"));
		letters.add(new String("A"));
		letters.add(new String("A"));
		letters.add(new String("A"));
		letters.add(new String("AE"));
		letters.add(new String("C"));
		letters.add(new String("E"));
		letters.add(new String("E"));
		letters.add(new String("E"));
		letters.add(new String("E"));
		letters.add(new String("I"));
		letters.add(new String("I"));
		letters.add(new String("I"));
		letters.add(new String("I"));
		letters.add(new String("D"));
		letters.add(new String("N"));
		letters.add(new String("O"));
		letters.add(new String("O"));
		letters.add(new String("O"));
		letters.add(new String("O"));
		letters.add(new String("O"));
		letters.add(new String("*"));
		letters.add(new String("0"));
		letters.add(new String("U"));
		letters.add(new String("U"));
		letters.add(new String("U"));
		letters.add(new String("U"));
		letters.add(new String("Y"));
		letters.add(new String("?"));
		letters.add(new String("B"));
		letters.add(new String("a"));
		letters.add(new String("a"));
		letters.add(new String("a"));
		letters.add(new String("a"));
		letters.add(new String("a"));
		letters.add(new String("a"));
		letters.add(new String("ae"));
		letters.add(new String("c"));
		letters.add(new String("e"));
		letters.add(new String("e"));
		letters.add(new String("e"));
		letters.add(new String("e"));
		letters.add(new String("i"));
		letters.add(new String("i"));
		letters.add(new String("i"));
		letters.add(new String("i"));
		letters.add(new String("d"));
		letters.add(new String("n"));
		letters.add(new String("o"));
		letters.add(new String("o"));
		letters.add(new String("o"));
		letters.add(new String("o"));
		letters.add(new String("o"));
		letters.add(new String("/"));
		letters.add(new String("0"));
		letters.add(new String("u"));
		letters.add(new String("u"));
		letters.add(new String("u"));
		letters.add(new String("u"));
		letters.add(new String("y"));
		letters.add(new String("?"));
		letters.add(new String("y"));
		letters.add(new String("y"));

		return letters;

	}

	/**
	 * Matches exact, case-sensitive event codes. Any unmatched code, including an empty string,
	 * keeps alert_1, and a null event throws NullPointerException at the first equals call.
	 */
	public static int alertDrawable(String event) {
		int level = R.drawable.colored_rectangle_alert_1;
		if (event.equals("RAIN")) {
			level = R.drawable.colored_rectangle_alert_2;
		} else if (event.equals("FLOOD")) {
			level = R.drawable.colored_rectangle_alert_3;
		} else if (event.equals("WIND")) {
			level = R.drawable.colored_rectangle_alert_4;
		} else if (event.equals("STORM")) {
			level = R.drawable.colored_rectangle_alert_5;
		} else if (event.equals("RAIN_WIND")) {
			level = R.drawable.colored_rectangle_alert_6;
		} else if (event.equals("DUST")) {
			level = R.drawable.colored_rectangle_alert_7;
		}
		return level;
	}

	/**
	 * Level 0 and any value outside 1–4, including negatives, keep the green rectangle.
	 * colorForIndex uses the same 0–4 scale but returns hex strings instead of drawable ids.
	 */
	public static int colorForLevel(int level) {
		int color = R.drawable.colored_rectangle_green;
		switch (level) {
		case 0:
			break;
		case 1:
			color = R.drawable.colored_rectangle_yellow;
			break;
		case 2:
			color = R.drawable.colored_rectangle_orange;
			break;
		case 3:
			color = R.drawable.colored_rectangle_red;
			break;
		case 4:
			color = R.drawable.colored_rectangle_black;
			break;
		}
		return color;
	}

	/**
	 * Compares with classifier.equals, so a null classifier throws. NEWS gets green here, while
	 * articleColor has no NEWS case, so the same NEWS article gets blue text color there.
	 */
	public static int articleIcon(ArticleField classifier) {
		if (classifier.equals(ArticleField.ALERT)) {
			return R.drawable.colored_rectangle_red;
		} else if (classifier.equals(ArticleField.DISASTER)) {
			return R.drawable.colored_rectangle_purple;
		} else if (classifier.equals(ArticleField.NEWS)) {
			return R.drawable.colored_rectangle_green;
		} else {
			return R.drawable.colored_rectangle_blue;
		}
	}

	public static int articleColor(ArticleField classifier) {
		if (classifier.equals(ArticleField.ALERT)) {
			return R.color.red_color;
		} else if (classifier.equals(ArticleField.DISASTER)) {
			return R.color.purple_color;
		} else {
			return R.color.blue_color;
		}
	}

	/**
	 * Conditions that are the same by day and by night return one path; the others choose between
	 * a day_ and a night_ variant using the day flag. STORM and chancetstorms share the same
	 * icons, and any condition without its own case falls to the partly-cloudy pair.
	 */
	public static String conditionIcon(WeatherCondition condition, boolean day) {
		String conditionUri;
		switch (condition) {
		case CLOUDY:
			conditionUri = "icons/cloudy.png";
			break;
		case THUNDERSTORM:
			conditionUri = "icons/storm.png";
			break;
		case CHANCE_OF_SNOW:
			conditionUri = "icons/snow.png";
			break;
		case CHANCE_OF_RAIN:
			conditionUri = day ? "icons/day_chancerain.png"
					: "icons/night_chancerain.png";
			break;
		case CHANCE_OF_RAIN_QUESTION:
			conditionUri = day ? "icons/day_chancerain_question.png"
					: "icons/night_chancerain_question.png";
			break;
		case RAIN:
			conditionUri = "icons/rain.png";
			break;
		case FOG:
			conditionUri = "icons/fog.png";
			break;
		case CLEAR:
			conditionUri = day ? "icons/day_clear.png"
					: "icons/night_clear.png";
			break;
		case PARTLY_CLOUDY:
			conditionUri = day ? "icons/day_partlycloudy.png"
					: "icons/night_partlycloudy.png";
			break;
		case QUITE_CLOUDY:
			conditionUri = day ? "icons/day_quitecloudy.png"
					: "icons/night_quitecloudy.png";
			break;
		case MOSTLY_CLOUDY:
			conditionUri = day ? "icons/day_mostlycloudy.png"
					: "icons/night_mostlycloudy.png";
			break;
		case SNOW:
			conditionUri = "icons/snow.png";
			break;
		case STORM:
			conditionUri = day ? "icons/day_chancestorm.png"
					: "icons/night_chancestorm.png";
			break;
		case chancetstorms:
			conditionUri = day ? "icons/day_chancestorm.png"
					: "icons/night_chancestorm.png";
			break;
		case chancetstorms_question:
			conditionUri = day ? "icons/day_chancestorm_question.png"
					: "icons/night_chancestorm_question.png";
			break;
		case chancetstormswithout:
			conditionUri = day ? "icons/day_chancestorm_without.png"
					: "icons/night_chancestorm_without.png";
			break;
		case FEW_SHOWERS:
			conditionUri = day ? "icons/rareaverses.png"
					: "icons/night_fewshwoers.png";
			break;
		case SOME_RAIN:
			conditionUri = "icons/pluieeparse.png";
			break;
		case HEAVY_RAIN:
			conditionUri = "icons/heavyrain.png";
			break;
		case SNOW_SHOWERS:
			conditionUri = day ? "icons/day_somesnow.png"
					: "icons/night_somesnow.png";
			break;
		case SNOW_MIXED:
			conditionUri = day ? "icons/snowmixed.png"
					: "icons/snowmixed.png";
			break;
		case MIST:
			conditionUri = day ? "icons/day_mist.png"
					: "icons/night_mist.png";
			break;
		case DUST_LOW:
			conditionUri = "icons/dust_low.png";
			break;
		case DUST_HIGH:
			conditionUri = "icons/dust_high.png";
			break;
		default:
			conditionUri = day ? "icons/day_partlycloudy.png"
					: "icons/night_partlycloudy.png";
			break;
		}

		return conditionUri;
	}

	/**
	 * Thresholds are checked from the top down, so each chance gets the highest band it reaches.
	 * For example, 75 gives the two-thirds icon, 55 gives the half icon, and anything below 20
	 * keeps the empty umbrella.
	 */
	public static String umbrellaIcon(int rainChance) {
		String uri = "icons/umberllaempty.png";
		if (rainChance >= 90) {
			uri = "icons/umberllafull.png";
		} else if (rainChance >= 60) {
			uri = "icons/umberlla2out3.png";
		} else if (rainChance >= 50) {
			uri = "icons/umberllahalf.png";
		} else if (rainChance >= 20) {
			uri = "icons/umberlla1out3.png";
		}

		return uri;
	}

	/**
	 * Directions without a case, such as VARIABLE, keep the north arrow set as the default.
	 */
	public static String windArrowIcon(WindDirection direction) {
		String uri = "icons/arrow_north.png";
		switch (direction) {
		case NORTH:
			uri = "icons/arrow_north.png";
			break;

		case NORTH_EAST:
			uri = "icons/arrow_north_east.png";
			break;

		case EAST:
			uri = "icons/arrow_east.png";
			break;

		case SOUTH_WEST:
			uri = "icons/arrow_south_west.png";
			break;

		case SOUTH:
			uri = "icons/arrow_south.png";
			break;

		case WEST:
			uri = "icons/arrow_west.png";
			break;

		case NORTH_WEST:
			uri = "icons/arrow_north_west.png";
			break;

		case SOUTH_EAST:
			uri = "icons/arrow_south_east.png";
			break;

		}
		return uri;
	}

	/**
	 * Bands: 20 or less stays yellow, 21–49 is orange, and 50 or more is red.
	 */
	public static String rainBulletIcon(int bullet) {
		String uri = "icons/bullet_yellow.png";
		if (bullet >= 50) {
			uri = "icons/bullet_red.png";
		} else if (bullet > 20) {
			uri = "icons/bullet_orrange.png";
		}
		return uri;
	}

	/**
	 * The scale runs from dry to wet. Below 10 stays red, 10–29 is orange, 30–59 is yellow, 60–89
	 * is light blue and 90 or more is dark blue.
	 */
	public static String humidityBulletIcon(int bullet) {
		String uri = "icons/bullet_red.png";
		if (bullet >= 90) {
			uri = "icons/bullet_blue_dark.png";
		} else if (bullet >= 60) {
			uri = "icons/bullet_blue_light.png";
		} else if (bullet >= 30) {
			uri = "icons/bullet_yellow.png";
		} else if (bullet >= 10) {
			uri = "icons/bullet_orrange.png";
		}
		return uri;
	}

	/**
	 * Checked as closed ranges: 0 or below is dark blue, 1–8 light blue, 9–15 yellow and 16–25
	 * orange. Anything above 25 matches no branch and keeps the red default.
	 */
	public static String uvBulletIcon(int bullet) {
		String uri = "icons/bullet_red.png";
		if (bullet >= 16 && bullet <= 25) {
			uri = "icons/bullet_orrange.png";
		} else if (bullet >= 9 && bullet <= 15) {
			uri = "icons/bullet_yellow.png";
		} else if (bullet >= 1 && bullet <= 8) {
			uri = "icons/bullet_blue_light.png";
		} else if (bullet <= 0) {
			uri = "icons/bullet_blue_dark.png";
		}
		return uri;
	}

	private static HashMap newStateCache() {
		return new HashMap();
	}

	private static HashMap newEntryCache() {
		return new HashMap();
	}

	private static HashMap newResultCache() {
		return new HashMap();
	}

	private static HashMap buildCityMap() {

		HashMap cities = new HashMap();
		cities.put("Riyad", "Riyad");
		return cities;
	}

	/**
	 * Keys are matched exactly and are case-sensitive. Both W- and O-lettered keys lead to the
	 * western side, so NW and NO both give NORTH_WEST. Three-letter points fold into one of the
	 * eight directions; for example, ENE gives EAST and SSE gives SOUTH.
	 */
	private static HashMap buildWindMap() {
		HashMap winds = new HashMap();

		winds.put("East", WindDirection.EAST);
		winds.put("N", WindDirection.NORTH);
		winds.put("North", WindDirection.NORTH);
		winds.put("NW", WindDirection.NORTH_WEST);
		winds.put("NNW", WindDirection.NORTH);
		winds.put("NNE", WindDirection.NORTH_EAST);
		winds.put("NE", WindDirection.NORTH_EAST);
		winds.put("ENE", WindDirection.EAST);
		winds.put("NNO", WindDirection.NORTH_WEST);
		winds.put("NO", WindDirection.NORTH_WEST);
		winds.put("ONO", WindDirection.WEST);
		winds.put("S", WindDirection.SOUTH);
		winds.put("E", WindDirection.EAST);
		winds.put("O", WindDirection.WEST);
		winds.put("W", WindDirection.WEST);
		winds.put("SO", WindDirection.SOUTH_WEST);
		winds.put("SW", WindDirection.SOUTH_WEST);
		winds.put("SE", WindDirection.SOUTH_EAST);
		winds.put("OSO", WindDirection.WEST);
		winds.put("SSO", WindDirection.SOUTH_WEST);
		winds.put("SSE", WindDirection.SOUTH);
		winds.put("ESE", WindDirection.SOUTH_EAST);
		winds.put("South", WindDirection.SOUTH);
		winds.put("SSW", WindDirection.SOUTH);
		winds.put("Variable", WindDirection.VARIABLE);
		winds.put("WNW", WindDirection.WEST);
		winds.put("WSW", WindDirection.WEST);

		return winds;
	}

	/**
	 * Reads line by line with the platform default charset. Each line, including the last, gets
	 * "\n" appended, so CRLF input comes back with "\n" endings and always ends in a newline
	 * unless the stream is empty. The stream is closed here after the last line is read.
	 */
	public static String readStream(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder out = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line + "\n");
		}
		in.close();
		return out.toString();
	}

	/**
	 * CURRENT gives the fixed word Maintenant. DAY_ONE to DAY_SEVEN map to offsets 0–6 from
	 * todayDate, and any other value returns the empty string.
	 */
	public static String dayLabel(ForecastDay day, String todayDate) {
		String res = "";

		switch (day) {

		case CURRENT:
			res = "Maintenant";
			break;
		case DAY_ONE:
			res = formatDayLabel(0, todayDate);
			break;
		case DAY_TWO:
			res = formatDayLabel(1, todayDate);
			break;
		case DAY_THREE:
			res = formatDayLabel(2, todayDate);
			break;
		case DAY_FOUR:
			res = formatDayLabel(3, todayDate);
			break;
		case DAY_FIVE:
			res = formatDayLabel(4, todayDate);
			break;
		case DAY_SIX:
			res = formatDayLabel(5, todayDate);
			break;
		case DAY_SEVEN:
			res = formatDayLabel(6, todayDate);
			break;
		}

		return res;
	}

	/**
	 * Only sdf and the parsed date feed the result. The label is built from French locale symbols
	 * in the pattern "EEE dd MMM": abbreviated weekday, two-digit day and abbreviated month.
	 */
	public static String formatDayLabel(int offset, String todayDate) {

		final SimpleDateFormat m_ISO8601Local = new SimpleDateFormat(
				"dd/MM/yy HH:mm:ss", Locale.FRANCE);

		final DateFormatSymbols symbols = new DateFormatSymbols();
		// French short weekday and month names
		final String[] weekdays = new String[] { "", "Lundi", "Mardi",
				"Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche" };
		final String[] months = new String[] { "", "Jan", "F\u00e9v", "Mars",
				"Avr", "Mai", "Juin", "Juil", "Aout", "Sept", "Oct", "Nov",
				"D\u00e9c" };
		symbols.setShortWeekdays(weekdays);
		symbols.setShortMonths(months);

		DateFormatSymbols defaultSymbols = new DateFormatSymbols(Locale.FRANCE);

		SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM", defaultSymbols);

		// If todayDate does not parse (empty or malformed), today's date stays in place.
		Date today = new Date();
		// The Date(yyyy-MM-dd) parse gives local midnight of that day. If parsing fails, today is
		// the moment of the call.
		try {
			today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
					.parse(todayDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE dd/MM");

		// offset in days, plus two hours
		long res = today.getTime() + 24 * 60 * 60 * 1000 * offset
				+ (2 * 60 * 60 * 1000L);

		return sdf.format(res);

	}

	/**
	 * Steps through the forecast sequence one day at a time. DAY_SEVEN, and any value without a
	 * case, returns null, so a loop over days should stop on null.
	 */
	public static ForecastDay nextDay(ForecastDay day) {
		ForecastDay nextDay = null;
		switch (day) {
		case CURRENT:
			nextDay = ForecastDay.DAY_ONE;
			break;
		case DAY_ONE:
			nextDay = ForecastDay.DAY_TWO;
			break;
		case DAY_TWO:
			nextDay = ForecastDay.DAY_THREE;
			break;
		case DAY_THREE:
			nextDay = ForecastDay.DAY_FOUR;
			break;
		case DAY_FOUR:
			nextDay = ForecastDay.DAY_FIVE;
			break;
		case DAY_FIVE:
			nextDay = ForecastDay.DAY_SIX;
			break;
		case DAY_SIX:
			nextDay = ForecastDay.DAY_SEVEN;
			break;
		case DAY_SEVEN:
			nextDay = null;
			break;
		}
		return nextDay;
	}

	/**
	 * Works on yyyy-MM-dd strings and lets Calendar handle month and year rollover, so the last
	 * day of a month moves to the first of the next. If the input does not parse, the calendar
	 * keeps the current time and the result is tomorrow's date.
	 */
	public static String addOneDay(String date) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Date dateObj = null;
		try {
			dateObj = sdf.parse(date);
			c.setTime(dateObj);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		c.add(Calendar.DATE, 1);
		return sdf.format(c.getTime());
	}

	/**
	 * Any key other than DAY2–DAY7, including DAY1 and unknown text, yields DAY_ONE. A null key
	 * throws at the first equals call.
	 */
	public static ForecastDay dayFromKey(String day) {
		ForecastDay res = ForecastDay.DAY_ONE;
		if (day.equals("DAY2")) {
			res = ForecastDay.DAY_TWO;
		} else if (day.equals("DAY3")) {
			res = ForecastDay.DAY_THREE;
		} else if (day.equals("DAY4")) {
			res = ForecastDay.DAY_FOUR;
		} else if (day.equals("DAY5")) {
			res = ForecastDay.DAY_FIVE;
		} else if (day.equals("DAY6")) {
			res = ForecastDay.DAY_SIX;
		} else if (day.equals("DAY7")) {
			res = ForecastDay.DAY_SEVEN;
		}
		return res;
	}

	/**
	 * The feed's name of a forecast day: "DAY1".."DAY7"; CURRENT and NONE give "DAY1". The
	 * inverse of dayFromKey.
	 */
	public static String dayKey(ForecastDay day, WeatherController controller) {
		switch (day) {
		case DAY_TWO:
			return "DAY2";
		case DAY_THREE:
			return "DAY3";
		case DAY_FOUR:
			return "DAY4";
		case DAY_FIVE:
			return "DAY5";
		case DAY_SIX:
			return "DAY6";
		case DAY_SEVEN:
			return "DAY7";
		default:
			return "DAY1";
		}
	}

	/**
	 * Takes uppercase three-letter day codes and returns the matching localized resource string.
	 * The literal is on the left of equals, so a null or unknown code returns the empty string
	 * instead of throwing.
	 */
	public static String translateDayAbbrev(String day, Resources r) {
		String dayLabel = "";
		if ("DIM".equals(day)) {
			dayLabel = r.getString(R.string.sunday_string);
		} else if ("SAM".equals(day)) {
			dayLabel = r.getString(R.string.saturday_string);
		} else if ("LUN".equals(day)) {
			dayLabel = r.getString(R.string.monday_string);
		} else if ("MAR".equals(day)) {
			dayLabel = r.getString(R.string.tuesday_string);
		} else if ("MER".equals(day)) {
			dayLabel = r.getString(R.string.wesnesday_string);
		} else if ("JEU".equals(day)) {
			dayLabel = r.getString(R.string.thursday_string);
		} else if ("VEN".equals(day)) {
			dayLabel = r.getString(R.string.friday_string);
		}
		return dayLabel;

	}

	/**
	 * NOON maps to the day_string resource. Any other part gives the empty string, and a null part
	 * throws at the first equals call.
	 */
	public static String dayPartLabel(DayPart part, Context context) {
		String res = "";
		if (part.equals(DayPart.EVENING)) {
			res = context.getResources().getString(R.string.evening_string);
		} else if (part.equals(DayPart.NIGHT)) {
			res = context.getResources().getString(R.string.night_string);
		} else if (part.equals(DayPart.MORNING)) {
			res = context.getResources().getString(R.string.morning_string);
		} else if (part.equals(DayPart.NOON)) {
			res = context.getResources().getString(R.string.day_string);
		}
		return res;
	}

	/**
	 * Spaces are removed before the lookup, so "N NE" matches the NNE key. An unknown name falls
	 * back to NORTH, and a null name throws at the replace call.
	 */
	public static WindDirection windFromName(String windName) {
		WindDirection direction = WindDirection.NORTH;

		windName = windName.replace(" ", "");

		direction = (WindDirection) windByName.get(windName);
		if (direction == null) {
			direction = WindDirection.NORTH;
		}

		return direction;

	}

	/**
	 * Checks are plain case-sensitive substring tests in a fixed order, so a longer code must come
	 * before any shorter code it contains. For example, "chancerainquestion" is tested before
	 * "chancerain", "partlycloudy" and "mostlycloudy" before "cloudy", and "heavyrain" before
	 * "rain". Text that matches nothing returns the SUNNY default, and "sunny" on its own maps to
	 * CLEAR.
	 */
	public static WeatherCondition conditionFromText(String originalCondition) {
		WeatherCondition condition = WeatherCondition.SUNNY;

		if (originalCondition.contains("mist")) {
			condition = WeatherCondition.MIST;

		} else if (originalCondition.contains("dustlow")) {
			condition = WeatherCondition.DUST_LOW;
		} else if (originalCondition.contains("dusthigh")) {
			condition = WeatherCondition.DUST_HIGH;
		} else if (originalCondition.contains("chancerainquestion")) {
			condition = WeatherCondition.CHANCE_OF_RAIN_QUESTION;
		} else if (originalCondition.contains("chanceflurries")) {
			condition = WeatherCondition.Flurries;
		} else if (originalCondition.contains("chancerain")) {
			condition = WeatherCondition.CHANCE_OF_RAIN;
		} else if (originalCondition.contains("chancesleet")) {
			condition = WeatherCondition.SLEET;
		} else if (originalCondition.contains("chancesnow")) {
			condition = WeatherCondition.CHANCE_OF_SNOW;
		} else if (originalCondition.contains("chancetstormswithout")) {
			condition = WeatherCondition.chancetstormswithout;
		} else if (originalCondition.contains("chancetstormsquestion")) {
			condition = WeatherCondition.chancetstorms_question;
		} else if (originalCondition.contains("chancetstorms")) {
			condition = WeatherCondition.chancetstorms;
		} else if (originalCondition.contains("clear")) {
			condition = WeatherCondition.CLEAR;
		} else if (originalCondition.contains("partlycloudy")) {
			condition = WeatherCondition.PARTLY_CLOUDY;
		} else if (originalCondition.contains("quitecloudy")) {
			condition = WeatherCondition.QUITE_CLOUDY;
		} else if (originalCondition.contains("partlysunny")) {
			condition = WeatherCondition.PARTLY_SUNNY;
		} else if (originalCondition.contains("mostlysunny")) {
			condition = WeatherCondition.MOSTLY_SUNNY;
		} else if (originalCondition.contains("fog")) {
			condition = WeatherCondition.FOG;
		} else if (originalCondition.contains("mostlycloudy")) {
			condition = WeatherCondition.MOSTLY_CLOUDY;
		} else if (originalCondition.contains("hazy")) {
			condition = WeatherCondition.HAZY;
		} else if (originalCondition.contains("flurries")) {
			condition = WeatherCondition.Flurries;
		} else if (originalCondition.contains("cloudy")) {
			condition = WeatherCondition.CLOUDY;
		} else if (originalCondition.contains("tstorms")) {
			condition = WeatherCondition.THUNDERSTORM;
		} else if (originalCondition.contains("sunny")) {
			condition = WeatherCondition.CLEAR;
		} else if (originalCondition.contains("sleet")) {
			condition = WeatherCondition.SLEET;
		} else if (originalCondition.contains("somerain")) {
			condition = WeatherCondition.SOME_RAIN;
		} else if (originalCondition.contains("fewshowers")) {
			condition = WeatherCondition.FEW_SHOWERS;
		} else if (originalCondition.contains("heavyrain")) {
			condition = WeatherCondition.HEAVY_RAIN;
		} else if (originalCondition.contains("rain")) {
			condition = WeatherCondition.RAIN;
		} else if (originalCondition.contains("snowmixed")) {
			condition = WeatherCondition.SNOW_MIXED;
		} else if (originalCondition.contains("snowshowers")) {
			condition = WeatherCondition.SNOW_SHOWERS;
		} else if (originalCondition.contains("snow")) {
			condition = WeatherCondition.SNOW;
		}

		return condition;
	}

	/**
	 * Each sector excludes its lower bound and includes its upper bound. For example, 200 gives
	 * SOUTH_WEST and 56 gives NORTH_EAST. Values from 0 to 11, from 351 up, and negatives match no
	 * branch and stay NORTH.
	 */
	public static WindDirection windFromDegrees(int degrees) {
		WindDirection direction = WindDirection.NORTH;
		if (degrees > 11 && degrees <= 56) {
			direction = WindDirection.NORTH_EAST;
		} else if (degrees > 56 && degrees <= 110) {
			direction = WindDirection.EAST;
		} else if (degrees > 110 && degrees <= 168) {
			direction = WindDirection.SOUTH_EAST;
		} else if (degrees > 168 && degrees <= 198) {
			direction = WindDirection.SOUTH;
		} else if (degrees > 198 && degrees <= 245) {
			direction = WindDirection.SOUTH_WEST;
		} else if (degrees > 245 && degrees <= 290) {
			direction = WindDirection.WEST;
		} else if (degrees > 290 && degrees <= 350) {
			direction = WindDirection.NORTH_WEST;
		}
		return direction;
	}

	/**
	 * NORTH, VARIABLE and any other direction without a case return 0.
	 */
	public static int windDegrees(WindDirection direction) {
		int res = 0;
		switch (direction) {
		case EAST:
			res = 90;
			break;
		case SOUTH:
			res = 180;
			break;
		case WEST:
			res = 270;
			break;
		case NORTH_EAST:
			res = 45;
			break;
		case SOUTH_EAST:
			res = 135;
			break;
		case SOUTH_WEST:
			res = 225;
			break;
		case NORTH_WEST:
			res = 315;
			break;
		}
		return res;
	}

	/**
	 * The cast truncates toward zero. For example, 25 °C gives 77, and -18 °C computes -0.4 and
	 * returns 0.
	 */
	public static int toFahrenheit(int temperature_celcius) {
		double fahrenheit = temperature_celcius * 1.8 + 32;
		return (int) fahrenheit;
	}

	/**
	 * Divides by 1.6 and truncates, so 100 km/h gives 62.
	 */
	public static int kmhToMph(int kmh) {
		return (int) (kmh / 1.6f);
	}

	/**
	 * Both times must start with a two-digit hour, a separator and two-digit minutes ("HH:mm"). A
	 * shorter string throws StringIndexOutOfBoundsException, and non-digits throw
	 * NumberFormatException. The result is time2 minus time1 within one day, so 23:50 to 00:10
	 * gives (0-23)*60 + 10 - 50 = -1420.
	 */
	public static int minutesBetween(String time1, String time2) {

		// 17:10 17:55 +45min 11:30 12:05 +35min

		String hour1 = time1.substring(0, 2);
		String hour2 = time2.substring(0, 2);
		String min1 = time1.substring(3, 5);
		String min2 = time2.substring(3, 5);

		// diff hours + diff minutes

		int minutes = (Integer.valueOf(hour2) - Integer.valueOf(hour1)) * 60
				+ Integer.valueOf(min2) - Integer.valueOf(min1);
		return minutes;
	}

	/**
	 * NEW, and any phase without a case, keeps moon0. The other phases each pick one fixed
	 * drawable.
	 */
	public static int moonIcon(MoonPhase phase) {

		int icon = R.drawable.moon0;

		switch (phase) {
		case WAXING_CRESCENT:
			icon = R.drawable.moon3;
			break;
		case FIRST_QUARTER:
			icon = R.drawable.moon7;
			break;
		case WAXING_GIBBOUS:
			icon = R.drawable.moon30;
			break;
		case FULL:
			icon = R.drawable.moon23;
			break;
		case WANING_GIBBOUS:
			icon = R.drawable.moon15;
			break;
		case LAST_QUARTER:
			icon = R.drawable.moon13;
			break;
		case WANING_CRESCENT:
			icon = R.drawable.moon27;
			break;

		}

		return icon;

	}

	/**
	 * Returns the French name of each phase. Nouvelle lune is both the default and the NEW case.
	 */
	public static String moonName(MoonPhase phase) {
		String name = "Nouvelle lune";

		switch (phase) {
		case NEW:
			name = "Nouvelle lune";
			break;
		case WAXING_CRESCENT:
			name = "Premier croissant";
			break;
		case FIRST_QUARTER:
			name = "Premier quartier";
			break;
		case WAXING_GIBBOUS:
			name = "Lune gibbeuse croissante";
			break;
		case FULL:
			name = "Pleine lune";
			break;
		case WANING_GIBBOUS:
			name = "Lune gibbeuse d\u00e9croissante";
			break;
		case LAST_QUARTER:
			name = "Dernier quartier";
			break;
		case WANING_CRESCENT:
			name = "Dernier croissant";
			break;

		}

		return name;
	}

	/**
	 * Only the part after the first "/" is parsed as a double. For example, "3/2.0" gives HIGH
	 * because 2.0 > 1.6, and "3/1.6" stays LOW. A value without a slash is LOW, and non-numeric
	 * text after the slash throws NumberFormatException.
	 */
	public static Level levelFromValue(String value) {
		Level level = Level.LOW;
		if (value.indexOf("/") >= 0) {
			double val = Double.parseDouble(value.substring(value.indexOf("/") + 1));
			if (val > 1.6) {
				level = Level.HIGH;
			}
		}
		return level;
	}

	/**
	 * Index 0 and any value outside 1–4 keep the light green default.
	 */
	public static String colorForIndex(int index) {
		String uri = "#a0db8e";
		switch (index) {
		case 1:
			uri = "#e8f41e";
			break;
		case 2:
			uri = "#FF8800";
			break;
		case 3:
			uri = "#ee0f0f";
			break;
		case 4:
			uri = "#000000";
			break;
		}
		return uri;
	}

	/**
	 * Dates are counted from service.getFeedDate(), or from now if that fails to parse. CURRENT and
	 * DAY_ONE both give offset 0.
	 */
	public static String forecastDate(ForecastDay day, WeatherController service) {
		// The same pattern is used both to parse the feed date and to format the result, so the
		// output has the same yyyy-MM-dd form as the input.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		try {
			today = format.parse(service.getFeedDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		int number = 0;
		switch (day) {
		case DAY_TWO:
			number = 1;
			break;
		case DAY_THREE:
			number = 2;
			break;
		case DAY_FOUR:
			number = 3;
			break;
		case DAY_FIVE:
			number = 4;
			break;
		case DAY_SIX:
			number = 5;
			break;
		case DAY_SEVEN:
			number = 6;
			break;
		}

		// Calendar handles month and year rollover. For example, DAY_SEVEN adds 6 days to the feed
		// date.
		cal.add(Calendar.DATE, number);
		return format.format(cal.getTime());
	}
}
