/*
 * Checks the coupon list screen for the first user, who holds one coupon, and for a second user
 * who holds none. Each test waits until the screen's coupons field is set, which marks the request
 * as answered. Where rows are read, the list is populated first so they exist as children.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoupnActivityTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTheUsersCoupons() {
        CoupnActivity activity = Robolectric.setupActivity(CoupnActivity.class);
        Wait.until(() -> activity.coupons != null);
        ListView list = activity.findViewById(R.id.coupon_list);
        // populateItems lays out the adapter's rows, so getChildAt can reach them.
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        assertEquals("单笔满100使用", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_limit)).getText().toString());
        assertEquals("全场通用", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_desc)).getText().toString());
        // The coupon image arrives after the text, so it gets its own wait. A user with coupons
        // sees no toast.
        Wait.until(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.coupon_image)).getDrawable() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutCouponsIsToldSo() {
        // Writing the sign-in keys directly switches to user 2, replacing the user signed in by
        // setUp.
        SharedPrefsHelper prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "com.meltezo.sinceritybuy.sharedprefer");
        prefs.putString("com.meltezo.sinceritybuy.login.username", "lisi");
        prefs.putString("com.meltezo.sinceritybuy.login.userid", "2");
        prefs.putString("com.meltezo.sinceritybuy.login.verify", "lisi-session");
        CoupnActivity activity = Robolectric.setupActivity(CoupnActivity.class);
        Wait.until(() -> activity.coupons != null);
        assertEquals("您尚无优惠券信息", ShadowToast.getTextOfLatestToast());
        // The list still gets an adapter; it simply has no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.coupon_list)).getAdapter().getCount());
    }
}
