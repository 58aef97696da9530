package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update agent, whose server can't be had here. A check answers "no update"
 * (status 1) unless a test's own call has set a response with setResponse; then it answers 0 with
 * that response, and a(Context, o) shows it in a dialog.
 */
public class c_2 {
    private static k listener;
    private static o response;

    /** Test-only: the response the next checks answer with; null means no update. */
    public static void setResponse(o updateResponse) {
        response = updateResponse;
    }

    /** Sets the listener that the next checks answer. */
    public static void a(k updateListener) {
        listener = updateListener;
    }

    /** Checks for an update and answers the listener on the main thread. */
    public static void b(Context context) {
        final k target = listener;
        final o answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.a(answer == null ? 1 : 0, answer);
                }
            }
        });
    }

    /** Shows the update on offer. */
    public static void a(Context context, o updateResponse) {
        new AlertDialog.Builder(context)
                .setTitle(updateResponse.version)
                .setMessage(updateResponse.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
