package com.apps.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of the cities the user chose (SQLite): one row per city, the last choice replacing an
 * earlier row of the same city.
 */
public class CityDatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cities.db";
	private static final int DATABASE_VERSION = 1;

	public CityDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// cityname is the primary key, so CONFLICT_REPLACE in save swaps the row of the same city.
		db.execSQL("CREATE TABLE cities (cityname TEXT PRIMARY KEY, displayname TEXT)");
	}

	/**
	 * Empty. Raising DATABASE_VERSION calls this and leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Argument order is display name first and city code second, the reverse of the CityItem
	 * constructor.
	 */
	public void save(String displayName, String cityName) {
		ContentValues values = new ContentValues();
		values.put("cityname", cityName);
		values.put("displayname", displayName);
		getWritableDatabase().insertWithOnConflict("cities", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
