/*
 * Drives the goods detail screen, opened from a goods id as a list tap would open it. It covers
 * showing the goods, following, sharing, adding to the cart, the banner's rotation, and the cases
 * that close the screen. openShown waits until bannerViews is set, and the tests take that as the
 * goods having loaded. Follows and shares are checked both on screen and in the shop state's
 * follows and shares lists. Where the screen acts after a delay, the looper is idled by a fixed
 * amount.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.ShopState;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {
    private ShopState state;

    @Before
    public void setUp() throws Exception {
        state = Shop.reset();
        // whatever follows other seed files hold, this user follows nothing here
        state.data.remove("follows");
    }

    /** Opens the detail as a goods tap does. */
    private GoodDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class);
        intent.putExtra("good_detail", id);
        intent.putExtra("good_sign", 2);
        return Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
    }

    private GoodDetailActivity openShown(int id) {
        GoodDetailActivity activity = open(id);
        Wait.until(() -> activity.bannerViews != null);
        return activity;
    }

    private String text(GoodDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource a view's background was created from; this tells the follow
     * button's states apart.
     */
    private int background(GoodDetailActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheGoodsAndFollowsSharesAddsToCartAndOpensItsComments() {
        Shop.signIn(RuntimeEnvironment.getApplication());
        GoodDetailActivity activity = openShown(3);
        assertEquals("绿色土鸡蛋 30枚", text(activity, R.id.good_name));
        assertEquals("\uffe545.00", text(activity, R.id.good_price));
        assertEquals("林下散养土鸡所产。", text(activity, R.id.good_intro));
        assertEquals(2, activity.pointViews.length);
        assertEquals("http://mall.example/data/upload/item/good_3_b.png", activity.bannerViews[1].getTag());
        Wait.until(() -> activity.bannerViews[0].getDrawable() != null);
        // The banner's height is half the screen width.
        assertEquals(activity.screenWidth / 2, activity.viewPager.getLayoutParams().height);
        // The loading dialog closes after a delay, so the looper runs for 300 ms before the dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(activity.loadingDialog.isShowing());

        activity.findViewById(R.id.add_storage).performClick();
        Wait.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful follow switches the button to detail_storage_down and writes one follow for
        // user 1 and goods 3.
        assertEquals(R.drawable.detail_storage_down, background(activity, R.id.add_storage));
        JsonObject follow = state.list("follows").get(0).getAsJsonObject();
        assertEquals("1", follow.get("uid").getAsString());
        assertEquals("3", follow.get("item_id").getAsString());

        activity.findViewById(R.id.title_right).performClick();
        // The share button hands three share contents to the social service. The third carries the
        // goods name as its title and the full url of the main image.
        List<?> shared = activity.socialService.shared;
        assertEquals(3, shared.size());
        assertTrue(shared.get(0) instanceof WeiXinShareContent);
        assertTrue(shared.get(1) instanceof CircleShareContent);
        SinaShareContent sina = (SinaShareContent) shared.get(2);
        assertEquals("绿色土鸡蛋", sina.title);
        assertEquals("http://mall.example/data/upload/item/good_3.png", sina.image.url);
        // sharing stays set until the shop's reply to the share arrives, and by then the share for
        // goods 3 has been recorded.
        Wait.until(() -> !activity.sharing);
        assertEquals("3", state.list("shares").get(0).getAsJsonObject().get("item_id").getAsString());

        TextView count = activity.findViewById(R.id.shopping_car_count);
        assertEquals("0", count.getText().toString());
        activity.findViewById(R.id.add_shopping_car).performClick();
        // The cart line keeps the goods id and the image file name, not the full url.
        ShoppingCarModel item = CartDao.getInstance().getAll().get(0);
        assertEquals(3, item.goodId);
        assertEquals("good_3.png", item.picUrl);
        // The badge updates after a delay, so it reads 0 until the looper has run for more than a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("1", count.getText().toString());

        activity.findViewById(R.id.check_comment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(3, comments.getIntExtra("good_detail", 0));
    }

    @Test
    public void theBannerAdvancesEverySixSecondsAndWraps() {
        GoodDetailActivity activity = openShown(5);
        int[] pages = new int[3];
        for (int i = 0; i < pages.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
            // Goods 5 has two banner images. Every six seconds the pager moves on, wrapping from
            // the last page back to the first, which gives 1, 0, 1.
            pages[i] = activity.viewPager.getCurrentItem();
        }
        assertEquals("1 0 1", pages[0] + " " + pages[1] + " " + pages[2]);
        // After three moves, the second dot is the current one.
        assertEquals(R.drawable.feature_point_cur, shadowOf(activity.pointViews[1].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.feature_point, shadowOf(activity.pointViews[0].getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFollowAnswersFollowedAlreadyFollowedOrFailed() {
        // No one is signed in yet, so the follow fails, the button keeps its normal background and
        // the screen stays open.
        GoodDetailActivity stranger = openShown(4);
        stranger.findViewById(R.id.add_storage).performClick();
        Wait.until(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.detail_storage_normal, background(stranger, R.id.add_storage));
        assertFalse(stranger.isFinishing());

        Shop.signIn(RuntimeEnvironment.getApplication());
        GoodDetailActivity first = openShown(4);
        first.findViewById(R.id.add_storage).performClick();
        Wait.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second screen for the same goods tries to follow again. The shop answers that it is
        // already followed, the button still shows the down state, and only one follow is kept.
        GoodDetailActivity again = openShown(4);
        again.findViewById(R.id.add_storage).performClick();
        Wait.until(() -> "该商品已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.detail_storage_down, background(again, R.id.add_storage));
        assertEquals(1, state.list("follows").size());
    }

    @Test
    public void theReplyToAShareOnlyClearsSharing() {
        GoodDetailActivity activity = openShown(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowToast.reset();
        activity.findViewById(R.id.title_right).performClick();
        // sharing is set the moment the button is clicked, before any reply.
        assertTrue(activity.sharing);
        Wait.until(() -> !activity.sharing);
        // The reply shows no toast and changes nothing on screen; only the shop's share list
        // grows.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.pointViews.length);
        assertEquals(1, state.list("shares").size());
    }

    @Test
    public void aGoodsTheShopDoesNotHoldOrAFailureClosesTheScreen() {
        GoodDetailActivity missing = open(99);
        // Goods 99 is not in the shop, so the screen shows the delisted toast, closes its dialog
        // and finishes.
        Wait.until(missing::isFinishing);
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        assertFalse(missing.loadingDialog.isShowing());

        // Turning goods into a plain string makes the detail request fail. That also finishes the
        // screen, and good is never set.
        state.data.addProperty("goods", "broken");
        GoodDetailActivity failed = open(3);
        Wait.until(failed::isFinishing);
        assertEquals("网络数据获取失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(failed.good);
    }
}
