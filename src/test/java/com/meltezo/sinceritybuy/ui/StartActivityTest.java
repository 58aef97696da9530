/*
 * Robolectric tests of the screen StartActivity settles on and how it leaves for MainActivity.
 * They cover the guide shown on a first launch, whose dots follow the ViewPager and whose start
 * button shows only on the last page, and the welcome screen of later launches. They also check
 * how image lists stored in shared preferences change both screens. Robolectric records service
 * starts without running them, so runLeadImageService runs the activity's service by hand, and the
 * welcome screen's delayed exit is reached by advancing the main looper's clock.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.ui.service.DownloadLeadImageService;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Opened on the preferences file that the tests treat as the activity's own, so a test can
     * preset the first-start flag and the image lists and then read back what was written. Each
     * test starts with them unset.
     */
    private SharedPrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "com.meltezo.sinceritybuy.sharedprefer");
    }

    private int background(View view) {
        // Gives the drawable resource that the view's background was inflated from, so tests can
        // compare R.drawable ids. The view must have a background.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Starts the service that StartActivity asked for, as the system does, and waits for both lists. */
    private void runLeadImageService(StartActivity activity) {
        // Takes the first service start the activity recorded. If the activity started none, this
        // is null and the next line fails with a NullPointerException rather than an assertion.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadLeadImageService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadLeadImageService.class, started).create().startCommand(0, 1);
        // Waits for both lists, not just one: the caller reads the lead list right after this
        // returns and reads the welcome images on its next launch.
        Wait.until(() -> !prefs.getString("com.meltezo.sinceritybuy.lead.images").isEmpty()
                && !prefs.getString("com.meltezo.sinceritybuy.welcome.images").isEmpty());
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageOpensTheMainScreen() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.view_points);
        View start = activity.findViewById(R.id.start_app);

        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.start_first, background(activity.leadImageViews[0]));
        assertEquals(R.drawable.feature_point_cur, background(dots.getChildAt(0)));
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(R.drawable.feature_point, background(dots.getChildAt(0)));
        assertEquals(R.drawable.feature_point_cur, background(dots.getChildAt(2)));
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(3);
        assertEquals(R.drawable.feature_point_cur, background(dots.getChildAt(3)));
        assertEquals(View.VISIBLE, start.getVisibility());
        // Leaving the last page hides the button again, so its visibility follows the page shown
        // and is not a one-time reveal.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(3);
        // The click must start MainActivity, finish this activity and store the first-start flag
        // as true.
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getBoolean("com.meltezo.sinceritybuy.firststart"));
    }

    @Test
    public void serviceStoresTheServerListsAndTheNextLaunchWelcomesWithThemThenOpensMain() {
        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        runLeadImageService(first);
        assertTrue(prefs.getString("com.meltezo.sinceritybuy.lead.images").contains("lead_spring.png"));

        StartActivity second = Robolectric.setupActivity(StartActivity.class);
        // Once both lists are stored, the next launch inflates no ViewPager, so it shows the
        // welcome layout instead of the guide.
        assertNull(second.findViewById(R.id.viewPager));
        Wait.until(() -> second.welcomeBitmaps[0] != null);
        assertNotNull(second.welcomeImageView.getDrawable());
        assertEquals(360, second.welcomeBitmaps[0].getWidth());

        // Advancing the main looper by 1.5 s runs the delayed start of MainActivity; the third
        // test pins down that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void laterLaunchWithoutStoredImagesShowsTheBundledWelcome() {
        prefs.putBoolean("com.meltezo.sinceritybuy.firststart", true);
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertEquals(R.drawable.welcome_one, background(activity.welcomeImageView));
        // Nothing has started at 1000 ms, yet MainActivity has by 1000 + 500 = 1500 ms, so the
        // welcome delay is over 1000 ms and at most 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedGuideImagesReplaceTheBundledPagesAndLoadFromTheServer() {
        prefs.putString("com.meltezo.sinceritybuy.lead.images", "[{\"content\":\"lead_spring.png\",\"desc\":\"\"},{\"content\":\"lead_farm.png\",\"desc\":\"\"}]");
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.view_points)).getChildCount());
        // The page's tag holds the address built from its entry's content name. Its drawable
        // arrives later, hence the wait.
        assertEquals("http://images.example/data/upload/advert/lead_farm.png", activity.leadImageViews[1].getTag());
        Wait.until(() -> activity.leadImageViews[1].getDrawable() != null);
    }

    @Test
    public void anEmptyOrBrokenStoredGuideListFallsBackToTheBundledPages() {
        // A valid empty list and text that is not JSON must both fall back to the four bundled
        // pages rather than fail the launch.
        for (String stored : new String[] {"[]", "{not json"}) {
            prefs.putBoolean("com.meltezo.sinceritybuy.firststart", false);
            prefs.putString("com.meltezo.sinceritybuy.lead.images", stored);
            StartActivity activity = Robolectric.setupActivity(StartActivity.class);
            assertEquals(4, ((LinearLayout) activity.findViewById(R.id.view_points)).getChildCount());
            assertEquals(R.drawable.start_fourth, background(activity.leadImageViews[3]));
        }
    }
}
