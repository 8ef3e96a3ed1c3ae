/*
 * Payment form: a click on the pay button reads product ID, name, price and count, builds an order
 * with a new random serial and hands it to pay, which here uses the platform's synchronous pay and
 * toasts the code its callback reports. A subclass changes the screen by overriding getPayTitle,
 * which onCreate puts in the title bar, and pay.
 */
package com.nd.complatform.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.UUID;

import com.jalbebex.bombgame91.R;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * Payment form. The order is paid from the balance and the platform reports the result.
 */
public class SynPayActivity extends BaseActivity implements View.OnClickListener {

	public static void show(Context context) {
		Intent intent = new Intent(context, SynPayActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_buy);
		initTitleBar(getPayTitle());
		findViewById(R.id.btnPay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NdBuyInfo order = new NdBuyInfo();
		// Both numbers are parsed before anything else is set, so price "abc" or count "1.5" only
		// toasts and pays nothing; ID and name are not checked and may be empty.
		try {
			order.setProductPrice(Double.parseDouble(getInput(R.id.editPrice)));
			order.setCount(Integer.parseInt(getInput(R.id.editAmount)));
		} catch (NumberFormatException e) {
			toast("请输入正确的价格和数量");
			return;
		}
		// Each click makes a new serial, so repeated orders from one screen differ.
		order.setSerial(UUID.randomUUID().toString());
		order.setProductId(getInput(R.id.editProductId));
		order.setProductName(getInput(R.id.editProductName));
		pay(order);
	}

	protected String getPayTitle() {
		return "同步支付";
	}

	protected void pay(NdBuyInfo order) {
		NdCommplatform.getInstance().ndUniPay(order, this,
				new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						toastResult(code, "购买成功");
					}
				});
	}

	/** 0 is the platform's success; any other code is shown as a failure with its value. */
	protected void toastResult(int code, String success) {
		toast(code == 0 ? success : "购买失败，错误代码：" + code);
	}

	protected void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private String getInput(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}
}
