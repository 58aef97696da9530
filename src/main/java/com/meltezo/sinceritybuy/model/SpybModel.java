package com.meltezo.sinceritybuy.model;

/**
 * A goods in a home sign list.
 */
public class SpybModel {
    public String id;
}
