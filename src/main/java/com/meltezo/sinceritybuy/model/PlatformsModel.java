/*
 * Data holder for a third-party login result, with no behaviour of its own.
 */
package com.meltezo.sinceritybuy.model;

/**
 * The user that a QQ or Weixin login gives: cover is the session code.
 */
public class PlatformsModel {
    public String id;
    public String username;
    public String cover;
}
