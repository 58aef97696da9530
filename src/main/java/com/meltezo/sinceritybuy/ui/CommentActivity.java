/*
 * A comments screen for one goods. onCreate shows the loading dialog and queues a Volley POST
 * built by CommentListRequest. CommentResponseListener parses the reply, fills the summary through
 * showComments and puts the comments into the list, while CommentErrorListener only closes the
 * dialog. Changes in the radio group go to CommentRadioListener.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.SincerityBuyApplication;
import com.meltezo.sinceritybuy.detail.CommentAdapter;
import com.meltezo.sinceritybuy.model.CommentModel;
import com.meltezo.sinceritybuy.model.Comments;
import com.meltezo.sinceritybuy.util.LoadingDialog;

import java.util.ArrayList;

/**
 * A goods' comments, opened with the goods id as int extra "good_detail": asks the shop server
 * through Volley (CommentListRequest), answered into CommentResponseListener or
 * CommentErrorListener.
 */
public class CommentActivity extends Activity {
	/**
	 * The log tag that both listeners also use.
	 */
	static final String TAG = "CommentActivity";
	LoadingDialog loadingDialog;
	int goodId;
	/**
	 * This same list object is handed to the adapter and refilled in place by
	 * CommentResponseListener, so it must never be reassigned.
	 */
	ArrayList<Comments> comments = new ArrayList<Comments>();
	/**
	 * Null until the first non-empty reply creates it.
	 */
	CommentAdapter detailAdapter;
	ListView commentListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// Defaults to 0 when the extra is missing.
		goodId = getIntent().getIntExtra("good_detail", 0);
		commentListView = (ListView) findViewById(R.id.comment_list);
		((RadioGroup) findViewById(R.id.radio_comment_group)).setOnCheckedChangeListener(new CommentRadioListener(this));

		loadingDialog = LoadingDialog.createLoadingDialog(this);
		// Shown before the request is queued, so a success or an error can always close it.
		loadingDialog.show();
		// Uses the single queue held by SincerityBuyApplication.
		SincerityBuyApplication.getRequestQueue().add(new CommentListRequest(this, Request.Method.POST,
				"http://shop.example/index.php?g=api&m=Comment&a=getCommentList",
				new CommentResponseListener(this), new CommentErrorListener(this)));
	}

	/**
	 * Shows the totals: the average score, and how many comments in all, good, normal and bad.
	 */
	void showComments(CommentModel commentModel) {
		((TextView) findViewById(R.id.comment_score)).setText(commentModel.score);
		((TextView) findViewById(R.id.comment_total_count)).setText("共" + commentModel.total_count + "条评论");
		((TextView) findViewById(R.id.comment_good_count)).setText("好评(" + commentModel.good_count + ")");
		((TextView) findViewById(R.id.comment_normal_count)).setText("中评(" + commentModel.normal_count + ")");
		((TextView) findViewById(R.id.comment_bad_count)).setText("差评(" + commentModel.bad_count + ")");
	}
}
