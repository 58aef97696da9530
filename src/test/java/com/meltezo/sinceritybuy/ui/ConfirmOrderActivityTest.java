/*
 * Drives the order confirmation screen for a signed-in user whose cart is filled through
 * ShoppingCarActivityTest.add. It covers the address header, the coupon popup, submitting, and the
 * refusals the shop can send back. Each screen is opened with the cart's whole list as "orderList"
 * and is read only after isFirstLoad turns false. Submitting clicks buy_right_now and then waits
 * for either a toast or the screen finishing, because success and refusal end differently. The
 * intent from a successful order is replayed into the order detail screen to check what was
 * stored.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    private ShopState state;

    @Before
    public void setUp() throws Exception {
        state = Shop.reset();
        // Signs in before each test; later steps change that user's session through user id 1 in
        // the shop state.
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    /** Opens confirm order for the cart's items, as the cart's settle button does, addresses loaded. */
    private ConfirmOrderActivity open() {
        return opened().get();
    }

    /**
     * Returns the controller rather than the activity, so a test can later take the screen through
     * pause, stop and restart.
     */
    private ActivityController<ConfirmOrderActivity> opened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        intent.putExtra("orderList", CartDao.getInstance().getAll());
        ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup();
        // isFirstLoad clears once the addresses have been loaded, so the header text is final by
        // the time the tests read it.
        Wait.until(() -> !controller.get().isFirstLoad);
        return controller;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void submitAndWait(ConfirmOrderActivity activity) {
        // Clearing toasts first stops a toast from an earlier step from satisfying the wait below.
        ShadowToast.reset();
        activity.findViewById(R.id.buy_right_now).performClick();
        // A successful order finishes the screen and a refusal leaves a toast, so this wait ends
        // in either case.
        Wait.until(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
    }

    @Test
    public void fillsTheFirstAddressTakesACouponNumberAndSubmitsIntoTheOrderDetail() {
        ShoppingCarActivityTest.add(1, "五常有机大米", "68.00", 2);
        ConfirmOrderActivity activity = open();
        assertEquals("张三", text(activity, R.id.receive_username));
        assertEquals("浙江省杭州市西湖区文三路100号", text(activity, R.id.receive_address));
        assertEquals("配送至：浙江省", text(activity, R.id.dilivery_type));

        activity.findViewById(R.id.coupon_btn).performClick();
        Wait.until(() -> activity.couponPopup != null);
        assertTrue(activity.couponPopup.isShowing());
        // The user holds a single coupon, so the popup lists one row.
        assertEquals(1, ((ListView) activity.couponPopup.getContentView().findViewById(R.id.coupon_list)).getCount());
        ((EditText) activity.couponPopup.getContentView().findViewById(R.id.inout_border_code)).setText("88000001");
        // Entering a coupon number and pressing next picks coupon 1 by its number and closes the
        // popup.
        activity.couponPopup.getContentView().findViewById(R.id.next_button).performClick();
        Wait.until(() -> activity.couponId == 1);
        assertFalse(activity.couponPopup.isShowing());
        // Two bags at 68.00 make 136.00; taking off the 10 coupon gives 126.00.
        assertEquals("实付款：￥126.00", text(activity, R.id.need_pay_money));

        submitAndWait(activity);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // On success the screen starts the order detail with the coupon amount, empties the cart,
        // and takes the two bags from stock, leaving 198.
        assertEquals("10", detail.getStringExtra("coupon_money"));
        assertTrue(CartDao.getInstance().getAll().isEmpty());
        assertEquals(198, state.find("goods", "id", "1").get("stock").getAsInt());

        // Opening the detail screen from that same intent shows the stored order with the same
        // number, total, coupon and goods.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        Wait.until(() -> order.order != null);
        assertEquals(detail.getStringExtra("orderNo"), text(order, R.id.order_num));
        assertEquals("待发货", text(order, R.id.order_status));
        assertEquals("实付款：￥126.00", text(order, R.id.order_total_price));
        assertEquals("优惠：-￥10", text(order, R.id.order_coupon_money));
        assertEquals("五常有机大米", ((TextView) order.findViewById(R.id.name_good)).getText().toString());
    }

    @Test
    public void refusedOrdersKeepTheCartAndSayWhy() {
        ShoppingCarActivityTest.add(4, "绿色散养土鸡", "98.00", 3);
        ConfirmOrderActivity activity = open();
        submitAndWait(activity);
        // Three of goods 4 go over its purchase limit, so the order is refused with that reason.
        assertEquals("超过最大购买数量，订单提交失败", ShadowToast.getTextOfLatestToast());

        CartDao.getInstance().removeAll(CartDao.getInstance().getAll());
        ShoppingCarActivityTest.add(6, "无公害赣南脐橙", "55.00", 4);
        activity = open();
        submitAndWait(activity);
        // Four of goods 6 go over its stock. This refusal also keeps the cart line and starts no
        // other screen.
        assertEquals("库存不足，订单提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CartDao.getInstance().getAll().size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // another refusal, then a failing request (no such goods)
        activity = open();
        // Expiring the session after the screen has loaded makes only the submit fail, which shows
        // the plain failure message.
        state.find("users", "id", "1").addProperty("session", "expired");
        submitAndWait(activity);
        assertEquals("订单提交失败", ShadowToast.getTextOfLatestToast());
        CartDao.getInstance().removeAll(CartDao.getInstance().getAll());
        ShoppingCarActivityTest.add(99, "下架商品", "1.00", 1);
        state.find("users", "id", "1").addProperty("session", "zhangsan-session");
        activity = open();
        submitAndWait(activity);
        assertEquals("订单提交失败", ShadowToast.getTextOfLatestToast());
        // A failed request leaves the cart as it was.
        assertEquals(1, CartDao.getInstance().getAll().size());
    }

    @Test
    public void couponListPicksAndUnknownNumbersAndFailedLists() {
        ShoppingCarActivityTest.add(1, "五常有机大米", "68.00", 1);
        ConfirmOrderActivity activity = open();
        activity.findViewById(R.id.coupon_btn).performClick();
        Wait.until(() -> activity.couponPopup != null);
        ListView coupons = activity.couponPopup.getContentView().findViewById(R.id.coupon_list);
        coupons.performItemClick(null, 0, 0);
        // Tapping the first row picks coupon 1, worth 10, and closes the popup without any number
        // being typed.
        assertEquals(1, activity.couponId);
        assertEquals("10", activity.couponMoneyText);
        assertFalse(activity.couponPopup.isShowing());

        activity.findViewById(R.id.coupon_btn).performClick();
        Wait.until(() -> activity.couponPopup.isShowing());
        ((EditText) activity.couponPopup.getContentView().findViewById(R.id.inout_border_code)).setText("12345");
        ShadowToast.reset();
        activity.couponPopup.getContentView().findViewById(R.id.next_button).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        // A number that matches no coupon gives a toast and keeps the popup open so the user can
        // try again.
        assertEquals("优惠券号不存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.couponPopup.isShowing());

        // signed out, the server has no coupon list to give
        state.find("users", "id", "1").addProperty("session", "expired");
        activity.couponPopup.dismiss();
        ShadowToast.reset();
        activity.findViewById(R.id.coupon_btn).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无优惠券信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAddressesItSaysSoAndTheAddressAreaAddsOne() {
        // Writing the sign-in keys straight into the shared preferences file signs in user 2, who
        // has no addresses in the shop state.
        SharedPrefsHelper prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "com.meltezo.sinceritybuy.sharedprefer");
        prefs.putString("com.meltezo.sinceritybuy.login.username", "lisi");
        prefs.putString("com.meltezo.sinceritybuy.login.userid", "2");
        prefs.putString("com.meltezo.sinceritybuy.login.verify", "lisi-session");
        ShoppingCarActivityTest.add(1, "五常有机大米", "68.00", 1);
        ActivityController<ConfirmOrderActivity> controller = opened();
        ConfirmOrderActivity activity = controller.get();
        assertEquals("暂无收货地址，点击添加", text(activity, R.id.receive_username));
        // The toast is read without waiting, so it appears at once on the click.
        activity.findViewById(R.id.buy_right_now).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.linear_address).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        // The address area starts AddAddressActivity with editMode 0.
        assertEquals(0, add.getIntExtra("editMode", 0));

        // back from adding one, the screen reads the addresses again
        JsonObject address = new JsonObject();
        address.addProperty("uid", "2");
        address.addProperty("consignee", "李四");
        state.list("addresses").add(address);
        // Stepping the controller through pause, stop, restart, start and resume plays a return
        // from the add screen. The addresses are then loaded again and the new one fills the
        // header.
        controller.pause().stop().restart().start().resume();
        Wait.until(() -> !activity.isFirstLoad);
        assertEquals("李四", text(activity, R.id.receive_username));
    }
}
