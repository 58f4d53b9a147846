package com.valvovik.android.ui.kchart;

import android.os.Bundle;

import com.evvalin.android.view.verticalTabView.TabView;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import j5.TabItem;

/**
 * The indicator period settings, opened with startActivityForResult(…, 101) by the chart screens:
 * one tab per indicator (SignalSettingFragment). A save answers the caller with result code 101,
 * upon which it recomputes its indicators.
 */
public class SignalSettingActivity extends BaseActivity {

    /** Result code of a saved change. */
    public static final int RESULT_SAVED = 101;

    TabView tabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_setting);
        new SignalSettingActivity_ViewBinding(this);
        List<TabItem> items = new ArrayList<>();
        for (String name : SignalSettingFragment.INDICATORS) {
            items.add(new TabItem(name, SignalSettingFragment.newInstance(name)));
        }
        tabView.setItems(items, getSupportFragmentManager());
    }
}
