/*
 * Click handler for the fourth sign tab: it resets the first three tabs through HomeViews,
 * highlights the fourth, and tells the fragment which sign is selected.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.R;

class TabClickListener implements View.OnClickListener {

	private final ImageView tabOne;
	private final ImageView tabTwo;
	private final ImageView tabThree;
	private final ImageView tabFour;
	final HomeViews homeViews;

	TabClickListener(HomeViews homeViews, ImageView tabOne, ImageView tabTwo, ImageView tabThree, ImageView tabFour) {
		this.homeViews = homeViews;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
		this.tabFour = tabFour;
	}

	@Override
	public void onClick(View v) {
		// Tabs one to three get setSignIcon with their numbers 1 to 3, and the fourth gets the
		// selected drawable directly.
		homeViews.setSignIcon(tabOne, 1);
		homeViews.setSignIcon(tabTwo, 2);
		homeViews.setSignIcon(tabThree, 3);
		tabFour.setBackgroundResource(R.drawable.sign_organisms_pro);

		// The stored selection and the fragment are both given 1, so the two stay in step.
		homeViews.selectedSign = 1;
		homeViews.fragment.selectSign(1);
	}

}
