/*
 * Mirrors the BitmapFactory decode entry points with the same signatures. Each one returns
 * BitmapFactory's result after passing it to MemoryPresser.pressBitmap while the static enabled
 * flag is set. Shorter overloads fill in null for options and padding and delegate to the full
 * form, so every path reaches the same single press step. The press result is ignored, so a null
 * or unpressed bitmap comes back exactly as BitmapFactory produced it. The first decode made with
 * the flag set triggers MemoryPresser's class initialization, and with it the loading of its
 * native library.
 */
package com.dalrolio.quefly.common.ndk.memorypresser;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.TypedValue;

import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * 直接代替BitmapFactory来分解图像数据
 */
public class PressedBitmapDecoder {


    /**
     * This flag is read before every press. When it is false, each method behaves exactly like the
     * matching BitmapFactory call.
     */
    private static boolean enabled = true;

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        // pressBitmap returns false for a null decode result, so a failed decode still comes back
        // as null instead of throwing.
        if (enabled) MemoryPresser.pressBitmap(bitmap);
        return bitmap;
    }
    public static Bitmap decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    /**
     * The resource-stream form has no shorter overload here, so callers always supply the value,
     * padding and options arguments themselves.
     */
    public static Bitmap decodeResourceStream(Resources res, TypedValue value, InputStream is, Rect pad, BitmapFactory.Options opts){
        Bitmap bitmap = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
        if (enabled) MemoryPresser.pressBitmap(bitmap);
        return bitmap;
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts){
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
        if (enabled) MemoryPresser.pressBitmap(bitmap);
        return bitmap;
    }
    public static Bitmap decodeResource(Resources res, int id){
        return decodeResource(res, id, null);
    }
    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts){
        // offset and length are passed through unchecked, so BitmapFactory's own range checks on
        // the array apply.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
        if (enabled) MemoryPresser.pressBitmap(bitmap);
        return bitmap;
    }
    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return decodeByteArray(data, offset, length, null);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        // The stream is handed straight to BitmapFactory, and the press happens only after
        // decoding has finished reading it.
        Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
        if (enabled) MemoryPresser.pressBitmap(bitmap);
        return bitmap;
    }
    public static Bitmap decodeStream(InputStream is) {
        return decodeStream(is, null, null);
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts){
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
        if (enabled) MemoryPresser.pressBitmap(bitmap);
        return bitmap;
    }
    public static Bitmap decodeFileDescriptor(FileDescriptor fd) {
        return decodeFileDescriptor(fd, null, null);
    }

}
