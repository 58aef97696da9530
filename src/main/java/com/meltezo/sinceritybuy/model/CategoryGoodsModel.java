/*
 * Wraps one page of goods under item_list; the list stays null until it is set.
 */
package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * One page of goods for the discover waterfall.
 */
public class CategoryGoodsModel {
    public ArrayList<GoodDetailModel> item_list;
}
