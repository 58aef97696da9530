package com.meltezo.sinceritybuy.ui.fragment;

import android.support.v4.app.Fragment;

public class HomeFragment extends Fragment {
	public void loadSpybByType(int type) {
	}

	public void selectSign(int sign) {
	}

	public void selectHomeTab() {
	}
}
