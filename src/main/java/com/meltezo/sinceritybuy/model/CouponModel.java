/*
 * Data holder for a coupon on offer, with no behaviour of its own.
 */
package com.meltezo.sinceritybuy.model;

/**
 * A cash coupon that the home page offers: its id and image file.
 */
public class CouponModel {
    public String id;
    public String img;
}
