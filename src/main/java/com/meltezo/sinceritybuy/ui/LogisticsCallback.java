/*
 * Response callback for a logistics query that fills the LogisticsActivity's status text and
 * tracking list. All three callback methods dismiss the loading dialog. Only the two-argument a
 * with a response body parses anything, using Gson.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.model.LogisticsModel;
import com.meltezo.sinceritybuy.ui.adapter.LogisticsAdapter;

import java.util.Collections;

class LogisticsCallback implements com.thinkland.sdk.android.a_2 {
    final LogisticsActivity activity;

    LogisticsCallback(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a(int statusCode, String response) {
        activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        LogisticsModel logisticsModel = gson.fromJson(response, new LogisticsModelTypeToken(this).getType());
        if (logisticsModel != null && logisticsModel.result.list != null) {
            // The list is reversed in place before display, so entries show in the opposite order
            // to the reply.
            Collections.reverse(logisticsModel.result.list);
            // A status of "1" shows the signed-for text, and every other status shows the unknown
            // text.
            if (logisticsModel.result.status.equals("1")) {
                activity.statusView.setText("已签收");
            } else {
                activity.statusView.setText("未知");
            }

            // The adapter is built from the first reply only. Later replies take the else branch
            // and just notify the existing adapter.
            if (activity.logisticsAdapter == null) {
                activity.logisticsAdapter = new LogisticsAdapter(activity, logisticsModel);
                activity.logisticsList.setAdapter(activity.logisticsAdapter);
            } else {
                activity.logisticsAdapter.notifyDataSetChanged();
            }
        }
    }
}
