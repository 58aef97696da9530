package com.meltezo.sinceritybuy.model;

/**
 * A cash coupon that the home page offers.
 */
public class CouponModel {
    public String id;
}
