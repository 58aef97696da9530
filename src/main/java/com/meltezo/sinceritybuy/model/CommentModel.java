/*
 * Gson target for CommentResponseListener: the score and counts feed CommentActivity.showComments
 * and comment_list feeds the adapter, while a null list is treated as no comments.
 */
package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * A goods' comments as the shop server answers them: one page of comments, and the average star
 * score and the counts of all, good (4-5 stars), normal (3) and bad (1-2) comments.
 */
public class CommentModel {
    public ArrayList<Comments> comment_list;
    public String score;
    public int total_count;
    public int good_count;
    public int normal_count;
    public int bad_count;
}
