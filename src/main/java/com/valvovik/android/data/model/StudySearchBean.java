package com.valvovik.android.data.model;

/**
 * One notice found by notice-app/search; nothing reads its fields yet.
 */
public class StudySearchBean {
}
