/*
 * Checks that the self tab, opened with a user signed in before launch, shows the stored user name
 * and that each of four rows starts its own screen.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
    }

    @Test
    public void theMyselfTabShowsTheStoredUserAndOpensItsScreens() {
        // Signing in first stops the self tab from sending the user to the login screen.
        Shop.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = MainActivityTest.startMain();
        MainActivityTest.tap(main, 3);

        assertEquals("zhangsan", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
        int[] rows = {R.id.my_attention, R.id.my_coupon, R.id.my_address, R.id.my_try_eat};
        Class<?>[] screens = {FavoriteActivity.class, CoupnActivity.class, AddAddressActivity.class, TryEatActivity.class};
        // rows and screens are paired by index; started takes one intent per click, so the order
        // of the arrays matters.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            MainActivityTest.started(main, screens[i]);
        }
    }
}
