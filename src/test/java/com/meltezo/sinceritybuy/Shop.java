/*
 * reset clears the signed-in values in ApiConstants and closes and forgets CartDao's singleton
 * through reflection. It then resets ShopServer and returns its state for assertions. signIn
 * writes the four login keys, so screens find a signed-in user.
 */
package com.meltezo.sinceritybuy;

import android.content.Context;

import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import java.lang.reflect.Field;

import shopserver.ShopServer;
import shopserver.ShopState;

/**
 * Puts the shop server replacement and the app's static state back as a fresh start has them, and
 * signs in the seed user.
 */
public class Shop {
    public static ShopState reset() throws Exception {
        ApiConstants.sessionCode = "";
        ApiConstants.userId = "";
        ApiConstants.userName = "";
        ApiConstants.userPhone = "";
        ApiConstants.verify = "";
        // the cart's database belongs to the application of the test that opened it
        Field cart = CartDao.class.getDeclaredField("instance");
        cart.setAccessible(true);
        // The instance is closed before it is dropped, so the next test's getInstance opens its
        // own database.
        if (cart.get(null) != null) {
            ((CartDao) cart.get(null)).close();
        }
        cart.set(null, null);
        return ShopServer.reset();
    }

    /** Stores the seed user zhangsan (id 1) as a finished account login leaves it. */
    public static void signIn(Context context) {
        // Written to the app's own shared preferences file, where the screens read the login.
        SharedPrefsHelper prefs = new SharedPrefsHelper(context, "com.meltezo.sinceritybuy.sharedprefer");
        prefs.putString("com.meltezo.sinceritybuy.login.username", "zhangsan");
        prefs.putString("com.meltezo.sinceritybuy.login.userid", "1");
        prefs.putString("com.meltezo.sinceritybuy.login.verify", "zhangsan-session");
        prefs.putString("com.meltezo.sinceritybuy.login.userphone", "13800138000");
    }
}
