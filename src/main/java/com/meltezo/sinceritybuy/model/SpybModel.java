/*
 * All four fields are strings, id and price included; it has no behaviour.
 */
package com.meltezo.sinceritybuy.model;

/**
 * A goods in a home sign list: its id, name, price and image file.
 */
public class SpybModel {
    public String id;
    public String title;
    public String price;
    public String img;
}
