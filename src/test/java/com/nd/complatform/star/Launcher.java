/*
 * Robolectric test that starts each activity of the app's package that answers MAIN with LAUNCHER,
 * as a launcher would, and prints its class name, title and the visible text of its views. It
 * asserts nothing, so it fails only when such an activity can't be loaded or started.
 */
package com.nd.complatform.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: each MAIN/LAUNCHER activity of the manifest, then prints
 * what it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void startLauncherActivities() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launch, 0)) {
			Intent intent = new Intent(launch).setClassName(context, info.activityInfo.name)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Class.forName throws if the manifest names a class not on the test class path, and
			// asSubclass throws if it is not an Activity.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs work posted during startup so its effect is printed too.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + info.activityInfo.name + " — " + activity.getTitle());
			print(activity.getWindow().getDecorView());
		}
	}

	/**
	 * Walks the tree depth first: a hidden view is skipped with all its children, a text view with
	 * text prints one line, marked [x] or [ ] when it is a compound button, and an adapter view
	 * prints its selected item.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + state + ((TextView) view).getText());
		} else if (view instanceof AdapterView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((AdapterView<?>) view).getSelectedItem());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
