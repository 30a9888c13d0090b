/*
 * Reads a forecast feed with SAX and keeps a short summary in public fields: moon data, the first
 * day's sunrise and sunset, and the noon condition plus the morning and noon temperatures for up
 * to five days, along with the current observation. Only startElement does any work. Each data
 * element sets currentDay, and the d records that follow it are stored under that day, so a d
 * record must come after its data element. Any field the feed does not supply keeps its default
 * value.
 */
package com.apps.weather;

import com.apps.model.MoonPhase;
import com.apps.model.WeatherCondition;
import com.apps.service.WeatherUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ForecastXmlHandler extends DefaultHandler {

    private String placeholderText = "";
    /**
     * Holds the day label of the latest data element. It stays empty until the first one arrives,
     * so any d record before it matches no day branch and is dropped.
     */
    private String currentDay = "";
    public int moonIllumination = 0;
    public MoonPhase moonPhase = MoonPhase.FIRST_QUARTER;
    /**
     * Only the data element whose day is DAY1 changes these. Otherwise they keep these defaults.
     */
    public String sunrise = "0700";
    public String sunset = "1800";
    /**
     * The numeric suffix matches the feed's day label: DAY1 goes to day1Condition, and so on. Only
     * noon records set these.
     */
    public WeatherCondition day1Condition = WeatherCondition.CLEAR;
    public WeatherCondition day2Condition = WeatherCondition.CLEAR;
    public WeatherCondition day3Condition = WeatherCondition.CLEAR;
    public WeatherCondition day4Condition = WeatherCondition.CLEAR;
    public WeatherCondition day5Condition = WeatherCondition.CLEAR;
    public int morningTemp1 = 10;
    public int morningTemp2 = 10;
    public int morningTemp3 = 10;
    public int morningTemp4 = 10;
    public int morningTemp5 = 10;
    public int noonTemp1 = 22;
    public int noonTemp2 = 21;
    public int noonTemp3 = 21;
    public int noonTemp4 = 17;
    public int noonTemp5 = 18;
    /**
     * Each observation element overwrites all four observation fields, so the last one in the feed
     * wins.
     */
    public int observationTemp = 16;
    public WeatherCondition observationCondition = WeatherCondition.CHANCE_OF_RAIN;
    public String observationText = "Temps Pluvieux";
    public String observationTime = "";

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // The moon attributes are checked on every element, not on one tag, so the last element
        // that carries them wins. valueOf needs the exact name of an enum constant and throws
        // IllegalArgumentException for any other text.
        String moon = atts.getValue("moonillumination1");
        if (moon != null) {
            moonIllumination = Integer.parseInt(moon);
        }
        String mphase = atts.getValue("moonphase1");
        if (mphase != null) {
            moonPhase = MoonPhase.valueOf(mphase);
        }
        if (localName.equals("data")) {
            // When we're on the right date, set the sunrise and sunset boundaries
            if (atts.getValue("day").equals("DAY1")) {
                sunrise = atts.getValue("sunrise");
                sunset = atts.getValue("sunset");
            }

            // This is assigned after the DAY1 check, so every later d record belongs to this day.
            currentDay = atts.getValue("day");
        }
        if (localName.equals("d")) {
            // hr is compared as text, so "6" does not match "06".
            String h = atts.getValue("hr");
            // Get 12h temperature information
            if (h.equalsIgnoreCase("12")) {
                if (currentDay.equals("DAY1")) {
                    day1Condition = WeatherUtils.conditionFromText(atts.getValue("cd"));
                    noonTemp1 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY2")) {
                    day2Condition = WeatherUtils.conditionFromText(atts.getValue("cd"));
                    noonTemp2 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY3")) {
                    day3Condition = WeatherUtils.conditionFromText(atts.getValue("cd"));
                    noonTemp3 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY4")) {
                    day4Condition = WeatherUtils.conditionFromText(atts.getValue("cd"));
                    noonTemp4 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY5")) {
                    day5Condition = WeatherUtils.conditionFromText(atts.getValue("cd"));
                    noonTemp5 = Integer.parseInt(atts.getValue("tp"));
                }
            }
            // Get 06h temperature information
            if (h.equalsIgnoreCase("06")) {

                if (currentDay.equals("DAY1")) {
                    morningTemp1 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY2")) {
                    morningTemp2 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY3")) {
                    morningTemp3 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY4")) {
                    morningTemp4 = Integer.parseInt(atts.getValue("tp"));
                } else if (currentDay.equals("DAY5")) {
                    morningTemp5 = Integer.parseInt(atts.getValue("tp"));
                }
            }
        }

        // Get today's observation
        if (localName.equals("observation")) {
            observationTime = atts.getValue("time");
            observationCondition = WeatherUtils.conditionFromText(atts.getValue("cd"));
            observationText = atts.getValue("cdtext");
            observationTemp = Integer.parseInt(atts.getValue("temp"));
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    }
}
