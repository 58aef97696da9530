/*
 * Four-string data holder for a goods share, with no behaviour of its own.
 */
package com.meltezo.sinceritybuy.model;

/**
 * What a goods share says: text, title, link and image address.
 */
public class ShareContentModel {
    public String content;
    public String title;
    public String targetUrl;
    public String imageUrl;
}
