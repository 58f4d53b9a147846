package com.valvovik.android.data.model;

import java.util.List;

public class ProfitRanks {
    public String date;
    public List<RankUserModel> lists;
}
