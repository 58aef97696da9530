/*
 * Takes the comment reply as a string and parses it with Gson into CommentModel, using the Type
 * from CommentModelToken. It then either toasts that there are no comments or updates the
 * activity's summary and list. A JsonSyntaxException is caught and handled like an empty reply.
 */
package com.meltezo.sinceritybuy.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meltezo.sinceritybuy.detail.CommentAdapter;
import com.meltezo.sinceritybuy.model.CommentModel;

import java.lang.reflect.Type;

class CommentResponseListener implements Response.Listener<String> {
    final CommentActivity activity;

    CommentResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Only delegates; parseComments holds all of the handling.
        this.parseComments(response);
    }

    /**
     * Volley delivers this on the main thread, so views are touched directly. The dialog is closed
     * before parsing so it also closes when there are no comments.
     */
    public void parseComments(String response) {
        // Logs the whole raw body under the activity's tag.
        Log.d(CommentActivity.TAG, response);
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        Type type = new CommentModelToken(this).getType();
        CommentModel commentModel;
        try {
            commentModel = gson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            // Malformed JSON falls through to the same no-comments toast as an empty reply.
            commentModel = null;
        }

        // A body that is not JSON, a null body, a missing list or zero entries all end here with a
        // toast. Nothing is cleared, so any list already shown stays.
        if (commentModel == null || commentModel.comment_list == null || commentModel.comment_list.size() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "暂无评论信息", Toast.LENGTH_LONG).show();
            return;
        }
        // The summary changes only when the list is non-empty, so a reply that has counts but no
        // entries leaves the old totals on screen.
        this.activity.showComments(commentModel);
        if (commentModel != null) {

            // The adapter holds activity.comments itself, so the list is refilled in place. The
            // adapter is created once and only notified after that.
            activity.comments.clear();
            activity.comments.addAll(commentModel.comment_list);
            if (activity.detailAdapter == null) {
                activity.detailAdapter = new CommentAdapter(activity, activity.comments);
                activity.commentListView.setAdapter(activity.detailAdapter);
            } else {
                activity.detailAdapter.notifyDataSetChanged();
            }
        }
    }
}
