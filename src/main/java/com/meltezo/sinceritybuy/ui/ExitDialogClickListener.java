/*
 * Dialog button handler that ends the whole process. Before it exits, it may wipe the stored login
 * from the preferences file that the login and exit paths share.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This is the same preferences file that LoginResultHandler writes. An empty stored
        // password is how a login without the remember option is marked.
        SharedPrefsHelper sp = new SharedPrefsHelper(activity.getApplicationContext(), "com.meltezo.sinceritybuy.sharedprefer");
        // forget the login unless the password was remembered
        if (TextUtils.isEmpty(sp.getString("com.meltezo.sinceritybuy.login.userpwd"))) {
            sp.putString("com.meltezo.sinceritybuy.login.username", "");
            sp.putString("com.meltezo.sinceritybuy.login.userpwd", "");
            sp.putString("com.meltezo.sinceritybuy.login.verify", "");
        }
        // Exit runs only after the preference writes above, and it stops the whole process rather
        // than just finishing activities, so all static state is lost as well.
        System.exit(0);
    }
}
