/*
 * Shows the stored cart items and keeps a BigDecimal total that CartAdapter adjusts through
 * addToTotal as items are checked or unchecked. The checked items go on to order confirmation.
 * Every resume reads the cart again, builds a new adapter and zeroes the total, so the total
 * always starts from a list with nothing checked.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;
import com.meltezo.sinceritybuy.ui.adapter.CartAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The cart: CartDao's items in CartAdapter, a running total of the checked ones, and the checked
 * ones on to ConfirmOrderActivity.
 */
public class ShoppingCarActivity extends Activity implements CartAdapter.CartListener {
	ArrayList<ShoppingCarModel> cartItems;
	private BigDecimal total;
	private ListView cartList;
	private TextView totalView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car);
		cartList = (ListView) findViewById(R.id.shopping_list);
		cartList.setEmptyView(findViewById(R.id.empty_goods));
		totalView = (TextView) findViewById(R.id.good_all_price);
		findViewById(R.id.buy_now_car).setOnClickListener(new SettleClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the cart may have changed while another screen was open: read it again, nothing checked
		cartItems = CartDao.getInstance().getAll();
		total = BigDecimal.ZERO;
		// Adding zero makes the label show 0.00 before any item is checked.
		addToTotal("0");
		cartList.setAdapter(new CartAdapter(cartItems, this));
	}

	/** Adds a signed amount to the total of the checked items and shows it. */
	@Override
	public void addToTotal(String amount) {
		// A negative amount unchecks an item. For example, 12.50 plus "-3.455" gives 9.045, which
		// HALF_UP shows as 9.05. A non-numeric string throws NumberFormatException.
		total = total.add(new BigDecimal(amount));
		totalView.setText(getString(R.string.pay_money_car, total.setScale(2, RoundingMode.HALF_UP).toPlainString()));
	}

	void settle() {
		ArrayList<ShoppingCarModel> checked = new ArrayList<ShoppingCarModel>();
		for (ShoppingCarModel item : cartItems) {
			// An item counts as checked when its deleteFlag is 1.
			if (item.deleteFlag == 1) {
				checked.add(item);
			}
		}
		if (checked.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请选择要结算的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ConfirmOrderActivity.class);
		// The ArrayList goes into the intent as a Serializable extra.
		intent.putExtra("orderList", checked);
		startActivity(intent);
	}
}
