/*
 * Starts with an empty orderList, which ConfirmOrderActivity replaces with its intent extra; the
 * owner fields stay null until set, and submitOrder sends nothing while orderOwner is empty.
 */
package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * The order being confirmed: who receives it, where, and the cart items in it.
 */
public class OrderDetailModel {
    public String orderOwner;
    public String orderOwnerPhone;
    public String orderOwnerAddr;
    public ArrayList<ShoppingCarModel> orderList = new ArrayList<ShoppingCarModel>();
}
