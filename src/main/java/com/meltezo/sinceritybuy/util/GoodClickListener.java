/*
 * On click, starts GoodDetailActivity from the owning view's context, passing the id of the goods
 * item at the task's position in the owner's item_list as the "good_detail" extra.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Intent;
import android.view.View;

import com.meltezo.sinceritybuy.ui.GoodDetailActivity;

class GoodClickListener implements View.OnClickListener {
	final BannerScrollView.ImageLoadTask task;

	GoodClickListener(BannerScrollView.ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(task.owner.getContext(), GoodDetailActivity.class);
		intent.putExtra("good_detail", task.owner.goods.item_list.get(task.position).id);
		task.owner.getContext().startActivity(intent);
	}

}
