package com.umeng.socialize.media;

/**
 * Stand-in for the content that Umeng shares: d sets the text, a the title or image, b the link.
 */
public class BaseShareContent {
    public String content;
    public String title;
    public String targetUrl;
    public UMImage image;

    public void d(String content) {
        this.content = content;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void a(UMImage image) {
        this.image = image;
    }
}
