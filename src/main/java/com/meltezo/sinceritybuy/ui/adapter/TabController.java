/*
 * Switches among five tab fragments in one container by hiding and showing them instead of
 * replacing them. If no stored login is found, it starts LoginActivity instead of opening tab 3.
 * The constructor adds or shows fragment 0 and registers this object as the RadioGroup's listener.
 * onCheckedChanged then maps the checked button to a child index and runs one transaction per
 * switch. currentIndex and previousIndex record the last two selections, even when a switch was
 * diverted to login, and showMyselfTab uses previousIndex to complete a switch to tab 3 later.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.meltezo.sinceritybuy.ui.LoginActivity;
import com.meltezo.sinceritybuy.ui.MainActivity;
import com.meltezo.sinceritybuy.ui.fragment.MySelfFragment;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import java.util.List;

public class TabController implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> fragments;
    /**
     * The RadioGroup needs at least this many children in tab order, and child i pairs with
     * fragments.get(i).
     */
    private int tabCount = 5;
    private RadioGroup tabGroup;
    private MainActivity activity;
    private int containerId;
    private int currentIndex = 0;
    /**
     * -1 means no earlier tab has been selected yet.
     */
    private int previousIndex = -1;

    public TabController(List<Fragment> fragments, RadioGroup tabGroup, MainActivity activity, int containerId) {
        this.fragments = fragments;
        this.tabGroup = tabGroup;
        this.activity = activity;
        this.containerId = containerId;
        showInitialFragment();
    }

    public void showInitialFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding a fragment that is already added throws IllegalStateException, so an attached
        // fragment 0 is only shown.
        if (!fragments.get(0).isAdded()) {
            ft.add(containerId, fragments.get(0), getTabName(0));
        } else {
            ft.show(fragments.get(0));
        }
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.getChildAt(0).requestFocus();
        ft.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Scans for the child index whose id equals checkedId; an id outside the first five
        // children changes nothing.
        for (int i = 0; i < tabCount; i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                // Tab 3 needs both a stored username and a verify value. If either is empty or
                // missing, LoginActivity is started and no transaction runs, but the indexes still
                // move to 3, so the next switch knows the tab on screen is previousIndex's.
                if (i == 3) {
                    SharedPrefsHelper sph = new SharedPrefsHelper(activity, "com.meltezo.sinceritybuy.sharedprefer");
                    String username = sph.getString("com.meltezo.sinceritybuy.login.username");
                    String verify = sph.getString("com.meltezo.sinceritybuy.login.verify");
                    // 这里判断用户是否已经登陆
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(verify)) {
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(activity, LoginActivity.class);
                        activity.startActivity(loginIntent);
                        previousIndex = currentIndex;
                        currentIndex = i;
                        return;
                    }
                }
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // currentIndex names the tab being left, unless a login was left at tab 3: then the
                // tab still on screen is previousIndex's. The indexes are only updated after this.
                Fragment leaving = fragments.get(currentIndex);
                ft.hide(leaving.isAdded() && !leaving.isHidden() ? leaving : fragments.get(previousIndex));
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment, getTabName(i));
                } else {
                    ft.show(fragment);
                    // An already-added tab 3 reloads user info each time it is shown; a newly
                    // added one does not get this call here.
                    if (i == 3) {
                        ((MySelfFragment) fragment).loadUserInfo();
                    }
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state was saved, though the change may then be lost on restore.
                ft.commitAllowingStateLoss();
                previousIndex = currentIndex;
                currentIndex = i;
            }
        }
    }

    /**
     * Returns the tag passed to FragmentTransaction.add for each tab; any index outside 0–4 falls
     * back to "home".
     */
    public String getTabName(int index) {
        String tabName = "home";
        switch (index) {
            case 0:
                tabName = "home";
                break;
            case 1:
                tabName = "discover";
                break;
            case 2:
                tabName = "empty";
                break;
            case 3:
                tabName = "myself";
                break;
            case 4:
                tabName = "story";
                break;
        }
        return tabName;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPreviousIndex() {
        return previousIndex;
    }

    /**
     * Shows tab 3 and hides the tab at previousIndex, which is the one still on screen after a
     * login redirect; nothing is hidden when previousIndex is 3. The indexes are left unchanged,
     * so currentIndex stays at the 3 the redirect set.
     */
    public void showMyselfTab() {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (previousIndex != 3) {
            ft.hide(fragments.get(previousIndex));
        }
        Fragment fragment = fragments.get(3);
        if (!fragment.isAdded()) {
            ft.add(containerId, fragment, getTabName(3));
        } else {
            ft.show(fragment);
            ((MySelfFragment) fragment).loadUserInfo();
        }
        ft.commitAllowingStateLoss();
    }

    public interface TabReselectListener {
        void onReselected();
    }

}
