package com.valvovik.android.data.model;

public class TimeTitleBean {
    public TimeTitleBean(String timeTitle, String queryType, int kTimeType) {
        this.timeTitle = timeTitle;
        this.queryType = queryType;
        this.kTimeType = kTimeType;
    }

    private String timeTitle;

    //1m 60 5m 300 15m  900  1h  3600 1d 后台定义 常量
    private String queryType ;
    
    /**
     * web API 定义 k线 图 周期类型 0一分钟 1 三分钟 2 五分钟 3 十五分钟 4 三十分钟 5 一小时  6 两小时 7 四小时 8 六小时 9 十二小时 10 一天 11 周 12月
     */
    private int kTimeType;
 

    public String getQueryType() {
        return queryType;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public int getkTimeType() {
        return kTimeType;
    }
}
