package com.meltezo.sinceritybuy.model;

/**
 * One goods as its detail page shows it.
 */
public class GoodDetailsModel {
}
