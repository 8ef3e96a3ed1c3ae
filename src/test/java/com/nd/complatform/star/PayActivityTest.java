/*
 * Robolectric tests of both payment screens, each reached as a user would reach it: from a menu
 * built per test, by clicking its pay row and confirming the dialog. The platform answers pay with
 * -1 unless a test sets 0, and the After method sets -1 again because getInstance gives one
 * instance that keeps the code between tests.
 */
package com.nd.complatform.star;

import static com.nd.complatform.star.MoreActivityTest.click;
import static com.nd.complatform.star.MoreActivityTest.confirmPayRow;
import static com.nd.complatform.star.MoreActivityTest.platformCalls;
import static com.nd.complatform.star.MoreActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.jalbebex.bombgame91.R;
import com.nd.commplatform.NdCommplatform;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	private final MoreActivity menu = Robolectric.buildActivity(MoreActivity.class).setup().get();

	@After
	public void unpaid() {
		NdCommplatform.getInstance().setPayCode(-1);
	}

	/**
	 * Fills all four fields and clicks pay; click idles, so a posted pay result has already been
	 * toasted when this returns.
	 */
	private static void pay(Activity screen, String id, String name, String price, String count) {
		((EditText) screen.findViewById(R.id.editProductId)).setText(id);
		((EditText) screen.findViewById(R.id.editProductName)).setText(name);
		((EditText) screen.findViewById(R.id.editPrice)).setText(price);
		((EditText) screen.findViewById(R.id.editAmount)).setText(count);
		click(screen, R.id.btnPay);
	}

	private static List<String> orders(String call) {
		// The trailing space keeps ndUniPay from also matching ndUniPayAsyn lines; matches come in
		// logging order.
		return platformCalls().stream().filter(c -> c.startsWith(call + " ")).collect(Collectors.toList());
	}

	@Test
	public void syncPayHandsOrdersToPlatformAndToastsUnpaidAnswer() {
		Activity screen = confirmPayRow(menu, R.id.ll_sync_pay, "用同步支付");
		assertEquals("同步支付", text(screen, R.id.title_bar_title));
		pay(screen, "101", "金币", "1.5", "2");
		assertEquals("购买失败，错误代码：-1", ShadowToast.getTextOfLatestToast());
		pay(screen, "102", "宝石", "3", "1");
		List<String> orders = orders("ndUniPay");
		assertEquals(2, orders.size());
		assertTrue(orders.get(0), orders.get(0).endsWith(" productId=101 productName=金币 price=1.5 count=2"));
		// The price text 3 is parsed as a double, so the order prints it as 3.0.
		assertTrue(orders.get(1), orders.get(1).endsWith(" productId=102 productName=宝石 price=3.0 count=1"));
		// Field 1 of each line is serial=<UUID>, so the two orders must have different serials.
		assertNotEquals(orders.get(0).split(" ")[1], orders.get(1).split(" ")[1]);
		click(screen, R.id.title_bar_button_left);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void asyncPayHandsOrderToAsyncPayAndToastsItsAnswer() {
		Activity screen = confirmPayRow(menu, R.id.ll_async_pay, "异步支付须满足");
		assertEquals("异步支付", text(screen, R.id.title_bar_title));
		pay(screen, "201", "月卡", "30", "1");
		assertEquals("购买失败，错误代码：-1", ShadowToast.getTextOfLatestToast());
		assertTrue(orders("ndUniPayAsyn").get(0).endsWith(" productId=201 productName=月卡 price=30.0 count=1"));
		// Async pay must not go through the synchronous call as well.
		assertTrue(orders("ndUniPay").isEmpty());
	}

	@Test
	public void priceOrCountThatIsNotANumberPaysNothing() {
		Activity screen = confirmPayRow(menu, R.id.ll_sync_pay, "用同步支付");
		pay(screen, "101", "金币", "abc", "2");
		assertEquals("请输入正确的价格和数量", ShadowToast.getTextOfLatestToast());
		// Both attempts toast the same text, so the reset proves the second one toasts too.
		ShadowToast.reset();
		// 1.5 fails Integer.parseInt, so the count must be a whole number.
		pay(screen, "101", "金币", "1", "1.5");
		assertEquals("请输入正确的价格和数量", ShadowToast.getTextOfLatestToast());
		assertTrue(orders("ndUniPay").isEmpty());
	}

	@Test
	public void paidAnswerIsToastedByBothScreens() {
		// Set before both screens, so both see the paid answer 0.
		NdCommplatform.getInstance().setPayCode(0);
		pay(confirmPayRow(menu, R.id.ll_sync_pay, "用同步支付"), "1", "金币", "1", "1");
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		pay(confirmPayRow(menu, R.id.ll_async_pay, "异步支付须满足"), "1", "金币", "1", "1");
		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
	}
}
