/*
 * Data holder for one goods detail page; imgs holds the banner pictures and stays null until set,
 * since the field has no initialiser.
 */
package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * One goods as its detail page shows it: name, standard, price, place, intro, its picture and
 * the banner pictures.
 */
public class GoodDetailsModel {
    public int id;
    public String title;
    public String standard;
    public String price;
    public String place;
    public String intro;
    public String img;
    public ArrayList<String> imgs;
}
