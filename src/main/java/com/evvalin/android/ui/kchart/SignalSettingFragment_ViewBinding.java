/*
 * Fills the view fields of a SignalSettingFragment by looking up each id under source. These cover
 * five signal rows, each with a tag label, an edit box, start and end value labels, a seek bar and
 * a container layout. They also cover a save button, a reset button, a content layout and an empty
 * layout. Both buttons send clicks through debouncing listeners to the fragment's single
 * onViewClicked method. unbind undoes all of this by nulling every field and detaching both
 * listeners, and it may run only once.
 */
package com.evvalin.android.ui.kchart;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignalSettingFragment_ViewBinding implements Unbinder {
  public SignalSettingFragment target;

  /**
   * Holds the raw save button so unbind can detach its click listener. It is set in the
   * constructor and cleared in unbind.
   */
  public View saveView;

  /**
   * Holds the raw reset button for the same listener cleanup as saveView.
   */
  public View resetView;

  /**
   * Each required lookup throws if its id is missing under source or the view has the wrong type,
   * and the error message names the field. So the inflated layout must contain every id used
   * below.
   */
  @UiThread
  public SignalSettingFragment_ViewBinding(SignalSettingFragment target, View source) {
    this.target = target;

    target.tagName1 = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'tagName1'", TextView.class);
    target.editSet1 = Utils.findRequiredViewAsType(source, R.id.currentState, "field 'editSet1'", EditText.class);
    target.tvStartValue1 = Utils.findRequiredViewAsType(source, R.id.tv_free_margin, "field 'tvStartValue1'", TextView.class);
    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.ps_rl_album_click, "field 'seekBar1'", AppCompatSeekBar.class);
    target.tvEndValue1 = Utils.findRequiredViewAsType(source, R.id.transitionToEnd, "field 'tvEndValue1'", TextView.class);
    target.layoutSignal1 = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'layoutSignal1'", LinearLayout.class);
    target.tagName2 = Utils.findRequiredViewAsType(source, R.id.rl_trade_symbol_content, "field 'tagName2'", TextView.class);
    // This id comes from another module's R class. The lookup only uses the int value, so a view
    // with this id must still exist under source.
    target.editSet2 = Utils.findRequiredViewAsType(source, com.gxz.R.id.custom, "field 'editSet2'", EditText.class);
    target.tvStartValue2 = Utils.findRequiredViewAsType(source, R.id.tv_free_margin_title, "field 'tvStartValue2'", TextView.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.ps_tv_cancel, "field 'seekBar2'", AppCompatSeekBar.class);
    target.tvEndValue2 = Utils.findRequiredViewAsType(source, R.id.transitionToStart, "field 'tvEndValue2'", TextView.class);
    target.layoutSignal2 = Utils.findRequiredViewAsType(source, R.id.iv_near, "field 'layoutSignal2'", LinearLayout.class);
    target.tagName3 = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'tagName3'", TextView.class);
    target.editSet3 = Utils.findRequiredViewAsType(source, com.gxz.R.id.customPanel, "field 'editSet3'", EditText.class);
    target.tvStartValue3 = Utils.findRequiredViewAsType(source, R.id.tv_ftt_percent, "field 'tvStartValue3'", TextView.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.ps_tv_complete, "field 'seekBar3'", AppCompatSeekBar.class);
    target.tvEndValue3 = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.transition_current_scene, "field 'tvEndValue3'", TextView.class);
    target.layoutSignal3 = Utils.findRequiredViewAsType(source, R.id.iv_neo, "field 'layoutSignal3'", LinearLayout.class);
    target.tagName4 = Utils.findRequiredViewAsType(source, R.id.rl_transfer2, "field 'tagName4'", TextView.class);
    target.editSet4 = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.cut, "field 'editSet4'", EditText.class);
    target.tvStartValue4 = Utils.findRequiredViewAsType(source, R.id.tv_ftt_price, "field 'tvStartValue4'", TextView.class);
    target.seekBar4 = Utils.findRequiredViewAsType(source, R.id.ps_tv_editor, "field 'seekBar4'", AppCompatSeekBar.class);
    target.tvEndValue4 = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.transition_layout_save, "field 'tvEndValue4'", TextView.class);
    target.layoutSignal4 = Utils.findRequiredViewAsType(source, R.id.iv_new_password, "field 'layoutSignal4'", LinearLayout.class);
    // One local is reused for both buttons. The untyped View is kept for listener cleanup, while
    // castView produces the typed field.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_operation, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_operation, "field 'btnSave'", TextView.class);
    saveView = view;
    // The debouncing listener drops clicks that come in quick succession, so a rapid double tap on
    // save reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment receives only the clicked view. It must check v's id, btn_operation or
        // btn_ok, to tell save from reset.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_ok, "field 'btnReset'", TextView.class);
    resetView = view;
    // Same routing as the save button, so both buttons share one handler on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.iv_mana, "field 'layoutContent'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.date_picker_actions, "field 'emptyLayout'", LinearLayout.class);
    target.tagName5 = Utils.findRequiredViewAsType(source, R.id.rl_usdt, "field 'tagName5'", TextView.class);
    target.editSet5 = Utils.findRequiredViewAsType(source, R.id.cv_status, "field 'editSet5'", EditText.class);
    target.tvStartValue5 = Utils.findRequiredViewAsType(source, R.id.tv_funds_records, "field 'tvStartValue5'", TextView.class);
    target.seekBar5 = Utils.findRequiredViewAsType(source, R.id.ps_tv_photo, "field 'seekBar5'", AppCompatSeekBar.class);
    target.tvEndValue5 = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.transition_position, "field 'tvEndValue5'", TextView.class);
    target.layoutSignal5 = Utils.findRequiredViewAsType(source, R.id.iv_new_password2, "field 'layoutSignal5'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignalSettingFragment target = this.target;
    // This guards against a second unbind: the first call clears target, so a repeat throws
    // instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding keeps no reference to the fragment once unbind
    // returns.
    this.target = null;

    // The fields are nulled on the captured local copy of target, since this.target is already
    // cleared.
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

    // The anonymous listeners capture target. If they were left attached, the buttons could still
    // call onViewClicked on an unbound fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
