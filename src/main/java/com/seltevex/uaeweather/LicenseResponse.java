/*
 * The four possible outcomes of a license check: one success and three kinds of failure.
 */
package com.seltevex.uaeweather;

public enum LicenseResponse {
		SUCCESS,
		FAILED_API_VERSION_OLD,
		FAILED_DATA_NOT_UP_TO_DATE,
		FAILED;
		
}
