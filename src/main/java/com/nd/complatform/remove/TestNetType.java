/*
 * Keeps one flag, whether the next launch uses the external test network, in its own private
 * SharedPreferences file. It reads true until something is stored, and the setter commits
 * synchronously before returning.
 */
package com.nd.complatform.remove;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which test network the next launch uses: external (the default) or internal.
 */
public class TestNetType {

	private static final String PREFS = "test_net_type";
	private static final String EXTERNAL_NET = "external_net";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isExternalNet(Context context) {
		return prefs(context).getBoolean(EXTERNAL_NET, true);
	}

	public static void setExternalNet(Context context, boolean external) {
		prefs(context).edit().putBoolean(EXTERNAL_NET, external).commit();
	}
}
