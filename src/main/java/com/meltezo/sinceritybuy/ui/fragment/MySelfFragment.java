package com.meltezo.sinceritybuy.ui.fragment;

import android.support.v4.app.Fragment;

public class MySelfFragment extends Fragment {
	public void loadUserInfo() {
	}
}
