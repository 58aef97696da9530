/*
 * Robolectric tests of the logistics tracking screen, with a fresh server and a signed-in user for
 * each test. The screen is reached either from a shipped order's delivery button or from an intent
 * with a carrier and a number. track builds it and waits for the loading dialog to close, which
 * happens whether the query succeeded or failed. Then the list's order, colours and icon sizes are
 * checked.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.detail.DetailUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    private static LogisticsActivity track(Intent intent) {
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        // A closed loading dialog marks the end of the query, on success or on failure alike.
        Wait.until(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void theShippedOrderShowsItsTrackingNewestFirst() {
        Intent intent = new Intent().putExtra("orderNo", "100001").putExtra("coupon_money", "0");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order loads asynchronously; the status and the delivery button are checked only once
        // it has arrived.
        Wait.until(() -> order.order != null);
        assertEquals("已发货", ((TextView) order.findViewById(R.id.order_status)).getText().toString());
        order.findViewById(R.id.my_delivery).performClick();

        // The delivery button's intent carries the tracking query, so the logistics screen is
        // built from exactly what the order screen started.
        LogisticsActivity activity = track(shadowOf(order).getNextStartedActivity());
        assertEquals("SF1001234567", ((TextView) activity.findViewById(R.id.logistics_num)).getText().toString());
        assertEquals("已签收", activity.statusView.getText().toString());
        assertEquals(3, activity.logisticsList.getChildCount());
        View newest = activity.logisticsList.getChildAt(0);
        View oldest = activity.logisticsList.getChildAt(2);
        assertEquals("已签收，签收人：张三", text(newest, R.id.point_address).getText().toString());
        assertEquals("五常市 已揽收", text(oldest, R.id.point_address).getText().toString());
        // Only the newest point is green and has the 24 dp icon; older points are dark gray with
        // 16 dp icons.
        assertEquals(activity.getResources().getColor(R.color.point_green), text(newest, R.id.point_time).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.point_dark_gray), text(oldest, R.id.point_time).getCurrentTextColor());
        assertEquals(DetailUtils.dp2px(activity, 24), newest.findViewById(R.id.image_icon).getLayoutParams().width);
        assertEquals(DetailUtils.dp2px(activity, 16), oldest.findViewById(R.id.image_icon).getLayoutParams().width);
    }

    @Test
    public void anUnknownNumberOrAFailedQueryLeavesTheListEmpty() {
        // An unknown number still gets an answer: status "未知" and an adapter with no rows.
        LogisticsActivity unknown = track(new Intent().putExtra("com", "sf").putExtra("no", "SF000"));
        assertEquals("未知", unknown.statusView.getText().toString());
        assertEquals(0, unknown.logisticsList.getCount());

        // without a number the query fails
        LogisticsActivity failed = track(new Intent().putExtra("com", "sf"));
        assertEquals("", failed.statusView.getText().toString());
        // Unlike the unknown number, a failed query never creates the adapter at all.
        assertNull(failed.logisticsAdapter);
    }
}
