/*
 * A centered TextView whose drawing is replaced by one filled rectangle in the color from the
 * ratecolor styleable attribute. The rectangle's size comes from setSize; until then width and
 * height are 0 and nothing is painted.
 */
package com.meltezo.sinceritybuy.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;

public class ImageProView extends TextView {
	private static final String TAG = ImageProView.class.getSimpleName();
	private int width;
	private int height;
	private int color;

	public ImageProView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTyped = context.obtainStyledAttributes(attrs,
				R.styleable.ratecolor);
		// color defaults to black. The one-argument constructor leaves color at 0, which is fully
		// transparent.
		color = mTyped.getColor(R.styleable.ratecolor_color, Color.BLACK);
		mTyped.recycle();
		this.setGravity(Gravity.CENTER);
	}

	public ImageProView(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw");
		Paint paint = new Paint();
		paint.setColor(color);
		// super.onDraw is not called, so the view's own text is not drawn.
		canvas.drawRect(new Rect(0, 0, width, height), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Only repaints: no new layout is requested, so the view's measured size stays the same.
	 */
	public void setSize(int w, int h) {
		this.height = h;
		this.width = w;
		invalidate();
	}
}
