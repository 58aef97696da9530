package com.meltezo.sinceritybuy.model;

/**
 * A coupon the user holds: end time in seconds, the order total it needs, its text and image.
 */
public class UserCouponModel {
    public String endtime;
    public String t_price;
    public String desc;
    public String img;
}
