/*
 * Radio-group listener tied to the comment screen; its switch has no cases, so no selection change
 * triggers any action.
 */
package com.meltezo.sinceritybuy.ui;

import android.widget.RadioGroup;

class CommentRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CommentActivity activity;

    CommentRadioListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        }
    }

}
