/*
 * Robolectric tests of the main screen's tabs, swipes, back-button exit and update dialog, plus
 * static helpers that the other screen tests reuse. startMain launches through the welcome screen
 * the way the app does; tap clicks a tab and runs the posted work; started checks and takes the
 * next started intent. Tabs are shown by adding and hiding fragments, so shown counts a fragment
 * only when it is added and not hidden.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;
import com.umeng.update.c_2;
import com.umeng.update.o;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SharedPrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "com.meltezo.sinceritybuy.sharedprefer");
    }

    /** A later launch: the welcome screen, then the main screen it opens, as the host starts it. */
    static MainActivity startMain() {
        // Idles 1500 ms of main-looper time so the welcome screen's delayed start of the main
        // screen runs, then builds the main screen from the intent it started.
        new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "com.meltezo.sinceritybuy.sharedprefer").putBoolean("com.meltezo.sinceritybuy.firststart", true);
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work that setup posted, so callers see a laid-out first tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void tap(MainActivity main, int tab) {
        main.tabGroup.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent from the shadow's queue, so each call checks a later start;
     * with nothing started, intent is null and the call throws.
     */
    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean shown(Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden();
    }

    /** A finger from one point to another; the discover waterfall takes its start from the first move. */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        // Feeds the view's own touch listener directly, with a down and a move at the start point
        // and an up at the end point, all at event time 0.
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, fromX, fromY, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchTheMyselfTabAsksForLoginAndTheButtonsWork() {
        MainActivity main = startMain();
        assertTrue(shown(main.fragments.get(0)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(main, 1);
        assertTrue(shown(main.fragments.get(1)));
        assertFalse(shown(main.fragments.get(0)));

        tap(main, 3);
        started(main, LoginActivity.class);
        // Tapping the self tab without a login only starts the login screen and does not add that
        // tab's fragment.
        assertFalse(main.fragments.get(3).isAdded());
        // The login is left: the next tab replaces the one still on screen.
        tap(main, 0);
        assertTrue(shown(main.fragments.get(0)));
        assertFalse(shown(main.fragments.get(1)));
        tap(main, 1);
        assertTrue(shown(main.fragments.get(1)));
        assertFalse(shown(main.fragments.get(0)));

        tap(main, 3);
        started(main, LoginActivity.class);
        Shop.signIn(main);
        // Running the static callback as a finished login would shows the self tab in place of the
        // one on screen.
        LoginActivity.callback.onFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main.fragments.get(3)));
        assertFalse(shown(main.fragments.get(1)));

        tap(main, 4);
        assertTrue(shown(main.fragments.get(4)));
        tap(main, 2);
        assertTrue(shown(main.fragments.get(2)));

        main.findViewById(R.id.shopping_car).performClick();
        started(main, ShoppingCarActivity.class);

        tap(main, 0);
        assertTrue(shown(main.fragments.get(0)));
        ScrollView home = main.findViewById(R.id.main_content);
        home.scrollTo(0, 300);
        assertTrue(home.getScrollY() > 0);
        // Tapping the home tab while it is already shown scrolls it back to the top.
        tap(main, 0);
        assertEquals(0, home.getScrollY());

        main.onBackPressed();
        // Back asks for confirmation in a dialog instead of leaving.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void swipesMoveOneTabSidewaysAndStopAtTheEnds() {
        MainActivity main = startMain();
        View home = main.findViewById(R.id.main_content);
        // A rightward swipe on the first tab leaves it at index 0; a mostly vertical swipe and a
        // short leftward one do the same.
        swipe(home, 100, 100, 250, 110);
        assertEquals(0, main.tabAdapter.getCurrentIndex());
        swipe(home, 250, 100, 100, 260);
        swipe(home, 250, 100, 160, 100);
        assertEquals(0, main.tabAdapter.getCurrentIndex());
        // A long, nearly level leftward swipe moves exactly one tab, to index 1.
        swipe(home, 250, 100, 100, 110);
        assertEquals(1, main.tabAdapter.getCurrentIndex());
        assertTrue(shown(main.fragments.get(1)));

        View waterfall = ((ViewGroup) main.fragments.get(1).getView()).getChildAt(0);
        // On the waterfall a 50 px rightward swipe keeps tab 1, while a 150 px one goes back to
        // tab 0.
        swipe(waterfall, 100, 100, 150, 110);
        assertEquals(1, main.tabAdapter.getCurrentIndex());
        swipe(waterfall, 100, 100, 250, 110);
        assertEquals(0, main.tabAdapter.getCurrentIndex());
        assertTrue(shown(main.fragments.get(0)));
        tap(main, 4);
        // After the tap to tab 4, onProgress(1) leaves the current index at 4.
        main.onProgress(1);
        assertEquals(4, main.tabAdapter.getCurrentIndex());
        assertTrue(shown(main.fragments.get(4)));
    }

    /** Clicks the exit button; System.exit is stopped by a security manager. */
    @SuppressWarnings("removal")
    private void confirmExit(MainActivity main) {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Permits everything except exit, so System.exit throws instead of ending the test JVM,
        // and the message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reaching this line means the confirm button never called exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the default so later tests run without this manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void exitForgetsTheLoginUnlessThePasswordWasRemembered() {
        MainActivity main = startMain();
        Shop.signIn(main);
        confirmExit(main);
        assertEquals("", prefs.getString("com.meltezo.sinceritybuy.login.username"));
        assertEquals("", prefs.getString("com.meltezo.sinceritybuy.login.verify"));

        Shop.signIn(main);
        // A stored password counts as remembered, so this exit keeps the user name and session.
        prefs.putString("com.meltezo.sinceritybuy.login.userpwd", "remembered");
        confirmExit(main);
        assertEquals("zhangsan", prefs.getString("com.meltezo.sinceritybuy.login.username"));
        assertEquals("zhangsan-session", prefs.getString("com.meltezo.sinceritybuy.login.verify"));
    }

    @Test
    public void anUpdateOnOfferShowsItsDialog() {
        // The canned response is set before launch and cleared in finally, so only this test sees
        // the dialog titled with the first value given.
        c_2.setResponse(new o("2.0", "新的首页"));
        try {
            startMain();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("2.0", shadowOf(dialog).getTitle().toString());
        } finally {
            c_2.setResponse(null);
        }
    }
}
