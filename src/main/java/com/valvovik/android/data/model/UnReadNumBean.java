package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnReadNumBean implements Serializable {

    private ActivityBean activity;
    @SerializedName(value = "announcement")
    private NewsBean news;
    @SerializedName(value = "notice")
    private NoticeBean notice;

    public ActivityBean getActivity() {
        return activity;
    }

    public NewsBean getNews() {
        return news;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public static class ActivityBean implements Serializable {
        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class NewsBean implements Serializable {
        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class NoticeBean implements Serializable {
        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
