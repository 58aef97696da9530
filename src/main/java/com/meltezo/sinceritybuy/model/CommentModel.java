package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * A goods' comments as the shop server answers them.
 */
public class CommentModel {
    public ArrayList<Comments> comment_list;
}
