/*
 * Click listener on the main activity's home tab that asks the home fragment to select its home
 * tab when the first page is current.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.ui.fragment.HomeFragment;

class HomeTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    HomeTabClickListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        // Only index 0 is handled. The cast assumes fragments.get(0) is the HomeFragment, and
        // clicks on any other page do nothing.
        switch (activity.tabAdapter.getCurrentIndex()) {
            case 0:
                HomeFragment fragment = (HomeFragment) activity.fragments.get(0);
                fragment.selectHomeTab();
                break;
        }
    }
}
