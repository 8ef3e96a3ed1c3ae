// Stand-in for the outside platform (sign-in, account, social and pay services), which can't be
// had here. Each page it would open is only logged (tag "NdCommplatform"); nobody can sign in,
// and pay answers unpaid unless a test sets another answer.
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdSetEnum;

public class NdCommplatform {

	private static final String TAG = "NdCommplatform";
	private static final int UNPAID = -1;
	private static final NdCommplatform INSTANCE = new NdCommplatform();

	private boolean restartWhenSwitchAccount;
	private int screenOrientation;
	private boolean phoneBound;
	private int payCode = UNPAID;

	public static NdCommplatform getInstance() {
		return INSTANCE;
	}

	public String getAppName() {
		return null;
	}

	public void ndEnterSetting(NdSetEnum page, Context context) {
		Log.i(TAG, "ndEnterSetting " + page);
	}

	public void ndOpenAchievement(Context context, int flag) {
		Log.i(TAG, "ndOpenAchievement " + flag);
	}

	public void ndOpenLeaderBoard(Context context, String leaderBoardId, int flag) {
		Log.i(TAG, "ndOpenLeaderBoard " + leaderBoardId + " " + flag);
	}

	public void ndShareToThirdPlatform(Activity activity, String text, Bitmap photo) {
		Log.i(TAG, "ndShareToThirdPlatform " + text + " " + photo.getWidth() + "x" + photo.getHeight());
	}

	public void ndEnterAppUserCenter(Context context, int flag) {
		Log.i(TAG, "ndEnterAppUserCenter " + flag);
	}

	public void ndInviteFriend(String text, Context context) {
		Log.i(TAG, "ndInviteFriend " + text);
	}

	/** The first call binds, as if its page were completed; later ones find the number bound. */
	public int ndEnterBindPhoneNumber(int flag, Object listener, Context context) {
		Log.i(TAG, "ndEnterBindPhoneNumber " + flag);
		if (phoneBound) {
			return -1;
		}
		phoneBound = true;
		return 0;
	}

	/** Nobody can sign in here: the login process ends cancelled once the call has returned. */
	public int ndEnterAccountManage(Activity activity, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		Log.i(TAG, "ndEnterAccountManage");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.finishLoginProcess(-12);
			}
		});
		return 0;
	}

	public boolean isRestartWhenSwitchAccount() {
		return restartWhenSwitchAccount;
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		restartWhenSwitchAccount = restart;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}

	public void ndSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public void ndUniPay(NdBuyInfo order, Activity activity, final NdMiscCallbackListener.OnPayProcessListener listener) {
		Log.i(TAG, "ndUniPay " + order);
		final int code = payCode;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}

	public int ndUniPayAsyn(NdBuyInfo order, Activity activity) {
		Log.i(TAG, "ndUniPayAsyn " + order);
		return payCode;
	}

	/** For tests only: the answer pay gives from now on (0 pays). */
	public void setPayCode(int code) {
		payCode = code;
	}
}
