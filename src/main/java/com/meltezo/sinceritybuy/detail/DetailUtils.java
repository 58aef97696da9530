/*
 * Helpers for the detail screen turn Unix seconds into date strings and convert between dp and px,
 * and two keyframe animations move an ImageView along a parabola. solveQuadratic returns [a, b, c]
 * in the order evaluateCurve reads, so its output can be passed as the curve of flyInAnimation,
 * which finishes through FlyAnimationListener. startSwingAnimation uses a fixed curve instead.
 */
package com.meltezo.sinceritybuy.detail;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailUtils {

	/**
	 * Takes seconds, not milliseconds: the value is scaled by 1000 before building the Date.
	 * Formatting uses the device's default time zone, so 0 gives 1970-01-01 00:00:00 only in UTC.
	 */
	public static String formatDateTime(long timeStamp) {
		Date date = new Date(timeStamp * 1000);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return format.format(date);
	}
	
	public static String formatDate(long timeStamp) {
		Date date = new Date(timeStamp * 1000);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		return format.format(date);
	}
	
	/**
	 * Adding 0.5 before truncating rounds positive input to the nearest pixel; for example, 3 dp
	 * at density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	final float curvature = -0.013333334f;
	
	/**
	 * This is an instance method because it reads curvature. It builds 300 keyframes at fractions
	 * 1/300, 2/300 and so on, moving the icon 1 px right per step, 300 px in all, over 5.5 s at
	 * constant speed.
	 */
	public void startSwingAnimation(ImageView icon) {
		int keyCnt = 300;
		Keyframe[] keysX = new Keyframe[keyCnt];
		float unitDt = 1.0f / keyCnt;
		float time = unitDt;
		for (int i = 0; i < keyCnt; ++i) {
			keysX[i] = Keyframe.ofFloat(time, (i + 1));
			time += unitDt;
		}
		PropertyValuesHolder transX = PropertyValuesHolder.ofKeyframe(
				"translationX", keysX);
		time = unitDt;
		Keyframe[] keysY = new Keyframe[keyCnt];
		for (int i = 0; i < keyCnt; ++i) {
			keysY[i] = Keyframe.ofFloat(time,
					-curveOffset(i + 1));
			time += unitDt;
		}
		PropertyValuesHolder transY = PropertyValuesHolder.ofKeyframe(
				"translationY", keysY);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(icon, transY, transX).setDuration(5500);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	private float curveOffset(float deltaOffset) {
		// With keyCnt 300, x=1 gives about 4, x=150 gives 300 and x=300 gives about 0, so the icon
		// rises 300 px and returns to its start height.
		return curvature * deltaOffset * deltaOffset + 4.0f * deltaOffset;
	}
	/**
	 * 依据三个点坐标,求解一元二次方程
	 * 
	 * @param points
	 *            三个点坐标的二维数组
	 * @return 系数数组
	 */
	public static float[] solveQuadratic(float[][] points) {
		// Fits y = ax² + bx + c through three points with distinct x; equal x values divide by
		// zero and give Infinity or NaN rather than throwing. For example, (0,0), (1,1), (2,4)
		// gives a = -2 / -2 = 1, b = 1 - 1 = 0, c = 0.
		float x1 = points[0][0];
		float y1 = points[0][1];
		float x2 = points[1][0];
		float y2 = points[1][1];
		float x3 = points[2][0];
		float y3 = points[2][1];
		float coefficients[] = new float[3];

		float a = ((x1 - x2) * y3 + (x2 - x3) * y1 + (x3 - x1) * y2)
				/ ((x1 - x2) * x3 * x3 + (x2 - x3) * x1 * x1 + (x3 - x1) * x2
						* x2);

		float b = (y1 - y2) / (x1 - x2) - a * (x1 + x2);
		float c = y1 - a * x1 * x1 - b * x1;
		coefficients[0] = a;
		coefficients[1] = b;
		coefficients[2] = c;
		Log.d("Algorithm", a + ", " + b + "," + c);
		return coefficients;
	}

	/**
	 * x advances 1 px left per keyframe, keyCnt px in all, so curve takes that leftward distance
	 * in px and returns the height above the start, with up as positive. The flight lasts 1 s.
	 */
	public static void flyInAnimation(final ImageView view, float[] curve,final int keyCnt,TextView countView) {
		Keyframe[] keysX = new Keyframe[keyCnt];
		float unitDt = 1.0f / keyCnt;
		float time = unitDt;
		for (int i = 0; i < keyCnt; ++i) {
			keysX[i] = Keyframe.ofFloat(time, -i - 1);
			time += unitDt;
		}
		PropertyValuesHolder transX = PropertyValuesHolder.ofKeyframe(
				"translationX", keysX);
		time = unitDt;
		Keyframe[] keysY = new Keyframe[keyCnt];
		for (int i = 0; i < keyCnt; ++i) {
			keysY[i] = Keyframe.ofFloat(time, -evaluateCurve(i + 1, curve));
			time += unitDt;
		}
		PropertyValuesHolder transY = PropertyValuesHolder.ofKeyframe(
				"translationY", keysY);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, transY, transX).setDuration(1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new FlyAnimationListener(view,countView));
		animator.start();
	}

	private static float evaluateCurve(int x, float[] p) {
		return p[0] * x * x + p[1] * x + p[2];
	}
}
