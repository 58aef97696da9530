/*
 * Checks the followed-goods list for the first user, who follows goods 3 and 5 in the shop state.
 * The open helper waits for the screen's favorites field, then populates the list so rows can be
 * reached by position. Cancelling a follow sends a request. On success the row is removed from
 * both the screen and the shop state; on failure both keep it.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
public class FavoriteActivityTest {
    private ShopState server;

    @Before
    public void setUp() throws Exception {
        server = Shop.reset();
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    private ListView open(FavoriteActivity activity) {
        Wait.until(() -> activity.favorites != null);
        ListView list = activity.findViewById(R.id.my_favorite_goods);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void listsTheFollowedGoodsOpensOneAndCancelsAFollow() {
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        ListView list = open(activity);
        // The rows follow the shop state's order: goods 3 first, then goods 5.
        assertEquals(2, list.getChildCount());
        assertEquals("绿色土鸡蛋", ((TextView) list.getChildAt(0).findViewById(R.id.favourite_good_name)).getText().toString());
        assertEquals("\uffe545.00", ((TextView) list.getChildAt(0).findViewById(R.id.favourite_good_desc)).getText().toString());
        Wait.until(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.favourite_good_image)).getDrawable() != null);

        // Tapping the second row opens the detail of goods 5, passed under "good_detail".
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("good_detail", 0));

        // The cancel button sits inside each row and is separate from the row's own click.
        list.getChildAt(0).findViewById(R.id.favourite_good_cancel).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.favorites.size());
        assertEquals("5", activity.favorites.get(0).item_id);
        assertEquals(1, list.getAdapter().getCount());
        // The shop state no longer holds the follow for goods 3 either.
        assertEquals(null, server.find("follows", "item_id", "3"));
    }

    @Test
    public void cancellingAFollowTheServerNoLongerHasFailsAndKeepsTheRow() {
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        ListView list = open(activity);
        // Deleting the follow from the shop state while the screen still shows it makes the cancel
        // request for goods 5 fail.
        server.list("follows").remove(server.find("follows", "item_id", "5"));

        list.getChildAt(1).findViewById(R.id.favourite_good_cancel).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消关注失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        // The failure touches nothing else; the follow for goods 3 is still there.
        assertNotNull(server.find("follows", "item_id", "3"));
    }
}
