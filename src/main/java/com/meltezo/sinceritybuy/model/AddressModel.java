package com.meltezo.sinceritybuy.model;

/**
 * A delivery address: consignee, mobile, province (sheng), city (shi), district (qu) and street.
 */
public class AddressModel {
    public String consignee;
    public String mobile;
    public String sheng;
    public String shi;
    public String qu;
    public String address;
}
