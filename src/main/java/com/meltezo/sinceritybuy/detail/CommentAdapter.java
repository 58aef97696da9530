/*
 * Fills list rows from an ArrayList of Comments: each row shows the comment text, a masked user
 * name, the posting time and five star images. A CommentViewHolder stored in each row's tag lets
 * recycled rows skip the findViewById lookups, and setStarRating repaints the stars for the row's
 * rating. The list is kept by reference, not copied.
 */
package com.meltezo.sinceritybuy.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.model.Comments;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	ArrayList<Comments> comments;
	LayoutInflater inflater;

	public CommentAdapter(Context context, ArrayList<Comments> comments) {
		super();
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the comment itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Inflation and view lookups run only for new rows; recycled rows reuse the holder that
		// setTag stored below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder = new CommentViewHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.text_content);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.fiveStar = (ImageView) convertView
					.findViewById(R.id.start_five);
			holder.fourStar = (ImageView) convertView
					.findViewById(R.id.start_four);
			holder.threeStar = (ImageView) convertView
					.findViewById(R.id.start_three);
			holder.twoStar = (ImageView) convertView
					.findViewById(R.id.start_two);
			holder.oneStar = (ImageView) convertView
					.findViewById(R.id.start_one);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// star arrives as a string, so null or non-numeric values throw and the row falls back to
		// five stars. Numbers outside 1 to 5 reach setStarRating unchanged.
		try {
			setStarRating(Integer.parseInt(comments.get(position).star), holder);
		} catch (Exception e) {
			setStarRating(5, holder);
		}

		holder.content.setText(comments.get(position).info);
		// Shows the first four characters, four asterisks, then characters 8 to 10. uname needs at
		// least 11 characters or substring throws; for example "abcdefghijk" shows "abcd****ijk".
		holder.name.setText(new StringBuilder(comments.get(position).uname
				.substring(0, 4)).append("****")
				.append(comments.get(position).uname.substring(8, 11))
				.toString());
		// add_time is in seconds, as formatDateTime expects. A non-numeric value throws
		// NumberFormatException out of getView, since this call is outside the try.
		holder.time.setText(DetailUtils.formatDateTime(Long
				.parseLong(comments.get(position).add_time)));
		return convertView;
	}


	/**
	 * 1 to 5 select that many views from fiveStar on. Any other value changes nothing, so a reused
	 * row keeps its earlier stars.
	 */
	public void setStarRating(int starNum, CommentViewHolder holder) {
		// Every case writes all five views, so a valid rating fully overwrites what a recycled row
		// showed, and fiveStar is always the first one lit.
		switch (starNum) {
		case 1:
			holder.fiveStar.setBackgroundResource(R.drawable.star_selected);
			holder.fourStar.setBackgroundResource(R.drawable.star_unselected);
			holder.threeStar.setBackgroundResource(R.drawable.star_unselected);
			holder.twoStar.setBackgroundResource(R.drawable.star_unselected);
			holder.oneStar.setBackgroundResource(R.drawable.star_unselected);
			break;
		case 2:
			holder.fiveStar.setBackgroundResource(R.drawable.star_selected);
			holder.fourStar.setBackgroundResource(R.drawable.star_selected);
			holder.threeStar.setBackgroundResource(R.drawable.star_unselected);
			holder.twoStar.setBackgroundResource(R.drawable.star_unselected);
			holder.oneStar.setBackgroundResource(R.drawable.star_unselected);
			break;
		case 3:
			holder.fiveStar.setBackgroundResource(R.drawable.star_selected);
			holder.fourStar.setBackgroundResource(R.drawable.star_selected);
			holder.threeStar.setBackgroundResource(R.drawable.star_selected);
			holder.twoStar.setBackgroundResource(R.drawable.star_unselected);
			holder.oneStar.setBackgroundResource(R.drawable.star_unselected);
			break;
		case 4:
			holder.fiveStar.setBackgroundResource(R.drawable.star_selected);
			holder.fourStar.setBackgroundResource(R.drawable.star_selected);
			holder.threeStar.setBackgroundResource(R.drawable.star_selected);
			holder.twoStar.setBackgroundResource(R.drawable.star_selected);
			holder.oneStar.setBackgroundResource(R.drawable.star_unselected);
			break;
		case 5:
			holder.fiveStar.setBackgroundResource(R.drawable.star_selected);
			holder.fourStar.setBackgroundResource(R.drawable.star_selected);
			holder.threeStar.setBackgroundResource(R.drawable.star_selected);
			holder.twoStar.setBackgroundResource(R.drawable.star_selected);
			holder.oneStar.setBackgroundResource(R.drawable.star_selected);
			break;
		}
	}

	/**
	 * Cached per row so getView can rebind without searching the view tree.
	 */
	class CommentViewHolder {
		TextView name;
		TextView time;
		TextView content;
		ImageView fiveStar;
		ImageView fourStar;
		ImageView threeStar;
		ImageView twoStar;
		ImageView oneStar;
	}
}
