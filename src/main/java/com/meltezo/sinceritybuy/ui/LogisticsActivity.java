/*
 * Shows the company and number from the intent at once, then sends the same pair to the tracking
 * query and leaves the result to LogisticsCallback. That callback is given the activity and so can
 * reach its status view, list, adapter and dialog through the package-visible fields.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.ui.adapter.LogisticsAdapter;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.thinkland.sdk.android.DataQuery;

import java.util.HashMap;

/**
 * A parcel's tracking (extras com, no: express company and number) through the tracking data
 * service; LogisticsCallback shows the status and the points.
 */
public class LogisticsActivity extends Activity {
	LoadingDialog loadingDialog;
	TextView statusView;
	ListView logisticsList;
	LogisticsAdapter logisticsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		statusView = (TextView) findViewById(R.id.logistics_status);
		logisticsList = (ListView) findViewById(R.id.content_list);
		((TextView) findViewById(R.id.logistics_company)).setText(getIntent().getStringExtra("com"));
		((TextView) findViewById(R.id.logistics_num)).setText(getIntent().getStringExtra("no"));
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		// The dialog is shown before the query starts and is not dismissed anywhere in this class.
		loadingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing extra puts a null value under its key, and the matching text view shows empty
		// text.
		params.put("com", getIntent().getStringExtra("com"));
		params.put("no", getIntent().getStringExtra("no"));
		DataQuery.a(this, "/index.php?g=api&m=Express&a=query", params, new LogisticsCallback(this));
	}
}
