package com.meltezo.sinceritybuy.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meltezo.sinceritybuy.callback.ProgressListener;
import com.meltezo.sinceritybuy.ui.adapter.TabController;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements ProgressListener {
	public TabController tabAdapter;
	public List<Fragment> fragments = new ArrayList<Fragment>();

	public void switchPage(int step) {
	}

	@Override
	public void onProgress(int percentage) {
	}
}
