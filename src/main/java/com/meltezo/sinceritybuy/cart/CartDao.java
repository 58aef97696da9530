package com.meltezo.sinceritybuy.cart;

import com.meltezo.sinceritybuy.model.ShoppingCarModel;

import java.util.List;

public class CartDao {
	private static CartDao instance;

	public static CartDao getInstance() {
		if (instance == null) {
			instance = new CartDao();
		}
		return instance;
	}

	public void remove(int tid) {
	}

	public void removeAll(List<ShoppingCarModel> items) {
	}

	public void updateNumByTid(int tid, int num) {
	}
}
