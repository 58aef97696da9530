/*
 * Data holder for an account login result, with no behaviour of its own.
 */
package com.meltezo.sinceritybuy.model;

/**
 * The user that an account login gives.
 */
public class UserDetailModel {
    public String id;
    public String username;
    public String phone;
    public String sessionCode;
}
