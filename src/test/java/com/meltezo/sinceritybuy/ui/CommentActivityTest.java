/*
 * Drives the comment screen for one goods against the shop state set up before each test, and
 * checks the score, the totals, each row and the stars a row draws. A screen is opened through an
 * intent that carries the goods id under "good_detail". Each test reads the screen only after its
 * loading dialog has been dismissed, so the request has been answered by then, whatever the
 * outcome. Rows are built straight from the adapter's getView. Their stars are counted by the
 * drawable each star's background was created from.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private ShopState state;

    @Before
    public void setUp() throws Exception {
        // Each test starts from this fresh state and edits it to shape what the screen gets back.
        state = Shop.reset();
    }

    /** Opens the comments as the goods detail does, and waits until the dialog has closed. */
    private CommentActivity open(int goodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("good_detail", goodId);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Waiting on the dismissal rather than on the list covers replies that fill the list and
        // replies that leave it empty.
        Wait.until(() -> shadowOf(activity.loadingDialog).hasBeenDismissed());
        return activity;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Counts how many of a row's five star views have a background created from star_selected, so
     * a row rated 4 gives 4.
     */
    private int stars(View row) {
        int selected = 0;
        for (int id : new int[] {R.id.start_one, R.id.start_two, R.id.start_three, R.id.start_four, R.id.start_five}) {
            if (shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.star_selected) {
                selected++;
            }
        }
        return selected;
    }

    @Test
    public void showsTheGoodsCommentsAndTheirTotals() {
        CommentActivity activity = open(3);
        // Rows rated 5, 4 and 2 average 11/3, which shows as 3.7. They split into two good
        // comments, no middling one and one bad one.
        assertEquals("3.7", text(activity.getWindow().getDecorView(), R.id.comment_score));
        assertEquals("共3条评论", text(activity.getWindow().getDecorView(), R.id.comment_total_count));
        assertEquals("好评(2)", text(activity.getWindow().getDecorView(), R.id.comment_good_count));
        assertEquals("中评(0)", text(activity.getWindow().getDecorView(), R.id.comment_normal_count));
        assertEquals("差评(1)", text(activity.getWindow().getDecorView(), R.id.comment_bad_count));

        assertEquals(3, activity.commentListView.getAdapter().getCount());
        // A null convert view makes getView build a fresh row, so each row is checked without any
        // list layout.
        View first = activity.detailAdapter.getView(0, null, activity.commentListView);
        assertEquals("1381****678", text(first, R.id.text_name));
        assertEquals("蛋黄很香，孩子爱吃。", text(first, R.id.text_content));
        assertTrue(text(first, R.id.text_time).startsWith("2015-08-01 "));
        assertEquals(5, stars(first));
        assertEquals(4, stars(activity.detailAdapter.getView(1, null, activity.commentListView)));
        assertEquals(2, stars(activity.detailAdapter.getView(2, null, activity.commentListView)));
    }

    @Test
    public void noCommentsShowsItsToastAndABadStarShowsFiveStars() {
        CommentActivity none = open(12);
        assertEquals("暂无评论信息", ShadowToast.getTextOfLatestToast());
        // When there are no comments the adapter is never created and stays null.
        assertNull(none.detailAdapter);

        JsonObject comment = new JsonObject();
        comment.addProperty("item_id", 12);
        comment.addProperty("uname", "13600007777");
        // An empty star value still draws all five stars, as the last assertion checks.
        comment.addProperty("star", "");
        comment.addProperty("info", "还行");
        comment.addProperty("add_time", "1438430400");
        state.list("comments").add(comment);
        CommentActivity one = open(12);
        assertEquals("共1条评论", text(one.getWindow().getDecorView(), R.id.comment_total_count));
        assertEquals(5, stars(one.detailAdapter.getView(0, null, one.commentListView)));
    }

    @Test
    public void aFailedRequestClosesTheDialogAndABodyThatIsNotJsonShowsNoComments() {
        // Replacing the comments list with a plain string makes the comment request fail. The
        // screen stays open and no adapter is made.
        state.data.addProperty("comments", "broken");
        CommentActivity activity = open(3);
        assertNull(activity.detailAdapter);
        assertFalse(activity.isFinishing());

        // a body that is not JSON, such as an error page, reads as no comments
        new CommentResponseListener(activity).onResponse("<html><body>502 Bad Gateway</body></html>");
        assertEquals("暂无评论信息", ShadowToast.getTextOfLatestToast());
    }
}
