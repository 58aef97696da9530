/*
 * Wraps each BitmapFactory decode entry point. After decoding, it passes the result to
 * MemoryPresser.pressBitmap whenever memoryPresserEnabled is set, and then returns that same
 * bitmap. The short overloads forward to the full ones with null options or padding, so every path
 * goes through the same hook. BitmapCache calls into this class only on its older-platform decode
 * branches.
 */
package com.meltezo.sinceritybuy.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.TypedValue;

import com.dalrolio.quefly.common.ndk.memorypresser.MemoryPresser;

import java.io.FileDescriptor;
import java.io.InputStream;

public class BitmapDecoder {

    /**
     * Read by every decode method. Nothing in this class changes it, so the hook runs after each
     * decode.
     */
    private static boolean memoryPresserEnabled = true;

    /**
     * Decodes with BitmapFactory and passes the result to MemoryPresser.pressBitmap even when the
     * decode returned null. The same reference is returned.
     */
    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        if(memoryPresserEnabled){
            MemoryPresser.pressBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Passing null options lets BitmapFactory use its defaults.
     */
    public static Bitmap decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    public static Bitmap decodeResourceStream(Resources res, TypedValue value,
                                              InputStream is, Rect pad, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
        if(memoryPresserEnabled){
            MemoryPresser.pressBitmap(bitmap);
        }
        return bitmap;
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
        if(memoryPresserEnabled){
            MemoryPresser.pressBitmap(bitmap);
        }
        return bitmap;
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return decodeResource(res, id, null);
    }

    /**
     * Only the length bytes starting at offset are decoded.
     */
    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
        if(memoryPresserEnabled){
            MemoryPresser.pressBitmap(bitmap);
        }
        return bitmap;
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return decodeByteArray(data, offset, length, null);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
        if(memoryPresserEnabled){
            MemoryPresser.pressBitmap(bitmap);
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream is) {
        return decodeStream(is, null, null);
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
        if(memoryPresserEnabled){
            MemoryPresser.pressBitmap(bitmap);
        }
        return bitmap;
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd) {
        return decodeFileDescriptor(fd, null, null);
    }
}
