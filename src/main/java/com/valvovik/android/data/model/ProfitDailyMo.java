package com.valvovik.android.data.model;

import java.util.List;

public class ProfitDailyMo {

    public ProfitMap day;
    public ProfitMap halfYear;
    public ProfitMap month;
    public ProfitMap week;


    public static class ProfitMap {
        public List<List> list;
        public double transfer;
        public double withdraw;
    }
}
