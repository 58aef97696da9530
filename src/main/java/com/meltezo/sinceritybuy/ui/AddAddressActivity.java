package com.meltezo.sinceritybuy.ui;

import android.app.Activity;

import com.meltezo.sinceritybuy.util.LoadingDialog;

public class AddAddressActivity extends Activity {
	LoadingDialog loadingDialog;
	int editMode;
}
