package com.meltezo.sinceritybuy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.ui.AddAddressActivity;
import com.meltezo.sinceritybuy.ui.CoupnActivity;
import com.meltezo.sinceritybuy.ui.FavoriteActivity;
import com.meltezo.sinceritybuy.ui.TryEatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
    }

    @Test
    public void showsTheStoredUserAndOpensItsScreens() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Shop.signIn(host);
        MySelfFragment fragment = new MySelfFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "myself").commit();
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals("zhangsan", ((TextView) host.findViewById(R.id.my_name)).getText().toString());
        int[] rows = {R.id.my_attention, R.id.my_coupon, R.id.my_address, R.id.my_try_eat};
        Class<?>[] screens = {FavoriteActivity.class, CoupnActivity.class, AddAddressActivity.class, TryEatActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
