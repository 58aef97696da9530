/*
 * Serializable so ConfirmOrderActivity can receive a list of them as an intent extra; tid ties an
 * item to its CartDao row, and both flags start at 0.
 */
package com.meltezo.sinceritybuy.model;

import java.io.Serializable;

/**
 * A cart item: deleteFlag 1 when checked, editFlag 0 when its delete button shows.
 */
public class ShoppingCarModel implements Serializable {
    public int tid;
    public int goodId;
    public String goodName;
    public String price;
    public String picUrl;
    public int shopNum;
    public int deleteFlag;
    public int editFlag;
}
