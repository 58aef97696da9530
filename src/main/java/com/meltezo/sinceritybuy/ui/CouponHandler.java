/*
 * Turns coupon-list responses into the coupon screen: 500 shows a network failure, and 200 parses
 * msg.obj into the activity's coupons and displays them.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;

import java.lang.reflect.Type;

class CouponHandler extends Handler {
    final CoupnActivity activity;

    CouponHandler(CoupnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Every message closes the loading dialog first; codes other than 200 and 500 do nothing
        // else.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 500:
                Toast.makeText(this.activity.getApplicationContext(), R.string.network_data_failed, Toast.LENGTH_LONG).show();
                break;
            case 200:
                try {
                    Gson gson = new Gson();
                    String responseString = (String) msg.obj;
                    Type type = new CouponListToken(this).getType();
                    this.activity.coupons = gson.fromJson(responseString, type);
                    this.activity.showCoupons();
                } catch (Exception e) {
                    // A parse error and a failure inside showCoupons both end in a toast saying
                    // the user has no coupons.
                    Toast.makeText(this.activity.getApplicationContext(), "您尚无优惠券信息", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
