/*
 * Shows the image inside an oval: its mask is a view-sized transparent bitmap with an anti-aliased
 * oval filling the bounds, so a square view shows a circle and a wider one an ellipse.
 */
package com.meltezo.sinceritybuy.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 自定义ImageView,显示图片为圆形
 *
 */
public class OvalImageView extends MaskImageView {

	public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OvalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OvalImageView(Context context) {
		super(context);
	}

	@Override
	public Bitmap createMask() {
		// Needs a positive width and height, since createBitmap throws on 0; MaskImageView catches
		// that and skips the frame. Black only supplies alpha, because DST_IN ignores the mask's
		// color.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		float width = getWidth();
		float height = getHeight();
		canvas.drawOval(new RectF(0, 0, width, height), paint);
		return mask;
	}
}
