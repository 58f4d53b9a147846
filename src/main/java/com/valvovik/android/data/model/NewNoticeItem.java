/*
 * Pairs a notice id with its ba_cate_list_id, both plain ints.
 */
package com.valvovik.android.data.model;

public class NewNoticeItem {

    public int ba_cate_list_id;
    public int id;
}
