/*
 * Robolectric tests of the shopping cart screen over two items put in CartDao before the activity
 * is built. They change quantities with the row buttons, check and uncheck rows, and read the
 * total text. They check that quantities never drop below one and that only checked rows count
 * toward the total and reach the order screen. Settling, or deleting after confirming, is checked
 * both on screen and in the DAO.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest {
    private ShoppingCarActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        // Row 0 holds good 1 at 68.00 × 1 and row 1 holds good 3 at 45.00 × 2; the tests' totals
        // are built from these.
        add(1, "五常有机大米", "68.00", 1);
        add(3, "绿色土鸡蛋", "45.00", 2);
        // started as the main screen's cart button starts it
        activity = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent()).setup().get();
        list = activity.findViewById(R.id.shopping_list);
    }

    /**
     * Builds a cart item with a picture path derived from its id, such as "good_3.png", and saves
     * it through the DAO singleton.
     */
    static void add(int goodId, String name, String price, int num) {
        ShoppingCarModel item = new ShoppingCarModel();
        item.goodId = goodId;
        item.goodName = name;
        item.price = price;
        item.picUrl = "good_" + goodId + ".png";
        item.shopNum = num;
        CartDao.getInstance().add(item);
    }

    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String total() {
        return text(activity.getWindow().getDecorView(), R.id.good_all_price);
    }

    @Test
    public void listsTheCartChangesQuantitiesAndSettlesTheCheckedItems() {
        assertEquals(2, list.getChildCount());
        assertEquals("绿色土鸡蛋", text(list.getChildAt(1), R.id.good_name));
        // The price shows with the fullwidth currency sign U+FFE5 in front.
        assertEquals("\uffe545.00", text(list.getChildAt(1), R.id.good_price));

        click(0, R.id.good_car_add_num);
        assertEquals("2", text(list.getChildAt(0), R.id.edit_good_num));
        // The button changes the DAO's copy too, not just the row's text.
        assertEquals(2, CartDao.getInstance().getAll().get(0).shopNum);

        click(1, R.id.check_icon);
        // Only row 1 is checked: 45.00 × 2 = 90.00.
        assertEquals("合计：￥90.00", total());
        activity.findViewById(R.id.buy_now_car).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ShoppingCarModel> ordered = (ArrayList<ShoppingCarModel>) next.getSerializableExtra("orderList");
        assertEquals(1, ordered.size());
        assertEquals(3, ordered.get(0).goodId);
        assertEquals(2, ordered.get(0).shopNum);
    }

    @Test
    public void quantityStaysAtLeastOneAndTheTotalFollowsChecksQuantitiesAndDeletes() {
        // Reducing a quantity of 1 keeps it at 1, on screen and in the DAO.
        click(0, R.id.good_car_reduce_num);
        assertEquals("1", text(list.getChildAt(0), R.id.edit_good_num));
        assertEquals(1, CartDao.getInstance().getAll().get(0).shopNum);

        // an unchecked item's quantity leaves the total alone
        click(1, R.id.good_car_add_num);
        // Row 1 rises to 3 while unchecked, and the total stays 0.00.
        assertEquals("合计：￥0.00", total());
        click(0, R.id.check_icon);
        click(1, R.id.check_icon);
        // With both checked: 68.00 × 1 + 45.00 × 3 = 203.00; reducing row 1 to 2 gives 68.00 +
        // 90.00 = 158.00, and unchecking row 0 leaves 90.00.
        assertEquals("合计：￥203.00", total());
        click(1, R.id.good_car_reduce_num);
        assertEquals("合计：￥158.00", total());
        click(0, R.id.check_icon);
        assertEquals("合计：￥90.00", total());

        // delete asks first; confirming takes the checked item and its amount away
        click(1, R.id.delete_shop_good);
        // Confirming the dialog removes the checked row 1, so its 90.00 leaves the total and the
        // DAO and list keep one item.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("合计：￥0.00", total());
        assertEquals(1, CartDao.getInstance().getAll().size());
        assertEquals(1, list.getChildCount());

        // with nothing checked there is nothing to settle
        activity.findViewById(R.id.buy_now_car).performClick();
        // With no row checked, the buy button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
