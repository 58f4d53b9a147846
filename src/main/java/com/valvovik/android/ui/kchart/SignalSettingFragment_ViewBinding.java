/*
 * Binds a SignalSettingFragment's views to its fields from a root view and releases them on
 * unbind. There are five signal rows, each made of a name, an input field, start and end value
 * labels, a seek bar and a containing layout. There are also save and reset buttons, a content
 * layout and an empty layout. Both buttons route clicks to the fragment's single onViewClicked, so
 * the fragment must tell them apart by the view it receives. The button views are kept here so
 * unbind can detach their listeners after the fragment's fields are nulled.
 */
package com.valvovik.android.ui.kchart;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class SignalSettingFragment_ViewBinding implements Unbinder {
  public SignalSettingFragment target;

  /**
   * Holds the raw button views so their click listeners can be removed in unbind, after target's
   * own fields are cleared.
   */
  public View btnSaveView;
  public View btnResetView;

  @UiThread
  public SignalSettingFragment_ViewBinding(final SignalSettingFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from source or the view has the
    // wrong type, so the layout must contain all of these ids.
    target.tagName1 = Utils.findRequiredViewAsType(source, R.id.tag_name_1, "field 'tagName1'", TextView.class);
    target.editSet1 = Utils.findRequiredViewAsType(source, R.id.edit_set_1, "field 'editSet1'", EditText.class);
    target.tvStartValue1 = Utils.findRequiredViewAsType(source, R.id.tv_start_value_1, "field 'tvStartValue1'", TextView.class);
    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seek_bar_1, "field 'seekBar1'", AppCompatSeekBar.class);
    target.tvEndValue1 = Utils.findRequiredViewAsType(source, R.id.tv_end_value_1, "field 'tvEndValue1'", TextView.class);
    target.layoutSignal1 = Utils.findRequiredViewAsType(source, R.id.layout_signal_1, "field 'layoutSignal1'", LinearLayout.class);
    target.tagName2 = Utils.findRequiredViewAsType(source, R.id.tag_name_2, "field 'tagName2'", TextView.class);
    target.editSet2 = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'editSet2'", EditText.class);
    target.tvStartValue2 = Utils.findRequiredViewAsType(source, R.id.tv_start_value_2, "field 'tvStartValue2'", TextView.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seek_bar_2, "field 'seekBar2'", AppCompatSeekBar.class);
    target.tvEndValue2 = Utils.findRequiredViewAsType(source, R.id.tv_end_value_2, "field 'tvEndValue2'", TextView.class);
    target.layoutSignal2 = Utils.findRequiredViewAsType(source, R.id.layout_signal_2, "field 'layoutSignal2'", LinearLayout.class);
    target.tagName3 = Utils.findRequiredViewAsType(source, R.id.tag_name_3, "field 'tagName3'", TextView.class);
    target.editSet3 = Utils.findRequiredViewAsType(source, R.id.edit_set_3, "field 'editSet3'", EditText.class);
    target.tvStartValue3 = Utils.findRequiredViewAsType(source, R.id.tv_start_value_3, "field 'tvStartValue3'", TextView.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seek_bar_3, "field 'seekBar3'", AppCompatSeekBar.class);
    target.tvEndValue3 = Utils.findRequiredViewAsType(source, R.id.tv_end_value_3, "field 'tvEndValue3'", TextView.class);
    target.layoutSignal3 = Utils.findRequiredViewAsType(source, R.id.layout_signal_3, "field 'layoutSignal3'", LinearLayout.class);
    target.tagName4 = Utils.findRequiredViewAsType(source, R.id.tag_name_4, "field 'tagName4'", TextView.class);
    target.editSet4 = Utils.findRequiredViewAsType(source, R.id.edit_set_4, "field 'editSet4'", EditText.class);
    target.tvStartValue4 = Utils.findRequiredViewAsType(source, R.id.tv_start_value_4, "field 'tvStartValue4'", TextView.class);
    target.seekBar4 = Utils.findRequiredViewAsType(source, R.id.seek_bar_4, "field 'seekBar4'", AppCompatSeekBar.class);
    target.tvEndValue4 = Utils.findRequiredViewAsType(source, R.id.tv_end_value_4, "field 'tvEndValue4'", TextView.class);
    target.layoutSignal4 = Utils.findRequiredViewAsType(source, R.id.layout_signal_4, "field 'layoutSignal4'", LinearLayout.class);
    // The same found view is used twice: it is cast for the btnSave field, and it receives the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    // DebouncingOnClickListener drops quick repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", TextView.class);
    btnResetView = view;
    // Reset shares the save handler; onViewClicked receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.tagName5 = Utils.findRequiredViewAsType(source, R.id.tag_name_5, "field 'tagName5'", TextView.class);
    target.editSet5 = Utils.findRequiredViewAsType(source, R.id.edit_set_5, "field 'editSet5'", EditText.class);
    target.tvStartValue5 = Utils.findRequiredViewAsType(source, R.id.tv_start_value_5, "field 'tvStartValue5'", TextView.class);
    target.seekBar5 = Utils.findRequiredViewAsType(source, R.id.seek_bar_5, "field 'seekBar5'", AppCompatSeekBar.class);
    target.tvEndValue5 = Utils.findRequiredViewAsType(source, R.id.tv_end_value_5, "field 'tvEndValue5'", TextView.class);
    target.layoutSignal5 = Utils.findRequiredViewAsType(source, R.id.layout_signal_5, "field 'layoutSignal5'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignalSettingFragment target = this.target;
    // A repeated unbind throws instead of silently touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName1 = null;
    target.editSet1 = null;
    target.tvStartValue1 = null;
    target.seekBar1 = null;
    target.tvEndValue1 = null;
    target.layoutSignal1 = null;
    target.tagName2 = null;
    target.editSet2 = null;
    target.tvStartValue2 = null;
    target.seekBar2 = null;
    target.tvEndValue2 = null;
    target.layoutSignal2 = null;
    target.tagName3 = null;
    target.editSet3 = null;
    target.tvStartValue3 = null;
    target.seekBar3 = null;
    target.tvEndValue3 = null;
    target.layoutSignal3 = null;
    target.tagName4 = null;
    target.editSet4 = null;
    target.tvStartValue4 = null;
    target.seekBar4 = null;
    target.tvEndValue4 = null;
    target.layoutSignal4 = null;
    target.btnSave = null;
    target.btnReset = null;
    target.layoutContent = null;
    target.emptyLayout = null;
    target.tagName5 = null;
    target.editSet5 = null;
    target.tvStartValue5 = null;
    target.seekBar5 = null;
    target.tvEndValue5 = null;
    target.layoutSignal5 = null;

    // Listeners are detached here because the views themselves may live on after the fragment's
    // references are cleared.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
