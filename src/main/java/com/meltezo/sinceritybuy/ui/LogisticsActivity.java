package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.ui.adapter.LogisticsAdapter;
import com.meltezo.sinceritybuy.util.LoadingDialog;

public class LogisticsActivity extends Activity {
	LoadingDialog loadingDialog;
	TextView statusView;
	ListView logisticsList;
	LogisticsAdapter logisticsAdapter;
}
