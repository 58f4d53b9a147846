package com.evvalin.android.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dhh.websocket.R;

import e.i_2;
import e.j1_2;

import y2.c_2;
import y2.g_2;

/**
 * Wires SettingActivity's fields and listeners to its views. unbind undoes all of it.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View cbSwitchThemeView;

    public View titleThreeView;

    public View commitView;

    @j1_2
    public SettingActivity_ViewBinding(SettingActivity target) {
        // With no source view given, the window's decor view is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @j1_2
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.tvCleanCache = g_2.f(source, R.id.test_checkbox_android_button_tint, "field 'tvCleanCache'", TextView.class);
        target.tvVersion = g_2.f(source, com.valvovik.android.R.id.tv_jto_price, "field 'tvVersion'", TextView.class);
        View view;
        view = g_2.e(source, com.valvovik.android.R.id.cb_original, "field 'cbSwitchTheme' and method 'onCheckedChanged'");
        target.cbSwitchTheme = g_2.c(view, com.valvovik.android.R.id.cb_original, "field 'cbSwitchTheme'", CheckBox.class);
        // The raw view is kept so unbind can remove the change listener.
        cbSwitchThemeView = view;

        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = g_2.e(source, com.valvovik.android.R.id.google_title_three, "method 'onClick'");
        titleThreeView = view;

        // Both click targets forward to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new c_2() {
            @Override
            public void b(View clicked) {
                target.onClick(clicked);
            }
        });

        view = g_2.e(source, com.valvovik.android.R.id.btn_commit, "method 'onClick'");
        commitView = view;

        view.setOnClickListener(new c_2() {
            @Override
            public void b(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @i_2
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail fast.
        this.target = null;

        target.tvCleanCache = null;
        target.tvVersion = null;
        target.cbSwitchTheme = null;

        ((CompoundButton) cbSwitchThemeView).setOnCheckedChangeListener(null);
        cbSwitchThemeView = null;

        titleThreeView.setOnClickListener(null);
        titleThreeView = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
