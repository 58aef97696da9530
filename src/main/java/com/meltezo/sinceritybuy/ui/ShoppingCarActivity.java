package com.meltezo.sinceritybuy.ui;

import android.app.Activity;

import com.meltezo.sinceritybuy.ui.adapter.CartAdapter;

public class ShoppingCarActivity extends Activity implements CartAdapter.CartListener {
	@Override
	public void setMiddleTitleText(String val) {
	}
}
