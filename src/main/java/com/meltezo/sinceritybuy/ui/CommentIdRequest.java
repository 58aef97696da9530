/*
 * Volley string request whose form body is a single JsonArray field holding JSON built from the
 * owning activity's goodId and a key.
 */
package com.meltezo.sinceritybuy.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class CommentIdRequest extends StringRequest {
    final CommentActivity activity;

    CommentIdRequest(CommentActivity activity, int method, String url,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley calls this when it builds a POST or PUT body, so goodId is read at that moment rather
     * than at construction; because the body is form-encoded, the JSON has to travel as one string
     * value.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, Object> post = new HashMap<String, Object>();
        Map<String, String> map = new HashMap<String, String>();

        post.put("id", this.activity.goodId);
        post.put("key", "YOUR_API_KEY");

        Gson gson = new Gson();
        String json = gson.toJson(post);
        map.put("JsonArray", json);

        return map;
    }
}
