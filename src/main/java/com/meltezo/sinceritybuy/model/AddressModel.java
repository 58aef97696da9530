/*
 * A delivery address, Serializable so AddAddressActivity can receive it as an intent extra; its
 * field names match the keys that save sends.
 */
package com.meltezo.sinceritybuy.model;

import java.io.Serializable;

/**
 * A delivery address: its id, consignee, mobile, province (sheng), city (shi), district (qu) and
 * street.
 */
public class AddressModel implements Serializable {
    public String id;
    public String consignee;
    public String mobile;
    public String sheng;
    public String shi;
    public String qu;
    public String address;
}
