/*
 * Image helpers: toRoundBitmap cuts a square from a bitmap and masks it to a circle, and
 * decodeScaledResource decodes a drawable resource down to about 30 by 30 pixels.
 * decodeScaledResource first reads only the resource's size. It then asks computeTargetSize for
 * the target box and calculateInSampleSize for a power-of-two sample factor, decodes, and resizes
 * only when the decoded image is still larger than the target. All methods are static and keep no
 * state.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView.ScaleType;

public class BitmapUtils {
    /**  
     * 获得圆角图片 
     */  
    public static Bitmap toRoundBitmap(Bitmap bitmap){  
        int width = bitmap.getWidth();  
        int height = bitmap.getHeight();  
        float roundPx;  
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;  
        // The square side is the shorter edge, and roundPx is half of it, so the rounded rectangle
        // drawn later is a full circle. The half is taken in integer math, so a 101-pixel side
        // gives a radius of 50. A portrait or square image keeps its top square (rows 0 to width),
        // not its centre.
        if(width<=height){  
            roundPx = width / 2;  
            top = 0;  
            bottom = width;  
            left = 0;  
            right = width;  
            height = width;  
            dst_left = 0;  
            dst_top = 0;  
            dst_right = width;  
            dst_bottom = width;  
        }else{  
            roundPx = height / 2;  
            // A landscape image keeps its centre square: for 200 by 100, clip is 50, so src spans
            // x 50 to 150 and dst is 0,0,100,100.
            float clip = (width - height) / 2;  
            left = clip;  
            right = width - clip;  
            top = 0;  
            bottom = height;  
            width = height;  
            dst_left = 0;  
            dst_top = 0;  
            dst_right = height;  
            dst_bottom = height;  
        }  
         
        Bitmap output = Bitmap.createBitmap(width,  
                height, Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
          
        final Paint paint = new Paint();  
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);  
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);  
        final RectF rectF = new RectF(dst);  
       
        paint.setAntiAlias(true);  
       
        // The new bitmap is cleared to fully transparent so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);  
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
       
        // SRC_IN keeps source pixels only where the circle already has alpha, so the image is
        // clipped to the circle and its anti-aliased rim.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, src, dst, paint);  
       
        return output;  
    }
    
    public static Bitmap decodeScaledResource(Context context, int resId) { 
   	 	Bitmap scaledBitmap = null; 
   	 	Options options = new Options(); 
   	 	// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight without
   	 	// allocating pixels, so the bitmap it returns is not used.
   	 	options.inJustDecodeBounds = true; 
   	 	Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options); 
   	 	int srcWidth = options.outWidth; 
   	 	int srcHeight = options.outHeight; 

   	// 计算缩放大小
	 	int targetWidth = computeTargetSize(30, 30, srcWidth, srcHeight, ScaleType.FIT_XY); 
	 	int targetHeight = computeTargetSize(30, 30, srcHeight, srcWidth, ScaleType.FIT_XY);  
		options.inJustDecodeBounds = false;
		// Example: a 200 by 120 resource gives ratios 6.67 and 4, so the sample size is 4 and
		// decoding yields 50 by 30.
		options.inSampleSize = calculateInSampleSize(srcWidth, srcHeight, targetWidth, targetHeight);
		srcBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options); 
	 	if (srcBitmap != null) {
	 		// The 50 by 30 result from that example is still wider than 30, so it is resized to 30
	 		// by 30 and the intermediate bitmap is recycled; a failed decode leaves the result
	 		// null.
	 		if (srcBitmap.getWidth() > targetWidth ||
	 				srcBitmap.getHeight() > targetHeight) {
	 			scaledBitmap = Bitmap.createScaledBitmap(
	 						srcBitmap, 
	 						targetWidth, 
	 						targetHeight, 
	 						true);
				srcBitmap.recycle();
			} else {
                scaledBitmap = srcBitmap;
			}
		}
		return scaledBitmap;
	}

    /**
     * Returns the largest power of two not above the smaller of the width and height ratios, so
     * the sampled image stays at least the requested size on one side. Example: 1000 by 600
     * against 30 by 30 gives ratios 33.3 and 20, and doubling from 1 stops at 16 because 32
     * exceeds 20.
     */
    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        double widthRatio = (double) width / reqWidth;
        double heightRatio = (double) height / reqHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        float samplesize = 1;
        while ((samplesize * 2) <= ratio) {
            samplesize *= 2;
        }
        return (int) samplesize;
    }

	/**
	 * Picks an output width for a target box. With both targets zero, or with FIT_XY and a zero
	 * width, the actual width is kept; FIT_XY otherwise returns the target width as is.
	 */
	private static int computeTargetSize(int targetWidth, int targetHeight, 
   			int actualWidth, int actualHeight, ScaleType scaleType) { 
   	 	int outputWidth = targetWidth;	 
   	 	if ((targetWidth == 0) && (targetHeight == 0)) { 
   	 		return actualWidth; 
   	 	} 
   	 	if (scaleType == ScaleType.FIT_XY) { 
   	 		if (targetWidth == 0) { 
   	 			return actualWidth; 
   	 		} 
   	 		return outputWidth; 
   	 	} 
   		// With only a height given, the width scales by the same factor as the height, so 200 by
   		// 100 fitted to height 50 gives width 100.
   		if (targetWidth == 0) { 
   			double ratio = (double) targetHeight / actualHeight;
   			outputWidth = (int) (actualWidth * ratio); 
   		} else if (targetHeight != 0) { 
   			// ratio is height over width. CENTER_CROP widens the output when the target height
   			// would not be filled, and other scale types narrow it when the height would overflow.
   			// Example with a 100 by 100 target: a 200 by 100 image gives ratio 0.5, so CENTER_CROP
   			// returns 200; a 100 by 200 image gives ratio 2, so a fitting type returns 50.
   			double ratio = (double) actualHeight / actualWidth; 
   			if (scaleType == ScaleType.CENTER_CROP) {
   				if ((targetWidth * ratio) < targetHeight) {
   					outputWidth = (int) (targetHeight / ratio);
   				}
	 		} else { 
	 			if ((targetWidth * ratio) > targetHeight) { 
	 				outputWidth = (int) (targetHeight / ratio); 
	 			} 
	 		}
	 	} 
		return outputWidth; 
   	 } 
}
