package com.apps.data;

/**
 * The city data that SplashActivity and the application hold a reference to.
 */
public class CityModel {
}
