/*
 * Exercises two scrolling tabs of the main screen. Tab 1 lays goods out in two columns and tab 4
 * shows story images in one column, and both are filled page by page from the shop state. A new
 * page is asked for once the scroll view reaches its end after a finger lifts. That is why
 * scrollToEnd scrolls, sends ACTION_UP and then idles the looper. Where each item sits is checked
 * through the border_top and border_bottom tags it carries.
 */
package com.meltezo.sinceritybuy.ui;

import static com.meltezo.sinceritybuy.ui.MainActivityTest.started;
import static com.meltezo.sinceritybuy.ui.MainActivityTest.startMain;
import static com.meltezo.sinceritybuy.ui.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.util.ImageScrollView;
import com.meltezo.sinceritybuy.util.ViewScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAndStoryTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
    }

    private static ViewGroup column(MainActivity main, int tab, int id) {
        // Each tab is a fragment of the main screen, and its columns are looked up by id inside
        // the fragment's view.
        return main.fragments.get(tab).getView().findViewById(id);
    }

    private static int items(MainActivity main) {
        // Discover items are spread over two columns, so both columns are counted.
        return column(main, 1, R.id.first_column).getChildCount() + column(main, 1, R.id.second_column).getChildCount();
    }

    /** Scrolls the tab to the end and lifts the finger; the scroll view polls until it stops. */
    private static void scrollToEnd(MainActivity main, int tab) {
        // The tab's scroll view is the first child of the fragment view. Its one content child's
        // height is the full scroll range.
        ScrollView view = (ScrollView) ((ViewGroup) main.fragments.get(tab).getView()).getChildAt(0);
        view.scrollTo(0, view.getChildAt(0).getHeight());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling the main looper runs the scroll view's delayed poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void discoverFillsPageByPageFromTheServerAndOpensAGoods() {
        MainActivity main = startMain();
        tap(main, 1);
        // The first page holds six goods, and the second page brings the total to twelve.
        Wait.until(() -> items(main) == 6);
        scrollToEnd(main, 1);
        Wait.until(() -> items(main) == 12);

        // the second goods went to the right column, the first one being as yet the shorter
        View item = column(main, 1, R.id.second_column).getChildAt(0);
        assertEquals("有机小米 2.5kg", ((TextView) item.findViewById(R.id.name_good)).getText().toString());
        assertEquals("39.90元", ((TextView) item.findViewById(R.id.price_good)).getText().toString());
        item.findViewById(R.id.image_good).performClick();
        // Tapping the image opens the detail of goods 2.
        assertEquals(2, started(main, GoodDetailActivity.class).getIntExtra("good_detail", 0));
    }

    @Test
    public void releasingTheDiscoverViewWhileAPageLoadsDropsThatPage() throws Exception {
        MainActivity main = startMain();
        tap(main, 1);
        Wait.until(() -> items(main) == 6);
        ShadowToast.reset();
        scrollToEnd(main, 1);
        // The loading toast shows that the next page has been asked for before the view is
        // released.
        Wait.until(() -> "正在加载...".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewScrollView) ((ViewGroup) main.fragments.get(1).getView()).getChildAt(0)).release();
        // Real time is slept between looper idles, giving a pending reply about a second to arrive
        // and be run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Release empties both columns, and the page that arrives afterwards adds nothing to them.
        assertEquals(0, items(main));
    }

    @Test
    public void theShorterColumnTakesTheNextItemAndAnEmptyPageEndsTheList() {
        MainActivity main = startMain();
        tap(main, 1);
        Wait.until(() -> items(main) == 6);
        scrollToEnd(main, 1);
        Wait.until(() -> items(main) == 12);
        int[] heights = new int[2];
        int tallest = 0;
        for (int c = 0; c < 2; c++) {
            ViewGroup column = column(main, 1, c == 0 ? R.id.first_column : R.id.second_column);
            for (int i = 0; i < column.getChildCount(); i++) {
                View item = column.getChildAt(i);
                // Within a column, each item starts where the item above it ended, so the last
                // bottom is the column's height.
                assertEquals(heights[c], (int) (Integer) item.getTag(R.string.border_top));
                heights[c] = (Integer) item.getTag(R.string.border_bottom);
                tallest = Math.max(tallest, heights[c] - (Integer) item.getTag(R.string.border_top));
            }
        }
        // Each new item goes to the shorter column, so the two columns never differ by more than
        // the tallest item.
        assertTrue(Math.abs(heights[0] - heights[1]) <= tallest);

        scrollToEnd(main, 1);
        // The third page is empty, so the list ends with a toast and no new items.
        Wait.until(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, items(main));
    }

    @Test
    public void storyShowsSixImagesAPageAndTheRestAtTheEnd() {
        MainActivity main = startMain();
        tap(main, 4);
        ViewGroup story = column(main, 4, R.id.first_column);
        Wait.until(() -> story.getChildCount() == 6);
        // Idling on without scrolling shows that no more images arrive on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6, story.getChildCount());
        scrollToEnd(main, 4);
        // Reaching the end brings the last two images, eight in all.
        Wait.until(() -> story.getChildCount() == 8);
    }

    @Test
    public void aClearedStoryTakesTouchesAndANewListFromItsFirstPage() {
        MainActivity main = startMain();
        tap(main, 4);
        ViewGroup story = column(main, 4, R.id.first_column);
        Wait.until(() -> story.getChildCount() == 6);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Each image's tag holds its full url. Cutting off the host prefix gives the path form
            // that is handed back to setUrls.
            paths.add(((String) story.getChildAt(i).getTag(R.string.image_url)).substring("http://images.example".length()));
        }
        ImageScrollView view = (ImageScrollView) ((ViewGroup) main.fragments.get(4).getView()).getChildAt(0);
        view.clearContent();
        // The view still accepts a lifted finger after clearContent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 500, 0));
        view.setUrls(paths);
        Wait.until(() -> story.getChildCount() == 6);
        // A new list starts again at the top of the column, at border 0.
        assertEquals(0, (int) (Integer) story.getChildAt(0).getTag(R.string.border_top));

        // a drag up away from the left edge scrolls by half its distance
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.scrollTo(0, 0);
        view.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        view.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 302, 400, 0));
        // The finger moves 100 px up and 2 px sideways from x 300, so the view scrolls by 50.
        assertEquals(50, view.getScrollY());
    }
}
