/*
 * Article categories that WeatherUtils maps to the row icon and the thumbnail background.
 */
package com.apps.articles;

public enum ArticleField {


FORECAST, ALERT, DISASTER, NEWS
}
