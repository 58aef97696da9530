package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's Sina Weibo share content.
 */
public class SinaShareContent extends BaseShareContent {
}
