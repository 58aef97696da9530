/*
 * Keeps the cart in a local SQLite table through a helper created once and bound to the
 * application context. add merges by goods id, getAll reads every row back into ShoppingCarModel
 * objects, and remove, removeAll and updateNumByTid find rows by tid. Callers must therefore use
 * the tids that getAll gives, not goods ids.
 */
package com.meltezo.sinceritybuy.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltezo.sinceritybuy.SincerityBuyApplication;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart, kept in SQLite: one row per goods, tid its row id.
 */
public class CartDao extends SQLiteOpenHelper {
	/**
	 * One helper per process; it is built from the Application, so Application.onCreate must have
	 * run before the first getInstance call.
	 */
	private static CartDao instance;

	private CartDao(Context context) {
		// File cart.db at schema version 1; onCreate builds the table the first time the file is
		// opened.
		super(context, "cart.db", null, 1);
	}

	public static CartDao getInstance() {
		if (instance == null) {
			instance = new CartDao(SincerityBuyApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cart (tid INTEGER PRIMARY KEY AUTOINCREMENT, good_id INTEGER, good_name TEXT, price TEXT, pic_url TEXT, shop_num INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Adds item.shopNum of a goods; a goods already in the cart gets that many more.
	 */
	public void add(ShoppingCarModel item) {
		SQLiteDatabase db = getWritableDatabase();
		// Looks up the goods first. For example, if goods 7 is stored with shop_num 2 and add gets
		// shopNum 3, the row is updated to 5 and no second row appears.
		Cursor cursor = db.rawQuery("SELECT tid FROM cart WHERE good_id = ?", new String[] { String.valueOf(item.goodId) });
		try {
			if (cursor.moveToFirst()) {
				// The addition is done in SQL, so it builds on the stored count rather than on any
				// count the caller holds.
				db.execSQL("UPDATE cart SET shop_num = shop_num + ? WHERE tid = ?", new Object[] { item.shopNum, cursor.getInt(0) });
			} else {
				ContentValues values = new ContentValues();
				values.put("good_id", item.goodId);
				values.put("good_name", item.goodName);
				values.put("price", item.price);
				values.put("pic_url", item.picUrl);
				values.put("shop_num", item.shopNum);
				// A new row takes the next AUTOINCREMENT tid; that tid is not written back into
				// item.
				db.insert("cart", null, values);
			}
		} finally {
			// Closed in finally, so the cursor is released even when the update or insert throws.
			cursor.close();
		}
	}

	/**
	 * Every cart item, oldest first; none is checked, and each shows its delete button.
	 */
	public ArrayList<ShoppingCarModel> getAll() {
		ArrayList<ShoppingCarModel> items = new ArrayList<ShoppingCarModel>();
		// AUTOINCREMENT tids only grow, so ordering by tid gives insertion order.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT tid, good_id, good_name, price, pic_url, shop_num FROM cart ORDER BY tid", null);
		try {
			while (cursor.moveToNext()) {
				ShoppingCarModel item = new ShoppingCarModel();
				item.tid = cursor.getInt(0);
				item.goodId = cursor.getInt(1);
				item.goodName = cursor.getString(2);
				item.price = cursor.getString(3);
				item.picUrl = cursor.getString(4);
				item.shopNum = cursor.getInt(5);
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	public void remove(int tid) {
		// A tid that matches no row deletes nothing and raises no error.
		getWritableDatabase().delete("cart", "tid = ?", new String[] { String.valueOf(tid) });
	}

	/**
	 * Runs one delete per item with no transaction around them, and each item needs the tid that
	 * getAll set.
	 */
	public void removeAll(List<ShoppingCarModel> items) {
		for (ShoppingCarModel item : items) {
			remove(item.tid);
		}
	}

	/**
	 * Sets an absolute count, unlike add, which adds to the stored one.
	 */
	public void updateNumByTid(int tid, int num) {
		ContentValues values = new ContentValues();
		values.put("shop_num", num);
		getWritableDatabase().update("cart", values, "tid = ?", new String[] { String.valueOf(tid) });
	}
}
