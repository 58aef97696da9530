/*
 * FavoriteAdapter shows img, title, price and add_time and parses add_time with Long.parseLong, so
 * a follow must carry numeric add_time text.
 */
package com.meltezo.sinceritybuy.model;

/**
 * A goods in a list: item_id is the goods id in a follow, id the goods id in a goods page;
 * add_time is when a follow was made, in seconds.
 */
public class GoodDetailModel {
    public int id;
    public String item_id;
    public String img;
    public String price;
    public String title;
    public String standard;
    public String add_time;
}
