package com.bellelor.extras;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, kept in one SharedPreferences file.
 */
public class LocalStorage {

	private final SharedPreferences preferences;

	private LocalStorage(Context context) {
		preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
	}

	/**
	 * The framework keeps one SharedPreferences per file name, so every instance shares it.
	 */
	public static LocalStorage getInstance(Context context) {
		return new LocalStorage(context);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
