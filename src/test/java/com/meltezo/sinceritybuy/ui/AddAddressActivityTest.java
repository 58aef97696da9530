/*
 * Drives AddAddressActivity against ShopServer in both modes: a new address typed into the form,
 * and an address handed over for editing. Each test starts from a reset server with the seed user
 * signed in. It clicks confirm, waits for the background reply, and checks the toast and the rows
 * the server now holds.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.model.AddressModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    private ShopState state;

    @Before
    public void setUp() throws Exception {
        // reset comes first because it clears app state; signIn then writes the login the activity
        // will read.
        state = Shop.reset();
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    private void type(AddAddressActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addsANewAddressForTheUser() {
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class, new Intent()).setup().get();
        type(activity, R.id.addr_name, "王五");
        type(activity, R.id.addr_tele, "13700137000");
        type(activity, R.id.area_address_province, "江苏省");
        type(activity, R.id.area_address_city, "南京市");
        type(activity, R.id.area_address_town, "鼓楼区");
        type(activity, R.id.addr_detail, "中山路1号");
        activity.findViewById(R.id.confirm_addr).performClick();
        // Finishing marks a saved address, and the wait also runs the looper so the reply gets
        // handled.
        Wait.until(activity::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = state.find("addresses", "consignee", "王五");
        // uid 1 is the signed-in seed user's id, so the address went to that user.
        assertEquals("1", added.get("uid").getAsString());
        assertEquals("江苏省", added.get("sheng").getAsString());
        assertEquals("中山路1号", added.get("address").getAsString());
    }

    @Test
    public void editsTheAddressHandedOverAndStaysOpenWhenRefused() {
        AddressModel address = new AddressModel();
        address.id = "1";
        address.consignee = "张三";
        address.address = "文三路100号";
        Intent intent = new Intent().putExtra("editMode", 1).putExtra("address", address);
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        // The address handed over fills the form.
        assertEquals("文三路100号", ((EditText) activity.findViewById(R.id.addr_detail)).getText().toString());
        type(activity, R.id.addr_detail, "文三路200号");
        activity.findViewById(R.id.confirm_addr).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("文三路200号", state.find("addresses", "id", "1").get("address").getAsString());
        // There are still two addresses, so the edit changed row 1 instead of adding one.
        assertEquals(2, state.list("addresses").size());

        // With id 9 the save is refused: the dialog closes, but the activity must stay open.
        address.id = "9";
        // Reuses the same intent, with the address extra put again after its id changed.
        AddAddressActivity refused = Robolectric.buildActivity(AddAddressActivity.class, intent.putExtra("address", address)).setup().get();
        refused.findViewById(R.id.confirm_addr).performClick();
        // Waits on the dialog instead of on finishing, because a refused save never finishes.
        Wait.until(() -> !refused.loadingDialog.isShowing());
        assertFalse(refused.isFinishing());
    }
}
