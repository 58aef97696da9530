/*
 * Robolectric tests of the main screen's home tab, run against the fake shop server that
 * Shop.reset returns fresh for each test. startHome launches the app through the welcome screen,
 * then polls until every server image and the first goods list have drawn, so no assertion reads a
 * view whose image is still loading. The tests click adverts, banners, category images, sign tabs
 * and coupon images. They check the detail intents that the clicks start, the selected and
 * unselected backgrounds, and the coupon rows that the server records.
 */
package com.meltezo.sinceritybuy.ui;

import static com.meltezo.sinceritybuy.ui.MainActivityTest.started;
import static com.meltezo.sinceritybuy.ui.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Server data shared with the fake shop: tests add adverts to it before launch, or look up the
     * coupons it recorded after a click.
     */
    private ShopState state;

    @Before
    public void setUp() throws Exception {
        state = Shop.reset();
    }

    /**
     * Gives the drawable resource id the view's background was created from, as Robolectric's
     * shadow reports it, so selected and unselected states can be compared as resource ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static ImageView image(MainActivity main, int id) {
        return main.findViewById(id);
    }

    /** The main screen with the home page's server images and the first sign list in place. */
    private static MainActivity startHome() {
        MainActivity main = startMain();
        ViewGroup adverts = main.findViewById(R.id.content_list);
        ListView goods = main.findViewById(R.id.listView);
        ViewPager banners = main.findViewById(R.id.banner_view_pager);
        // Images arrive asynchronously, so this waits until the last advert, the first banner
        // page, the sixth category image, the twenty coupon image and the last goods row's image
        // all have a drawable; without it the later assertions could see empty views.
        Wait.until(() -> adverts.getChildCount() > 0 && ((ImageView) adverts.getChildAt(adverts.getChildCount() - 1)).getDrawable() != null
                && banners.getAdapter() != null && ((ImageView) banners.getChildAt(0)).getDrawable() != null
                && image(main, R.id.image_sixth).getDrawable() != null && image(main, R.id.twenty_cash_coupon).getDrawable() != null
                && goods.getChildCount() > 0 && ((ImageView) goods.getChildAt(goods.getChildCount() - 1).findViewById(R.id.image_good)).getDrawable() != null);
        return main;
    }

    /**
     * Joins the visible goods rows' names, each followed by ';': three rows give "a;b;c;", and an
     * empty list gives "".
     */
    private static String goodsNames(MainActivity main) {
        ListView goods = main.findViewById(R.id.listView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < goods.getChildCount(); i++) {
            names.append(((TextView) goods.getChildAt(i).findViewById(R.id.name_good)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void homeShowsTheServersContentAndOpensItsGoods() {
        MainActivity main = startHome();
        ViewPager banners = main.findViewById(R.id.banner_view_pager);
        ViewGroup dots = main.findViewById(R.id.banner_indicators);
        // There is one dot per banner, and only the first starts with the current-point drawable.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.feature_point_cur, background(dots.getChildAt(0)));
        banners.beginFakeDrag();
        // Dragging left by one full pager width moves one page on, so the current dot passes from
        // index 0 to index 1.
        banners.fakeDragBy(-banners.getWidth());
        banners.endFakeDrag();
        assertEquals(R.drawable.feature_point, background(dots.getChildAt(0)));
        assertEquals(R.drawable.feature_point_cur, background(dots.getChildAt(1)));
        ViewGroup adverts = main.findViewById(R.id.content_list);
        assertEquals(3, adverts.getChildCount());
        adverts.getChildAt(1).performClick();
        assertEquals(8, started(main, GoodDetailActivity.class).getIntExtra("good_detail", 0));
        image(main, R.id.image_fourth).performClick();
        assertEquals(7, started(main, GoodDetailActivity.class).getIntExtra("good_detail", 0));
        // the right column's two category images together are as high as the left one
        int left = image(main, R.id.image_first).getLayoutParams().height;
        assertEquals(left, image(main, R.id.image_second).getLayoutParams().height + image(main, R.id.image_third).getLayoutParams().height);

        assertEquals("五常有机大米;有机小米;有机胚芽米;", goodsNames(main));
        ImageView organisms = image(main, R.id.sign_organisms_iv);
        ImageView green = image(main, R.id.green_iv);
        green.performClick();
        // The green sign reloads the list from the server; waiting for its first name keeps the
        // next assertion from reading the old organic rows.
        Wait.until(() -> goodsNames(main).startsWith("绿色土鸡蛋;"));
        assertEquals("绿色土鸡蛋;绿色散养土鸡;绿色压榨菜籽油;", goodsNames(main));
        assertEquals(R.drawable.sign_green_pro_down, background(green));
        assertEquals(R.drawable.sign_organisms_pro_normal, background(organisms));
        ListView goods = main.findViewById(R.id.listView);
        // Position 1 is the second row, so the detail opens good 4 and carries the green list's
        // sign value 2.
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        Intent detail = started(main, GoodDetailActivity.class);
        assertEquals(4, detail.getIntExtra("good_detail", 0));
        assertEquals(2, detail.getIntExtra("good_sign", 0));
        organisms.performClick();
        Wait.until(() -> goodsNames(main).startsWith("五常有机大米;"));
        assertEquals(R.drawable.sign_organisms_pro, background(organisms));
        assertEquals(R.drawable.sign_green_pro, background(green));

        // Coupons need a signed-in user; a successful claim toasts and adds coupon 3 to the
        // server's user_coupons.
        Shop.signIn(main);
        image(main, R.id.twenty_cash_coupon).performClick();
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(state.find("user_coupons", "coupon_id", "3"));
        // since the drag the pager shows banner 1, which opens goods 3
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen;
            // clicking only that page skips the neighbours the pager keeps laid out off screen.
            if (page.getLeft() == banners.getScrollX()) {
                page.performClick();
            }
        }
        assertEquals(3, started(main, GoodDetailActivity.class).getIntExtra("good_detail", 0));
    }

    @Test
    public void advertTagsCarryTheirIndexInTwoDigitsAndSameNamedImagesStayApart() {
        // Nine more adverts with desc 4 to 12 follow the server's three, so the list reaches index
        // 11 and the tags need two-digit indexes.
        for (int i = 4; i <= 12; i++) {
            JsonObject advert = new JsonObject();
            advert.addProperty("type", "home");
            advert.addProperty("content", "home_tea.png");
            advert.addProperty("desc", String.valueOf(i));
            state.list("adverts").add(advert);
        }
        // two images of the same name in two folders
        String[] leaves = {"autumn/leaf.png", "640x200 #BF360C", "spring/leaf.png", "64x64 #33691E"};
        // Each pair is an image path followed by the value the fake server stores for that upload
        // path; the two adverts get desc 13 and 14.
        for (int i = 0; i < leaves.length; i += 2) {
            JsonObject advert = new JsonObject();
            advert.addProperty("type", "home");
            advert.addProperty("content", leaves[i]);
            advert.addProperty("desc", String.valueOf(13 + i / 2));
            state.list("adverts").add(advert);
            state.data.getAsJsonObject("images").addProperty("data/upload/advert/" + leaves[i], leaves[i + 1]);
        }
        MainActivity main = startHome();
        ViewGroup adverts = main.findViewById(R.id.content_list);
        // 3 server adverts + 9 tea adverts + 2 leaf adverts = 14 views.
        assertEquals(14, adverts.getChildCount());
        Bitmap springImage = ((BitmapDrawable) ((ImageView) adverts.getChildAt(13)).getDrawable()).getBitmap();
        // Only the spring leaf should come out square, so a square bitmap at index 13 shows it was
        // not replaced by the autumn image of the same file name.
        assertEquals(springImage.getWidth(), springImage.getHeight());
        // The tag is the zero-padded index followed by the image URL, so index 5 gives "05…" and
        // index 11 gives "11…"; adverts that share one image still get distinct tags.
        assertEquals("05http://images.example/data/upload/advert/home_tea.png", adverts.getChildAt(5).getTag());
        assertEquals("11http://images.example/data/upload/advert/home_tea.png", adverts.getChildAt(11).getTag());
        // The advert at index 11 was added with desc 12 and opens good 12; index 5 has desc 6 and
        // opens good 6, so the desc is what the click passes on.
        adverts.getChildAt(11).performClick();
        assertEquals(12, started(main, GoodDetailActivity.class).getIntExtra("good_detail", 0));
        adverts.getChildAt(5).performClick();
        assertEquals(6, started(main, GoodDetailActivity.class).getIntExtra("good_detail", 0));
    }

    @Test
    public void aCashCouponNeedsALoggedInUserAndComesOnce() {
        MainActivity main = startHome();
        // Without a sign-in the click only toasts, and does so at once, so no wait is needed.
        image(main, R.id.five_cash_coupon).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Shop.signIn(main);
        // zhangsan already holds the ten yuan coupon
        image(main, R.id.ten_cash_coupon).performClick();
        // The server refuses the second copy, so user_coupons keeps its single row.
        Wait.until(() -> ShadowToast.getTextOfLatestToast().startsWith("领取失败"));
        assertEquals(1, state.list("user_coupons").size());
    }
}
