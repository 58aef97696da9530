/*
 * Captures CommentModel as a type for Gson and keeps a reference to the listener that created it.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.CommentModel;

class CommentModelToken extends TypeToken<CommentModel> {
    final CommentResponseListener owner;

    CommentModelToken(CommentResponseListener owner) {
        this.owner = owner;
    }
}
