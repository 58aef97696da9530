package com.meltezo.sinceritybuy.util;

import android.content.Intent;
import android.view.View;

import com.meltezo.sinceritybuy.model.GoodDetailModel;
import com.meltezo.sinceritybuy.ui.GoodDetailActivity;

class GoodDetailClickListener implements View.OnClickListener {
    
    final ViewScrollView.ImageLoadTask outerInstance;

    GoodDetailClickListener(ViewScrollView.ImageLoadTask outerInstance)
    {
        this.outerInstance = outerInstance;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(outerInstance.scrollView.getContext(), GoodDetailActivity.class);
        // position indexes goods, whose elements must be GoodDetailModel; only the id is passed,
        // under "good_detail".
        intent.putExtra("good_detail", ((GoodDetailModel) outerInstance.scrollView.goods.get(outerInstance.position)).id);
        outerInstance.scrollView.getContext().startActivity(intent);
    }
}
