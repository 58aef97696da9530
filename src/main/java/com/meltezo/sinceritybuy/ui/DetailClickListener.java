/*
 * A single click listener shared by four views of GoodDetailActivity. It dispatches on view id to
 * follow, share, addToCart or showComments, and any other id does nothing.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.R;

/**
 * The goods detail's buttons: follow, share, add to cart and the comments.
 */
class DetailClickListener implements View.OnClickListener {
	final GoodDetailActivity activity;

	DetailClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_storage:
			activity.follow();
			break;
		case R.id.title_right:
			activity.share();
			break;
		case R.id.add_shopping_car:
			activity.addToCart();
			break;
		case R.id.check_comment:
			activity.showComments();
			break;
		}
	}
}
