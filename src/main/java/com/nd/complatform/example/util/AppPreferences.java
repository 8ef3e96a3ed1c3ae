/*
 * Keeps two settings read on the next launch, the app type (0 until stored) and the debug flag
 * (false until stored), in one private SharedPreferences file. Each getter reads the file afresh
 * and each setter commits synchronously, so a stored value is already written when the setter
 * returns.
 */
package com.nd.complatform.example.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Test settings that take effect on the next launch, so they are kept in SharedPreferences.
 */
public class AppPreferences {

	private static final String PREFS = "app_preferences";
	private static final String APP_TYPE = "app_type";
	private static final String DEBUG_MODE = "debug_mode";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getAppType(Context context) {
		return prefs(context).getInt(APP_TYPE, 0);
	}

	public static void setAppType(Context context, int appType) {
		prefs(context).edit().putInt(APP_TYPE, appType).commit();
	}

	public static boolean isDebugMode(Context context) {
		return prefs(context).getBoolean(DEBUG_MODE, false);
	}

	public static void setDebugMode(Context context, boolean debug) {
		prefs(context).edit().putBoolean(DEBUG_MODE, debug).commit();
	}
}
