/*
 * Opens GoodDetailActivity for the good behind a clicked image: onClick takes the task's scroll
 * view context and goods list, puts the id of the good at the task's position into an explicit
 * intent, and starts the activity from that context.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Intent;
import android.view.View;

import com.meltezo.sinceritybuy.ui.GoodDetailActivity;

class GoodDetailClickListener implements View.OnClickListener {
    
    final ViewScrollView.ImageLoadTask task;

    GoodDetailClickListener(ViewScrollView.ImageLoadTask task)
    {
        this.task = task;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(task.scrollView.getContext(), GoodDetailActivity.class);
        // position indexes goods; only the id is passed, under "good_detail".
        intent.putExtra("good_detail", task.scrollView.goods.get(task.position).id);
        task.scrollView.getContext().startActivity(intent);
    }
}
