package com.meltezo.sinceritybuy.model;

/**
 * An order as the shop server keeps it.
 */
public class ServerOrderDetailModel {
    public String orderId;
    public String add_time;
    public String order_sumPrice;
}
