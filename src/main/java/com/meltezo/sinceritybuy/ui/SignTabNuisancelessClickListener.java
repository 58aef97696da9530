/*
 * Click listener for the nuisanceless sign tab. It resets the other three tabs to the indices 0, 1
 * and 3, and marks the fourth view with its pressed drawable. It then reloads the goods list for
 * type 3.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.R;

class SignTabNuisancelessClickListener implements View.OnClickListener {
    final HomeViews homeViews;
    private final ImageView firstTab;
    private final ImageView secondTab;
    private final ImageView thirdTab;
    private final ImageView fourthTab;

    SignTabNuisancelessClickListener(HomeViews views, ImageView firstTab, ImageView secondTab, ImageView thirdTab, ImageView fourthTab) {
        homeViews = views;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
    }

    @Override
    public void onClick(View view) {
        homeViews.setSignIcon(firstTab, 0);
        homeViews.setSignIcon(secondTab, 1);
        homeViews.setSignIcon(thirdTab, 3);
        fourthTab.setBackgroundResource(R.drawable.sign_nuisanceless_pro_down);
        // GoodItemClickListener passes selectedSign with each opened good, so it must match the
        // type loaded below.
        homeViews.selectedSign = 3;

        homeViews.fragment.loadSpybByType(3);
    }
}
