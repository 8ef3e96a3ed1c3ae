package com.nd.complatform.star;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalbebex.bombgame91.R;

/**
 * Common base of the app's screens: the loading indicator and the title bar's back button.
 */
public class BaseActivity extends Activity {

	private ProgressDialog mLoading;

	protected void initUI() {
	}

	/** Fills the included title bar: back closes the screen. */
	protected void initTitleBar(String title) {
		Button back = (Button) findViewById(R.id.title_bar_button_left);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_bar_title)).setText(title);
	}

	protected void showLoading() {
		if (mLoading == null) {
			mLoading = new ProgressDialog(this);
			mLoading.setMessage("加载中...");
		}
		mLoading.show();
	}

	protected void hideLoading() {
		if (mLoading != null) {
			mLoading.dismiss();
		}
	}
}
