/*
 * Holds one comment's four fields, all as strings, including the star rating.
 */
package com.meltezo.sinceritybuy.model;

/**
 * One comment on a goods: star rating, text, user name and add time in seconds.
 */
public class Comments {
    public String star;
    public String info;
    public String uname;
    public String add_time;
}
