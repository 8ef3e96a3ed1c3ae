/*
 * Robolectric tests of the more-functions menu: each row is clicked, and the test checks the line
 * NdCommplatform logged under its tag, a toast, a dialog or the activity the click started. The
 * menu is built and set up in a field, so each test method gets its own created, started and
 * resumed instance. Its static helpers, which click and then run posted work, read view text and
 * logged calls, and follow started activities, are also used by the pay and settings tests.
 */
package com.nd.complatform.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.jalbebex.bombgame91.R;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/**
	 * Every row the menu must show, visible and with text; only the first test goes through them
	 * all.
	 */
	static final int[] ROWS = { R.id.ll_sync_pay, R.id.ll_async_pay, R.id.ll_view_record, R.id.ll_archieve,
			R.id.ll_leaderboard, R.id.ll_share, R.id.ll_account_manage, R.id.ll_info_manage, R.id.ll_who_play,
			R.id.ll_invite_friend, R.id.ll_bind_phone, R.id.ll_switch_account, R.id.ll_about };

	private final ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
	private final MoreActivity activity = controller.get();

	/**
	 * Runs everything queued on the main looper, such as results the platform posts back instead
	 * of returning.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What the platform stand-in was asked, one line a call. */
	static List<String> platformCalls() {
		List<String> calls = new ArrayList<String>();
		// Builds a new list in logging order at each call, so callers may take the last element as
		// the latest call.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NdCommplatform")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Confirms a pay row's dialog and returns the screen it starts, as Android would start it. */
	static Activity confirmPayRow(MoreActivity menu, int row, String explains) {
		click(menu, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// explains need only be the start of the dialog's message.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(explains));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// If confirming starts nothing, startNext gets a null intent and fails with
		// NullPointerException.
		return startNext(menu);
	}

	static Activity startNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Robolectric only records the started intent, so the activity is built here from its
			// component class and set up with that same intent.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private void assertRowCalls(int row, String call) {
		click(activity, row);
		// Only the latest logged call counts, so earlier calls in the test don't matter.
		assertEquals(call, platformCalls().get(platformCalls().size() - 1));
	}

	@Test
	public void opensWithTitleBarRowsAndToolBar() {
		assertEquals("更多功能", text(activity, R.id.title_bar_title));
		assertEquals("返回", text(activity, R.id.title_bar_button_left));
		for (int row : ROWS) {
			TextView view = (TextView) activity.findViewById(row);
			assertTrue(view.isShown());
			assertFalse(view.getText().toString().isEmpty());
		}
		assertTrue(platformCalls().contains("NdToolBar.create MoreActivity place=6"));
		assertTrue(platformCalls().contains("NdToolBar.show place=6"));
	}

	@Test
	public void backClosesAndToolBarIsRecycledOnceOnDestroy() {
		click(activity, R.id.title_bar_button_left);
		assertTrue(activity.isFinishing());
		// Finishing alone must not recycle the tool bar; destroy does, and exactly once.
		assertFalse(platformCalls().contains("NdToolBar.recycle place=6"));
		controller.pause().stop().destroy();
		assertEquals(1, platformCalls().stream().filter(c -> c.startsWith("NdToolBar.recycle")).count());
	}

	@Test
	public void syncPayDialogConfirmOpensSyncPayment() {
		assertTrue(confirmPayRow(activity, R.id.ll_sync_pay, "用同步支付") instanceof SynPayActivity);
	}

	@Test
	public void asyncPayDialogConfirmOpensAsyncPayment() {
		assertTrue(confirmPayRow(activity, R.id.ll_async_pay, "异步支付须满足") instanceof AsynPayActivity);
	}

	@Test
	public void settingsRowsOpenTheirSettingsPages() {
		assertRowCalls(R.id.ll_view_record, "ndEnterSetting RECORDS");
		assertRowCalls(R.id.ll_account_manage, "ndEnterSetting PASS_MANAGE");
		assertRowCalls(R.id.ll_info_manage, "ndEnterSetting SET_PERSON_INFO");
	}

	@Test
	public void achievementsRowOpensAchievements() {
		assertRowCalls(R.id.ll_archieve, "ndOpenAchievement 0");
	}

	@Test
	public void leaderboardRowOpensLeaderboard() {
		assertRowCalls(R.id.ll_leaderboard, "ndOpenLeaderBoard null 0");
	}

	@Test
	public void shareRowSendsTextAndSnapshotOfScreen() {
		click(activity, R.id.ll_share);
		String call = platformCalls().get(platformCalls().size() - 1);
		// The snapshot's size depends on the screen, so any positive width and height without
		// leading zeros pass, e.g. 480x800.
		assertTrue(call, call.matches("ndShareToThirdPlatform 91移动开发平台，你做主 [1-9]\\d*x[1-9]\\d*"));
	}

	@Test
	public void whoPlaysRowOpensUserCentre() {
		assertRowCalls(R.id.ll_who_play, "ndEnterAppUserCenter 0");
	}

	@Test
	public void inviteRowUsesFixedNameWithoutPlatformAppName() {
		assertRowCalls(R.id.ll_invite_friend, "ndInviteFriend 我在玩星际迷航, 相当好玩,赶快来玩吧");
	}

	@Test
	public void bindPhoneRowBindsOnceThenToastsAlreadyBound() {
		// The first click binds without a toast; the second finds the number bound and toasts.
		click(activity, R.id.ll_bind_phone);
		assertTrue(platformCalls().contains("ndEnterBindPhoneNumber 1"));
		assertNull(ShadowToast.getLatestToast());
		click(activity, R.id.ll_bind_phone);
		assertEquals("已经绑定手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchAccountShowsLoadingUntilLoginIsCancelled() {
		// No idle here: the loading dialog is checked while the login result is still queued, and
		// the idle below delivers it, which hides the dialog and toasts the cancel.
		activity.findViewById(R.id.ll_switch_account).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertTrue(loading.isShowing());
		assertNull(ShadowToast.getLatestToast());
		idle();
		assertFalse(loading.isShowing());
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutRowOpensAboutScreenWithNameAndVersionAndBackCloses() {
		click(activity, R.id.ll_about);
		Activity about = startNext(activity);
		assertTrue(about instanceof AboutActivity);
		assertEquals("关于", text(about, R.id.title_bar_title));
		// Label and version name from the test manifest, joined by one space.
		assertEquals("星际迷航 1.0", text(about, R.id.app_name));
		click(about, R.id.title_bar_button_left);
		assertTrue(about.isFinishing());
	}
}
