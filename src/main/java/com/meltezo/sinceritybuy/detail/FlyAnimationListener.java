/*
 * Shows the flying view when flyInAnimation starts, and at the end hides it and adds one to the
 * count; onAnimationRepeat and onAnimationCancel do nothing.
 */
package com.meltezo.sinceritybuy.detail;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FlyAnimationListener implements Animator.AnimatorListener {
	private final ImageView view;
	private final TextView countView;

	FlyAnimationListener(ImageView view, TextView countView) {
		this.view = view;
		this.countView = countView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.GONE);
		// countView must hold an integer string or parseInt throws; for example, "3" becomes "4".
		// Removing the listeners stops a rerun of this animator from counting again.
		countView.setText(new StringBuilder().append(Integer.parseInt(countView.getText().toString()) + 1).toString());
		animation.removeAllListeners();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
