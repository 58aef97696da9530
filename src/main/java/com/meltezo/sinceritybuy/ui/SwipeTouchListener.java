/*
 * Touch listener that turns a horizontal swipe on the home views into a page switch on the main
 * activity. It keeps the press point on HomeViews between the down and up events.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    final HomeViews homeViews;

    SwipeTouchListener(HomeViews views) {
        homeViews = views;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored on HomeViews so that the matching up event can measure
                // the swipe.
                homeViews.downY = event.getY();
                homeViews.downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float nowX = event.getX();
                float nowY = event.getY();

                int deltaX = (int) (nowX - homeViews.downX);
                int deltaY = (int) (nowY - homeViews.downY);


                // Horizontal movement must dominate and exceed 100px. For example, dx -150 with dy
                // 40 moves one page forward, while dx 80 does nothing.
                if (Math.abs(deltaY) < Math.abs(deltaX)) {
                    if (Math.abs(deltaX) > 100) {
                        //向右滑
                        if (deltaX > 0) {
                            ((MainActivity) homeViews.context).switchPage(-1);
                        } else {
                            //向左滑.
                            ((MainActivity) homeViews.context).switchPage(1);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still gets its own touch
        // handling.
        return false;
    }
}
