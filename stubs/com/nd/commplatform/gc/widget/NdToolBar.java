// Stand-in for the outside platform's floating tool bar: it logs each call and shows nothing.
package com.nd.commplatform.gc.widget;

import android.app.Activity;
import android.util.Log;

public class NdToolBar {

	private static final String TAG = "NdCommplatform";

	private final int place;

	private NdToolBar(int place) {
		this.place = place;
	}

	public static NdToolBar create(Activity activity, int place) {
		Log.i(TAG, "NdToolBar.create " + activity.getClass().getSimpleName() + " place=" + place);
		return new NdToolBar(place);
	}

	public void show() {
		Log.i(TAG, "NdToolBar.show place=" + place);
	}

	public void recycle() {
		Log.i(TAG, "NdToolBar.recycle place=" + place);
	}
}
