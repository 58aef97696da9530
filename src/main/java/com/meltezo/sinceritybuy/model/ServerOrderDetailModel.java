/*
 * Data holder for a stored order; goods reuses the cart item type, and express_com and express_no
 * stay null until they are set.
 */
package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * An order as the shop server keeps it: number, time in seconds, total, receiver, goods, and the
 * express company and number once shipped.
 */
public class ServerOrderDetailModel {
    public String orderId;
    public String add_time;
    public String order_sumPrice;
    public String consignee;
    public String mobile;
    public String address;
    public ArrayList<ShoppingCarModel> goods;
    public String express_com;
    public String express_no;
}
