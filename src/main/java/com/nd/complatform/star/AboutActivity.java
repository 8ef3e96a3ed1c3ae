/*
 * Shows the app's manifest label and version name in one text view, under a title bar whose back
 * button closes the screen; show starts it from a given context.
 */
package com.nd.complatform.star;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jalbebex.bombgame91.R;

/**
 * The app's name and version, as the manifest gives them.
 */
public class AboutActivity extends BaseActivity {

	public static void show(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initTitleBar("关于");

		String name = getApplicationInfo().loadLabel(getPackageManager()).toString();
		try {
			// A space separates the two, e.g. label 星际迷航 and version 1.0 give 星际迷航 1.0; if the
			// lookup fails, the label shows alone.
			name += " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Our own package is always installed.
		}
		((TextView) findViewById(R.id.app_name)).setText(name);
	}
}
