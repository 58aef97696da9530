/*
 * Volley error callback for CommentActivity's comment request; it keeps the activity so it can
 * reach the dialog and the log tag.
 */
package com.meltezo.sinceritybuy.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {
    /**
     * Kept for as long as Volley holds this listener.
     */
    final CommentActivity activity;

    CommentErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog and logs; the user sees no toast. valueOf turns a null message into
     * the text "null".
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingDialog.dismiss();
        Log.d(CommentActivity.TAG, String.valueOf(error.getMessage()));

    }
}
