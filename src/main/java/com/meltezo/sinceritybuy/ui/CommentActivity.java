package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.widget.ListView;

import com.meltezo.sinceritybuy.detail.CommentAdapter;
import com.meltezo.sinceritybuy.model.CommentModel;
import com.meltezo.sinceritybuy.model.Comments;
import com.meltezo.sinceritybuy.util.LoadingDialog;

import java.util.ArrayList;

public class CommentActivity extends Activity {
	static final String TAG = "CommentActivity";
	LoadingDialog loadingDialog;
	int goodId;
	ArrayList<Comments> comments = new ArrayList<Comments>();
	CommentAdapter detailAdapter;
	ListView commentListView;

	void showComments(CommentModel commentModel) {
	}
}
