/*
 * Data holder for an advert entry, with no behaviour of its own.
 */
package com.meltezo.sinceritybuy.model;

/**
 * An advert or guide image: content is the image file name, desc the goods id it opens.
 */
public class AdverDetailModel {
    public String content;
    public String desc;
}
