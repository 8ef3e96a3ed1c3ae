/*
 * Robolectric tests of the test-environment settings screen: each control is clicked, and the test
 * checks what it stored in AppPreferences or TestNetType, what it set on the NdCommplatform
 * instance, and which restart dialog it opened. Where the screen's start state comes from the
 * platform, the test sets that state before opening. In these tests the dialog's positive button
 * kills the process and its cancel button leaves it running.
 */
package com.nd.complatform.star;

import static com.nd.complatform.star.MoreActivityTest.click;
import static com.nd.complatform.star.MoreActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import com.jalbebex.bombgame91.R;
import com.nd.commplatform.NdCommplatform;
import com.nd.complatform.example.util.AppPreferences;
import com.nd.complatform.remove.TestNetType;

@RunWith(RobolectricTestRunner.class)
public class SetTestEnvironmentActivityTest {

	private final NdCommplatform platform = NdCommplatform.getInstance();

	/**
	 * Idles after setup so work the screen posts while starting has run before any checks.
	 */
	private ActivityController<SetTestEnvironmentActivity> open() {
		ActivityController<SetTestEnvironmentActivity> controller =
				Robolectric.buildActivity(SetTestEnvironmentActivity.class).setup();
		idle();
		return controller;
	}

	private static boolean checked(Activity activity, int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	/**
	 * Checks that the latest alert dialog is showing, has the given title and offers to quit the
	 * demo as its positive button.
	 */
	private static AlertDialog restartDialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals("退出DEMO", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		return dialog;
	}

	private static void pressBack(AlertDialog dialog) {
		// Down and up are both sent, as a real back press gives both.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void opensWithDefaultsAndPortrait() {
		platform.setRestartWhenSwitchAccount(true);
		platform.ndSetScreenOrientation(4);
		Activity activity = open().get();
		assertEquals("测试环境配置", activity.getTitle().toString());
		assertTrue(checked(activity, R.id.APPID_0));
		assertFalse(checked(activity, R.id.change_net));
		assertFalse(checked(activity, R.id.debug_model));
		assertTrue(checked(activity, R.id.restart_on_switch_account));
		// Orientation 4 was set before opening, so opening sets it to 1, the value of the
		// spinner's first position.
		assertEquals(1, platform.getScreenOrientation());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void storedSettingsAreShownWhenTheScreenOpensAnew() {
		platform.setRestartWhenSwitchAccount(false);
		ActivityController<SetTestEnvironmentActivity> first = open();
		click(first.get(), R.id.APPID_1);
		click(first.get(), R.id.change_net);
		click(first.get(), R.id.debug_model);
		first.pause().stop().destroy();
		// Counted after the first screen closes, so the second opening can be checked to open no
		// dialog while it shows the stored values.
		int dialogs = ShadowDialog.getShownDialogs().size();

		Activity again = open().get();
		assertTrue(checked(again, R.id.APPID_1));
		assertTrue(checked(again, R.id.change_net));
		assertTrue(checked(again, R.id.debug_model));
		// Taken from the platform, which was set false above, since this switch was never clicked.
		assertFalse(checked(again, R.id.restart_on_switch_account));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void appTypeIsStoredAtOnceAndDialogOffersRestartOrCancel() {
		Activity activity = open().get();
		click(activity, R.id.APPID_1);
		// Stored on the click itself, before the dialog is answered; cancelling keeps it.
		assertEquals(1, AppPreferences.getAppType(activity));
		AlertDialog dialog = restartDialog("切换appID");
		Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, AppPreferences.getAppType(activity));
		// Cancel closes the dialog and leaves the process alive; the positive button below kills
		// it.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		click(activity, R.id.APPID_0);
		assertEquals(0, AppPreferences.getAppType(activity));
		restartDialog("切换appID").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void internalNetworkIsStoredInvertedWithRestartOrCancel() {
		Activity activity = open().get();
		click(activity, R.id.change_net);
		// Checking the box means the internal network, so the stored external flag is the inverse:
		// false now, true after the second click.
		assertFalse(TestNetType.isExternalNet(activity));
		AlertDialog dialog = restartDialog("测试网络切换");
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Dismissed directly, since only the stored value is checked after the second click.
		dialog.dismiss();
		click(activity, R.id.change_net);
		assertTrue(TestNetType.isExternalNet(activity));
	}

	@Test
	public void debugModeIsStoredAndItsDialogIgnoresBack() {
		Activity activity = open().get();
		click(activity, R.id.debug_model);
		assertTrue(AppPreferences.isDebugMode(activity));
		AlertDialog dialog = restartDialog("设置DEBUG模式");
		// The debug dialog has no cancel button, and back leaves it open; the app-type dialog
		// below closes on back.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		pressBack(dialog);
		assertTrue(dialog.isShowing());

		// The other dialogs are closed by back.
		dialog.dismiss();
		click(activity, R.id.APPID_1);
		AlertDialog appType = restartDialog("切换appID");
		pressBack(appType);
		assertFalse(appType.isShowing());
	}

	@Test
	public void restartOnSwitchAccountIsSetOnPlatformAtOnce() {
		platform.setRestartWhenSwitchAccount(false);
		Activity activity = open().get();
		click(activity, R.id.restart_on_switch_account);
		assertTrue(platform.isRestartWhenSwitchAccount());
		// This switch sets the platform at once and opens no restart dialog; a second click clears
		// it.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(activity, R.id.restart_on_switch_account);
		assertFalse(platform.isRestartWhenSwitchAccount());
	}

	@Test
	public void orientationSpinnerMapsPositionsToPlatformValues() {
		Spinner spinner = (Spinner) open().get().findViewById(R.id.screen_orientation);
		assertEquals(3, spinner.getCount());
		// Indexed by position: 0 gives 1, 1 gives 0, 2 gives 4.
		int[] expected = { 1, 0, 4 };
		// Starts at 1 because the spinner opens at 0, so each setSelection is a change of
		// selection.
		for (int position : new int[] { 1, 2, 0 }) {
			spinner.setSelection(position);
			idle();
			assertEquals(expected[position], platform.getScreenOrientation());
		}
	}
}
