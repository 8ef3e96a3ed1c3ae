package com.nd.complatform.star;

import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * The payment form with asynchronous pay: the platform takes the order at once and the result
 * goes to the app's server.
 */
public class AsynPayActivity extends SynPayActivity {

	public static void show(Context context) {
		Intent intent = new Intent(context, AsynPayActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected String getPayTitle() {
		return "异步支付";
	}

	@Override
	protected void pay(NdBuyInfo order) {
		int code = NdCommplatform.getInstance().ndUniPayAsyn(order, this);
		toastResult(code, "订单已提交");
	}
}
