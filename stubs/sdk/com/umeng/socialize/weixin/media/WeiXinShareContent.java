package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng's Weixin share content.
 */
public class WeiXinShareContent extends BaseShareContent {
}
