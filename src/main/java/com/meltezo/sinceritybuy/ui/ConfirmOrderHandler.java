/*
 * Handles result messages for the order-confirmation activity and writes JSON parsed from msg.obj
 * straight into that activity's fields. Code 200 does double duty: while isFirstLoad is set it
 * fills in the default delivery address, and after that it reads an order-submission result. Code
 * 500 reports a failed submission. Codes 515 and 519 load the coupon-list popup and apply a single
 * coupon.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.ui.popup.CouponPopup;

import java.lang.reflect.Type;
import java.util.HashMap;

class ConfirmOrderHandler extends Handler {
    final ConfirmOrderActivity activity;

    ConfirmOrderHandler(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Every message, including unrecognised codes, first closes the loading dialog if it is
        // showing.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        Gson gson = new Gson();

        switch (msg.what) {
            case 500:
                // Clearing the flag here means that after a failed first load, the next 200
                // message is treated as an order result rather than as addresses.
                this.activity.isFirstLoad = false;
                Toast.makeText(this.activity.getApplicationContext(), R.string.order_submit_failed, Toast.LENGTH_LONG).show();
                break;
            case 200:
                String info = (String) msg.obj;
                if (this.activity.isFirstLoad) { //显示地址信息
                    try {
                        this.activity.isFirstLoad = false;
                        Type type = new AddressListToken(this).getType();
                        this.activity.addressList = gson.fromJson(info, type);
                        // Only the first address in the list fills the order's owner, phone and
                        // address fields.
                        if (this.activity.addressList != null && this.activity.addressList.size() > 0) {
                            this.activity.orderDetail.orderOwner = this.activity.addressList.get(0).consignee;
                            this.activity.orderDetail.orderOwnerPhone = this.activity.addressList.get(0).mobile;
                            // The parts are joined with no separator, so sheng "A", shi "B", qu
                            // "C" and address "D" give "ABCD".
                            this.activity.orderDetail.orderOwnerAddr = this.activity.addressList.get(0).sheng + "" + this.activity.addressList.get(0).shi + "" + this.activity.addressList.get(0).qu + "" + this.activity.addressList.get(0).address;
                            this.activity.showDeliveryArea(this.activity.addressList.get(0).sheng);
                            this.activity.fillAddressInfo();
                        }
                    } catch (Exception e) {
                        // Any parse or field error shows a toast saying no address exists and
                        // asking the user to add one.
                        Toast.makeText(this.activity.getApplicationContext(), "地址信息不存在，请点击增加地址信息", Toast.LENGTH_LONG).show();
                    }
                    // This break comes before the order-result branch, so an address response
                    // never reaches order handling.
                    break;
                }
                try { //提交订单
                    HashMap<String, String> map = gson.fromJson(info, new OrderResultMapToken(this).getType());
                    // A missing orderNo means failure, and the error text selects the toast for a
                    // purchase-limit or stock shortage. A null map or a missing error entry
                    // throws, which leads to the generic request-failed toast in the catch below.
                    if (!(map != null && map.get("orderNo") != null)) {
                        if (map.get("error").contains("maxbuy limit")) {
                            Toast.makeText(this.activity.getApplicationContext(), "超过最大购买数量，" + this.activity.getString(R.string.order_submit_failed), Toast.LENGTH_LONG).show();
                        } else if (map.get("error").contains("goods_stock not enough")) {
                            Toast.makeText(this.activity.getApplicationContext(), "库存不足，" + this.activity.getString(R.string.order_submit_failed), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this.activity.getApplicationContext(), R.string.order_submit_failed, Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    // Ordered items are removed from the cart only after the reply contains an
                    // orderNo.
                    CartDao.getInstance().removeAll(this.activity.orderDetail.orderList);
                    Intent intent = new Intent();
                    intent.setClass(this.activity.getApplicationContext(), OrderDetailActivity.class);
                    intent.putExtra("orderNo", map.get("orderNo"));
                    // The detail screen receives the order number and the activity's
                    // couponMoneyText; finish then removes the confirmation screen from the back
                    // stack.
                    intent.putExtra("coupon_money", this.activity.couponMoneyText);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } catch (Exception e) {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.request_data_failed, Toast.LENGTH_LONG).show();
                }

                break;
            case 515:
                try {
                    String data = (String) msg.obj;
                    Type type = new OrderCouponListToken(this).getType();
                    // Parsed coupons are stored on the activity and passed to a popup that reports
                    // choices back to the activity, shown centred over the address layout; any
                    // failure here shows a no-coupons toast.
                    this.activity.couponList = gson.fromJson(data, type);
                    CouponPopup cpopup = new CouponPopup(this.activity.couponList, this.activity.responseHandler);
                    cpopup.setListener(this.activity);
                    this.activity.couponPopup = cpopup.createPopup(this.activity);
                    this.activity.couponPopup.showAtLocation(this.activity.addressLayout, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    Toast.makeText(this.activity.getApplicationContext(), "暂无优惠券信息", Toast.LENGTH_LONG).show();
                }
                break;
            case 519:
                try {
                    String data = (String) msg.obj;
                    HashMap<String, String> result = gson.fromJson(data, new ResultMapToken(this).getType());
                    // An empty or missing id counts as an unknown coupon, and a non-numeric id
                    // throws, so it reaches the same toast through the catch.
                    if (!TextUtils.isEmpty(result.get("id"))) {
                        // The stored couponId and the discount shown from price replace any
                        // earlier coupon; the popup is dismissed only if one was created.
                        this.activity.couponId = Integer.parseInt(result.get("id"));
                        this.activity.showCouponDiscount(result.get("price"));
                        if (this.activity.couponPopup != null) {
                            this.activity.couponPopup.dismiss();
                        }
                        Toast.makeText(this.activity.getApplicationContext(), "优惠券信息获取成功，提交订单即可生效", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), "优惠券号不存在，请重新输入", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this.activity.getApplicationContext(), "优惠券号不存在，请重新输入", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
