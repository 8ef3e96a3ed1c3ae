/*
 * Shows a menu screen whose rows each open a feature of the NdCommplatform SDK or another screen
 * of the demo. onCreate inflates the layout and keeps its root view for screenshots. It registers
 * this activity as click listener on the title-bar back button and on every row, then shows an SDK
 * toolbar. onClick dispatches by comparing the clicked view with the stored fields. The two
 * payment rows first show an explanation dialog whose confirm button opens the payment screen, and
 * the toolbar is recycled in onDestroy.
 */
package com.nd.complatform.star;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbebex.bombgame91.R;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.gc.widget.NdToolBar;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; used by the SDK calls that take a Context.
	 */
	private Context ctx;
	/**
	 * Root of the inflated layout and the content view; share() takes its drawing cache as the
	 * image to share.
	 */
	private View view;
	
    /**
     * Starts this screen from the given context.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		
		view = LayoutInflater.from(this).inflate(R.layout.more, null);
		// Enables the drawing cache so share() can get a bitmap of the whole screen from
		// getDrawingCache.
		view.setDrawingCacheEnabled(true);
		
		setContentView(view);
		
		// These lookups search the content view, so setContentView must run first; otherwise
		// findViewById returns null and the setText and setOnClickListener calls throw.
		mBackBtn = (Button) findViewById(R.id.title_bar_button_left);
		mBackBtn.setText("返回");
		mBackBtn.setOnClickListener(this);
		
		mTitleView = (TextView) findViewById(R.id.title_bar_title);
		mTitleView.setText("更多功能");
		
		mSyncPayView = findViewById(R.id.ll_sync_pay);
		mSyncPayView.setOnClickListener(this);
		mAsyncPayView = findViewById(R.id.ll_async_pay);
		mAsyncPayView.setOnClickListener(this);
		mViewRecordView = findViewById(R.id.ll_view_record);
		mViewRecordView.setOnClickListener(this);
		mArchieveView = findViewById(R.id.ll_archieve);
		mArchieveView.setOnClickListener(this);
		mLeaderboardView = findViewById(R.id.ll_leaderboard);
		mLeaderboardView.setOnClickListener(this);
		mShareView = findViewById(R.id.ll_share);
		mShareView.setOnClickListener(this);
		mAccountManageView = findViewById(R.id.ll_account_manage);
		mAccountManageView.setOnClickListener(this);
		mInfoManageView = findViewById(R.id.ll_info_manage);
		mInfoManageView.setOnClickListener(this);
		mWhoPlayView = findViewById(R.id.ll_who_play);
		mWhoPlayView.setOnClickListener(this);
		mInviteView = findViewById(R.id.ll_invite_friend);
		mInviteView.setOnClickListener(this);
		mBindPhoneView = findViewById(R.id.ll_bind_phone);
		mBindPhoneView.setOnClickListener(this);
		mSwitchAccountView = findViewById(R.id.ll_switch_account);
		mSwitchAccountView.setOnClickListener(this);
		mAboutView = findViewById(R.id.ll_about);
		mAboutView.setOnClickListener(this);
		
		// Kept in a field so onDestroy can recycle it.
		toolBar = NdToolBar.create(this, 6);
		toolBar.show();
	}
	
	@Override
	protected void onDestroy() {
		
		// Recycles the toolbar and clears the field before the superclass teardown runs.
		if (toolBar != null) {
			toolBar.recycle();
			toolBar = null;
		}
		
		super.onDestroy();
	}	
	
	@Override
	public void onClick(View v) {
		// Compares by identity against the fields set in onCreate; a view that matches no branch
		// is ignored. The two payment rows open a dialog instead of the payment screen.
		if (v == mBackBtn) {
			back();
		} else if (v == mSyncPayView) {
			showSyncPayAlert();
		} else if (v == mAsyncPayView) {
			showAsyncPayAlert();
		} else if (v == mViewRecordView) {
			viewRecord();
		} else if (v == mArchieveView) {
			showArchieve();
		} else if (v == mLeaderboardView) {
			showLeaderboard();
		} else if (v == mShareView) {
			share();
		} else if (v == mAccountManageView) {
			showAccountManage();
		} else if (v == mInfoManageView) {
			showInfoManage();
		} else if (v == mWhoPlayView) {
			showWhoPlay();
		} else if (v == mInviteView) {
			showInvite();
		} else if (v == mBindPhoneView) {
			showBindPhone();
		} else if (v == mSwitchAccountView) {
			switchAccount();
		} else if (v == mAboutView) {
			showAbout();
		}

	}
	
	private void back() {
		finish();		
	}
	
	private void syncPay() {
		SynPayActivity.show(this);
	}
	
	private void asyncPay() {
		AsynPayActivity.show(this);
	}
	
	private void viewRecord() {
		// Viewing records, account management and info management all go through ndEnterSetting
		// and differ only in the NdSetEnum value.
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.RECORDS, ctx);
	}
	
	private void showArchieve() {
		NdCommplatform.getInstance().ndOpenAchievement(ctx, 0);
	}

	private void showLeaderboard() {
		NdCommplatform.getInstance().ndOpenLeaderBoard(this, null, 0);
	}
	
	private void share() {
		// Captures the current screen through the cache enabled in onCreate, and shares it with a
		// fixed caption.
		Bitmap photo = view.getDrawingCache();
		NdCommplatform.getInstance().ndShareToThirdPlatform(
				this, 
				"91移动开发平台，你做主", 
				photo);
	}
	
	private void showAccountManage() {
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.PASS_MANAGE, ctx);
	}

	private void showInfoManage() {
		NdCommplatform.getInstance().ndEnterSetting(NdSetEnum.SET_PERSON_INFO, ctx);
	}

	private void showWhoPlay() {
		NdCommplatform.getInstance().ndEnterAppUserCenter(this, 0);
	}

	private void showInvite() {
		// Falls back to a fixed invitation text when the SDK returns no app name; otherwise the
		// app name is placed into the same sentence.
		String defaultText = "我在玩星际迷航, 相当好玩,赶快来玩吧";
		String appName = NdCommplatform.getInstance().getAppName();
		if (appName != null) {
			defaultText = "我在玩"+ appName + ", 相当好玩,赶快来玩吧";
		}
		NdCommplatform.getInstance().ndInviteFriend(defaultText, this);
	}

	private void showBindPhone() {
		// A return of -1 is shown to the user as the phone number already being bound; any other
		// return shows nothing here.
		int ret = NdCommplatform.getInstance().ndEnterBindPhoneNumber(1, null, ctx);
		if (ret == -1) {
			Toast.makeText(ctx, "已经绑定手机号码", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void switchAccount() {
		// The login result arrives later through the listener: 0 counts as success, -12 as
		// cancelled, and any other code is shown in the failure toast. An immediate return of -11
		// only shows a guest-must-log-in toast; for any other return the loading indicator is
		// shown here and hidden in finishLoginProcess.
		int ret = NdCommplatform.getInstance().ndEnterAccountManage(this,
				new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code) {
						// Hides the indicator shown after ndEnterAccountManage returned, whatever
						// the outcome code.
						hideLoading();
						String msg = "";
						if (code == 0)
							msg = "登录成功";
						else if (code == -12)
							msg = "取消登录";
						else
							msg = "登录失败，错误代码：" + code;
						Toast.makeText(MoreActivity.this, msg, Toast.LENGTH_SHORT).show();
					};
				});
		if (ret == -11) {
			Toast.makeText(this, "游客，请先登录", Toast.LENGTH_SHORT).show();
		} else {
			showLoading();
		}
	}
	
	private void showAbout() {
		AboutActivity.show(this);
	}
	
	/**
	 * Filled in onCreate and compared by identity in onClick; a new row needs a field here, a
	 * listener in onCreate and a branch in onClick.
	 */
	private TextView mTitleView;
	private Button  mBackBtn;
	private View mSyncPayView;
	private View mAsyncPayView;
	private View mViewRecordView;
	private View mArchieveView;
	private View mLeaderboardView;
	private View mShareView;
	private View mAccountManageView;
	private View mInfoManageView;
	private View mWhoPlayView;
	private View mInviteView;
	private View mBindPhoneView;
	private View mSwitchAccountView;
	private View mAboutView;
	/**
	 * Set in onCreate, then recycled and cleared in onDestroy.
	 */
	private NdToolBar toolBar;
	
	
	/**
	 * Explains synchronous payment. SynPayActivity opens only when the user confirms, and
	 * dismissing the dialog opens nothing.
	 */
	private void showSyncPayAlert(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);

		builder.setMessage("用同步支付，玩家仅能使用余额进行支付。当余额不足时，无法进行支付，需要进行充值，玩家充值成功后，需要重新发起支付操作。在支付结束后，平台会立即向客户端应用程序发送支付结果的通知。");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
	            syncPay();
			}
		});
		builder.show();
	}
	
	/**
	 * Follows the same pattern as the sync dialog, with a longer text on when asynchronous payment
	 * fits; confirming opens AsynPayActivity.
	 */
	private void showAsyncPayAlert(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("异步支付须满足以下全部条件\n" +
				"1、物品发货是在服务端进行。例如：网络游戏。玩家购买的道具，直接在服务端将道具划入到玩家帐号下的相关数据库中。客户端通过刷新获取服务端的已购买道具情况。\n" +
				"2、玩家每次使用时，都向服务端获取已购买道具情况。\n" +
				"3、对道具发货实时性要求不高。例如：玩家账户上的金币。购买后，玩家看到的金币还没到账，过会儿刷新后，金币就到账了。\n" +
				"\n" +
				"异步支付简化了玩家的购买操作，发生余额不足时，玩家不需要充值完成后重新购买。异步购买会在玩家充值完成后，自动购买。\n" +
				"使用异步支付，支付结果将以消息的方式通知到您的业务服务器或者服务端虚拟商店中。应用接入方需要在开发者后台配置支付回传通知地址。您的业务服务器或者服务端虚拟商店需要处理玩家的支付结果通知。具体参见SDK开发包中的【91移动开发平台服务端与应用服务端接口规范1.00.pdf】。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
	            asyncPay();
			}
		});
		builder.show();
	}
}
