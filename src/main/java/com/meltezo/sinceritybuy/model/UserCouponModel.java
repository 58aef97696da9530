/*
 * ConfirmOrderActivity reads id with Integer.parseInt and price as a BigDecimal, so both must hold
 * numeric text when a coupon is chosen.
 */
package com.meltezo.sinceritybuy.model;

/**
 * A coupon the user holds: its id and number (code), its discount (price), end time in seconds,
 * the order total it needs, its text and image.
 */
public class UserCouponModel {
    public String id;
    public String code;
    public String price;
    public String endtime;
    public String t_price;
    public String desc;
    public String img;
}
