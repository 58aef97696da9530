/*
 * Base view that cuts its drawable to a shape supplied by subclasses through createMask. Each draw
 * renders the drawable, stretched to the full view, into an offscreen layer. It then draws the
 * cached mask over it with DST_IN, so drawable pixels survive only where the mask is opaque. The
 * mask is built on first use and rebuilt when the view size changes.
 */
package com.meltezo.sinceritybuy.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView控件，使用遮罩来显示自定义形状的图片
 * 
 */
public abstract class MaskImageView extends ImageView {

	public MaskImageView(Context context) {
		super(context);
	}

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Created on the first draw and reused until recycled or until the view's size changes.
	 */
	private Bitmap maskBitmap;
	private Paint maskPaint;

	/**
	 * DST_IN keeps the layer's pixels scaled by the mask's alpha and ignores the mask's color; one
	 * instance is shared by every view.
	 */
	private static final Xfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);


	/**
	 * 使用遮罩绘制图片
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (drawable == null) {
			return;
		}
		
		int saveCount = canvas.getSaveCount();
		try {
			if (maskPaint == null) {
				maskPaint = new Paint();
				maskPaint.setFilterBitmap(false);
				maskPaint.setXfermode(xfermode);
			}
			
			// The layer isolates the composite; without it, DST_IN would also erase what the
			// parent had already drawn underneath.
			int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			// The bounds are the whole view, so scaleType, the image matrix and padding do not
			// affect this drawing.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);

			// A mask of another size, from before a resize, is made again.
			if (maskBitmap == null || maskBitmap.isRecycled()
					|| maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()) {
				maskBitmap = createMask();
			}
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
			canvas.restoreToCount(sc);
		} catch (Exception e) {
			// saveCount was taken before saveLayer, so any failure, including createMask throwing
			// for a zero-size view, still leaves the canvas save stack balanced, and that frame
			// shows nothing.
			canvas.restoreToCount(saveCount);
			System.out.println("localStringBuilder==Attempting to draw with recycled bitmap. View ID = ");
		}

	}

	/**
	 * 创建一个使用于该控件的mask位图
	 * 
	 * @return 该mask位图
	 */
	public abstract Bitmap createMask();

}
