package com.umeng.socialize.a;

/**
 * Stand-in for Umeng's sign-in and share error.
 */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
