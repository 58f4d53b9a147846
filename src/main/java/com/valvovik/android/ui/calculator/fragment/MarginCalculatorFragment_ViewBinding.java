package com.valvovik.android.ui.calculator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valvovik.android.R;

import e.i_2;
import e.j1_2;

import y2.c_2;
import y2.g_2;

/**
 * Connects the fragment's layout views to its fields and routes the button click to onClick.
 * unbind undoes both.
 */
public class MarginCalculatorFragment_ViewBinding implements Unbinder {
  public MarginCalculatorFragment target;

  public View viewBtnCalculator;

  @j1_2
  public MarginCalculatorFragment_ViewBinding(final MarginCalculatorFragment target, View source) {
    this.target = target;

    View view;
    target.tvMarginUsed = g_2.f(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
    target.tvMarginUsedTitle = g_2.f(source, R.id.tv_margin_used_title, "field 'tvMarginUsedTitle'", TextView.class);
    target.tvMarginUsedUnit = g_2.f(source, R.id.tv_margin_used_unit, "field 'tvMarginUsedUnit'", TextView.class);
    target.tvRealTimeRate = g_2.f(source, R.id.tv_real_time_rate, "field 'tvRealTimeRate'", TextView.class);
    target.tvProfitTitle = g_2.f(source, R.id.tv_profit_title, "field 'tvProfitTitle'", TextView.class);
    target.clResult = g_2.f(source, R.id.cl_result, "field 'clResult'", ConstraintLayout.class);
    target.tvSymbolTitle = g_2.f(source, R.id.tv_symbol_title, "field 'tvSymbolTitle'", TextView.class);
    target.ivSymbol = g_2.f(source, R.id.iv_symbol, "field 'ivSymbol'", ImageView.class);
    target.etSymbol = g_2.f(source, R.id.et_symbol, "field 'etSymbol'", TextView.class);
    target.etLeverage = g_2.f(source, R.id.et_leverage, "field 'etLeverage'", TextView.class);
    target.tvVolumeTitle = g_2.f(source, R.id.tv_volume_title, "field 'tvVolumeTitle'", TextView.class);
    target.ivVolume = g_2.f(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.etVolume = g_2.f(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    target.viewVolumeLine = g_2.e(source, R.id.view_volume_line, "field 'viewVolumeLine'");
    // The button view is kept in its own field so unbind can detach the click listener after the
    // target's fields are cleared.
    view = g_2.e(source, R.id.btn_calculator, "field 'btnCalculator' and method 'onClick'");
    target.btnCalculator = g_2.c(view, R.id.btn_calculator, "field 'btnCalculator'", Button.class);
    viewBtnCalculator = view;
    // Forwards every button click to the fragment's onClick.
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
    MarginCalculatorFragment target = this.target;
    // Bindings can be cleared only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.tvMarginUsed = null;
    target.tvMarginUsedTitle = null;
    target.tvMarginUsedUnit = null;
    target.tvRealTimeRate = null;
    target.tvProfitTitle = null;
    target.clResult = null;
    target.tvSymbolTitle = null;
    target.ivSymbol = null;
    target.etSymbol = null;
    target.etLeverage = null;
    target.tvVolumeTitle = null;
    target.ivVolume = null;
    target.etVolume = null;
    target.viewVolumeLine = null;
    target.btnCalculator = null;

    // Removing the listener drops the anonymous class that holds a reference to the fragment.
    viewBtnCalculator.setOnClickListener(null);
    viewBtnCalculator = null;
  }
}
