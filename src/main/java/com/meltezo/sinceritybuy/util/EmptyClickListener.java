/*
 * Click listener that holds a ViewScrollView image task but does nothing when clicked.
 */
package com.meltezo.sinceritybuy.util;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    
    final ViewScrollView.ImageLoadTask task;

    EmptyClickListener(ViewScrollView.ImageLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        
    }
}
