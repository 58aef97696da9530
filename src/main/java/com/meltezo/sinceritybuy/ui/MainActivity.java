/*
 * Creates the five tab fragments in the same order as the radio buttons, since tab index i means
 * both fragments.get(i) and tabGroup.getChildAt(i). TabController decides which fragment shows;
 * switchPage only checks a radio button and leaves the switch to it. The activity also becomes the
 * target of the static login callback through MyselfLoginCallback and starts the update check.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.callback.ProgressListener;
import com.meltezo.sinceritybuy.ui.adapter.TabController;
import com.meltezo.sinceritybuy.ui.fragment.DiscoverFragment;
import com.meltezo.sinceritybuy.ui.fragment.EmptyFragment;
import com.meltezo.sinceritybuy.ui.fragment.HomeFragment;
import com.meltezo.sinceritybuy.ui.fragment.MySelfFragment;
import com.meltezo.sinceritybuy.ui.fragment.StoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: five tabs (home, discover, empty, myself, story) that TabController switches,
 * the cart button, the update check, and a question before leaving. A sideways swipe moves to the
 * next or previous tab.
 */
public class MainActivity extends FragmentActivity implements ProgressListener {
	public TabController tabAdapter;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	Handler handler = new MainHandler(this);
	RadioGroup tabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		fragments.add(new HomeFragment());
		fragments.add(new DiscoverFragment());
		fragments.add(new EmptyFragment());
		fragments.add(new MySelfFragment());
		fragments.add(new StoryFragment());
		tabGroup = (RadioGroup) findViewById(R.id.radio_fragment);
		// home is checked before TabController listens, as it shows home itself
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
		tabAdapter = new TabController(fragments, tabGroup, this, R.id.fragment_content);
		tabGroup.getChildAt(0).setOnClickListener(new HomeTabClickListener(this));
		findViewById(R.id.shopping_car).setOnClickListener(new CartClickListener(this));
		// A static field, so the callback keeps a reference to this activity for any later login.
		LoginActivity.callback = new MyselfLoginCallback(this);

		com.umeng.update.c_2.a(new UpdateResponseListener(this));
		com.umeng.update.c_2.b(this);
	}

	/** Moves step tabs on (1 the next, -1 the previous); the first and last tab stay where they are. */
	public void switchPage(int step) {
		// For example, on story (index 4) a step of 1 gives 5, which is not below
		// fragments.size(), so nothing changes.
		int index = tabAdapter.getCurrentIndex() + step;
		if (index >= 0 && index < fragments.size()) {
			// as a tap does: RadioGroup.check would tell TabController more than once
			((RadioButton) tabGroup.getChildAt(index)).setChecked(true);
		}
	}

	@Override
	public void onProgress(int step) {
		switchPage(step);
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage("确定要退出诚意购吗？")
				.setPositiveButton("退出", new ExitDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}
}
