/*
 * The low or high level that each TextDetail line carries.
 */
package com.apps.model;

public enum Level {
	LOW, HIGH
}
