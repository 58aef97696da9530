/*
 * Hands a decoded Bitmap to the native MemoryPresser library together with its config's private
 * nativeInt value, read by reflection. When the native call reports success, it sets the bitmap's
 * private mBuffer field to null. The static block loads the library when the class is initialized,
 * so the library is in place before any native call runs.
 */
package com.dalrolio.quefly.common.ndk.memorypresser;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.reflect.Field;

public class MemoryPresser {

    static {
        // This runs on class initialization. If the library cannot be loaded, the class fails to
        // initialize and none of its methods can be used.
        System.loadLibrary("MemoryPresser");
    }

    public static boolean pressBitmap(Bitmap bitmap) {
        // Decoders return null when the image cannot be decoded
        if (bitmap == null) {
            return false;
        }
        Bitmap.Config config = bitmap.getConfig();
        // A bitmap without a config has no nativeInt to pass, so the press is refused and a
        // warning is logged.
        if (config == null) {
            Log.w("MemoryPresser", "bitmap.getConfig() == null");
            return false;
        }
        // The mBuffer field is cleared only after the native side returns true. On false, the
        // bitmap is returned to the caller unchanged by this class.
        if (nativePresserBitmap(bitmap, getNativeInt(config))) {
            setBufferField(bitmap, null);
            return true;
        }
        return false;
    }


    private native static boolean nativePresserBitmap(Bitmap bitmap, int nativeInt);


    /**
     * The only caller passes null, which drops the bitmap's reference to its byte array. Any
     * reflection error other than a missing field is rethrown unchecked.
     */
    private static void setBufferField(Bitmap bitmap, byte[] buffer) {
        try {
            Class<?> clazz = bitmap.getClass();
            // mBuffer is private. When it is absent, NoSuchFieldException is swallowed and the
            // press still counts as done.
            Field mBuffer = clazz.getDeclaredField("mBuffer");
            mBuffer.setAccessible(true);
            mBuffer.set(bitmap, buffer);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Any reflection failure is rethrown as a RuntimeException. If Config has no nativeInt field,
     * every pressBitmap call with a non-null config therefore throws instead of returning false.
     */
    public static int getNativeInt(Bitmap.Config config) {
        try {
            Class<?> clazz = config.getClass();
            Field field = clazz.getDeclaredField("nativeInt");
            field.setAccessible(true);

            // field.get returns the int boxed as an Integer, and the cast unboxes it.
            return (Integer) field.get(config);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
