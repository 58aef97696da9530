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
                homeViews.ratioSecond = event.getY();
                homeViews.ratioFirst = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float nowX = event.getX();
                float nowY = event.getY();

                int ratioX = (int) (nowX - homeViews.ratioFirst);
                int ratioY = (int) (nowY - homeViews.ratioSecond);


                if (Math.abs(ratioY) < Math.abs(ratioX)) {
                    if (Math.abs(ratioX) > 100) {
                        //向右滑
                        if (ratioX > 0) {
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
        return false;
    }
}
