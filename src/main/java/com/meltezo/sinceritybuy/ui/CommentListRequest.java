/*
 * Volley string request for a page of comments, sending itemId, paging values and a key as one
 * JSON string under the JsonArray form field.
 */
package com.meltezo.sinceritybuy.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class CommentListRequest extends StringRequest {
    final CommentActivity activity;

    CommentListRequest(CommentActivity activity, int method, String url,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Gson gson = new Gson();
        Map<String, Object> post = new HashMap<String, Object>();
        Map<String, String> map = new HashMap<String, String>();
        post.put("itemId", this.activity.goodId);
        // Page and size are fixed, so only the first 20 entries are ever requested; Gson writes
        // both as JSON numbers.
        post.put("page", 1);
        post.put("size", 20);
        post.put("key", "YOUR_API_KEY");

        String json = gson.toJson(post);
        map.put("JsonArray", json);
        return map;
    }
}
