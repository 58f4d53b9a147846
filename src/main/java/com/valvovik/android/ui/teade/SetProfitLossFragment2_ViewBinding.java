package com.valvovik.android.ui.teade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valvovik.android.R;
import com.valvovik.android.view.StepSeekBar;

import e.i_2;
import e.j1_2;

import y2.c_2;
import y2.g_2;

/**
 * Holds the views looked up for a SetProfitLossFragment2 and clears them again. One instance
 * covers one bind and one unbind.
 */
public class SetProfitLossFragment2_ViewBinding implements Unbinder {
  public SetProfitLossFragment2 target;

  /**
   * Kept apart from the fragment's own fields so unbind can still detach the click listener after
   * those fields are set to null.
   */
  public View btnSaveView;

  public View btnCancelView;

  @j1_2
  public SetProfitLossFragment2_ViewBinding(final SetProfitLossFragment2 fragment, View source) {
    this.target = fragment;

    fragment.viewLine = g_2.e(source, R.id.view_line, "field 'viewLine'");
    fragment.tvSetTypeName = g_2.f(source, R.id.tv_set_type_name, "field 'tvSetTypeName'", TextView.class);
    fragment.tvInterval = g_2.f(source, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    fragment.seekBarCustom = g_2.f(source, R.id.step_seek_bar, "field 'seekBarCustom'", StepSeekBar.class);
    View view;
    view = g_2.e(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    fragment.btnSave = g_2.c(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        fragment.onClick(p0);
      }
    });
    view = g_2.e(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    fragment.btnCancel = g_2.c(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.clScrollContent = g_2.f(source, R.id.cl_scroll_content, "field 'clScrollContent'", ConstraintLayout.class);
    fragment.rlOpenPrice = g_2.f(source, R.id.rl_open_price, "field 'rlOpenPrice'", RelativeLayout.class);
    fragment.etPrice = g_2.f(source, R.id.et_price, "field 'etPrice'", EditText.class);
    fragment.llLabelHidePrice = g_2.f(source, R.id.ll_label_hide_price, "field 'llLabelHidePrice'", LinearLayout.class);
    fragment.llLabelPrice = g_2.f(source, R.id.ll_label_price, "field 'llLabelPrice'", RelativeLayout.class);
    fragment.rlOpenVolume = g_2.f(source, R.id.rl_open_volume, "field 'rlOpenVolume'", RelativeLayout.class);
    fragment.etVolume = g_2.f(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    fragment.llLabelHideVolume = g_2.f(source, R.id.ll_label_hide_volume, "field 'llLabelHideVolume'", LinearLayout.class);
    fragment.llLabelVolume = g_2.f(source, R.id.ll_label_volume, "field 'llLabelVolume'", RelativeLayout.class);
    fragment.llVolumeUnitContainer = g_2.f(source, R.id.ll_volume_unit_container, "field 'llVolumeUnitContainer'", LinearLayout.class);
    fragment.tvUnitVolume = g_2.f(source, R.id.tv_unit_volume, "field 'tvUnitVolume'", TextView.class);
    fragment.tvUnitHideVolume = g_2.f(source, R.id.tv_unit_hide_volume, "field 'tvUnitHideVolume'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    // this.target is cleared first, so a second call fails with the exception below instead of
    // clearing twice.
    SetProfitLossFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvSetTypeName = null;
    target.tvInterval = null;
    target.seekBarCustom = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.clScrollContent = null;
    target.rlOpenPrice = null;
    target.etPrice = null;
    target.llLabelHidePrice = null;
    target.llLabelPrice = null;
    target.rlOpenVolume = null;
    target.etVolume = null;
    target.llLabelHideVolume = null;
    target.llLabelVolume = null;
    target.llVolumeUnitContainer = null;
    target.tvUnitVolume = null;
    target.tvUnitHideVolume = null;

    // Each anonymous listener holds the fragment. Removing them stops the views from keeping it
    // reachable after unbind.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
