/*
 * Shows a blank tab by inflating the fragment_more layout. It keeps no state and makes no
 * requests.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.sinceritybuy.R;

/**
 * The empty tab, the main screen's third: a blank page.
 */
public class EmptyFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to container itself.
		return inflater.inflate(R.layout.fragment_more, container, false);
	}
}
