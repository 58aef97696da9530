package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's platform list: the platforms this app signs in with or shares to.
 */
public enum h {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
