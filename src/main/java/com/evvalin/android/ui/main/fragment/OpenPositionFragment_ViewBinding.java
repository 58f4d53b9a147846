/*
 * Binds OpenPositionFragment's views by resource id and routes clicks on six of them to the
 * fragment's onClick. The constructor looks up each view, casts it to its field type and, for the
 * clickable ones, installs a debouncing listener and keeps the view in a field of its own. unbind
 * reverses this: it nulls every bound field on the target, then detaches and drops the six stored
 * click views, and it can run only once.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.view.StepSeekBar;
import com.valvovik.android.R;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;

public class OpenPositionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which marks the binding as cleared.
   */
  public OpenPositionFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the five view fields below serve
   * the same purpose for their own views.
   */
  public View marketClickView;

  public View limitClickView;

  public View priceSubClickView;

  public View priceAddClickView;

  public View volumeSubClickView;

  public View volumeAddClickView;

  /**
   * Must run on the UI thread with a source view containing every id looked up here; a missing
   * view or one of the wrong class makes the lookup throw.
   */
  @UiThread
  public OpenPositionFragment_ViewBinding(final OpenPositionFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the lookup result until it is cast, stored and given
    // a listener.
    View view;
    // Plain bindings only look up and cast, and get no listener.
    target.kTabLayout = Utils.findRequiredViewAsType(source, R.id.iv_gno, "field 'kTabLayout'", TabLayout.class);
    // The chart is typed as KChartView, so any other class at this id throws.
    target.tradeKChartView = Utils.findRequiredViewAsType(source, R.id.south, "field 'tradeKChartView'", KChartView.class);
    target.clScrollContent = Utils.findRequiredViewAsType(source, R.id.cl_head_view, "field 'clScrollContent'", ConstraintLayout.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'guideline'", Guideline.class);
    // The description names both the field and the onClick method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.tv_chz_percent, "field 'tvMarket' and method 'onClick'");
    target.tvMarket = Utils.castView(view, R.id.tv_chz_percent, "field 'tvMarket'", TextView.class);
    marketClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured from the final constructor parameter, so this listener keeps the
        // fragment reachable until unbind removes it.
        target.onClick(p0);
      }
    });
    // Same lookup, cast, store and listener steps as for tvMarket.
    view = Utils.findRequiredView(source, R.id.tv_bouns, "field 'tvLimit' and method 'onClick'");
    target.tvLimit = Utils.castView(view, R.id.tv_bouns, "field 'tvLimit'", TextView.class);
    limitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvPriceTitle'", TextView.class);
    target.tvPriceTitlePs = Utils.findRequiredViewAsType(source, R.id.tv_dydx_percent, "field 'tvPriceTitlePs'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_bera, "field 'ivPrice'", ImageView.class);
    // Two more clickable views, each bound with the same steps.
    view = Utils.findRequiredView(source, R.id.tv_dot_price, "field 'tvPriceSub' and method 'onClick'");
    target.tvPriceSub = Utils.castView(view, R.id.tv_dot_price, "field 'tvPriceSub'", TextView.class);
    priceSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doge_price, "field 'tvPriceAdd' and method 'onClick'");
    target.tvPriceAdd = Utils.castView(view, R.id.tv_doge_price, "field 'tvPriceAdd'", TextView.class);
    priceAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOpenPrice = Utils.findRequiredViewAsType(source, R.id.neverCompleteToStart, "field 'rlOpenPrice'", RelativeLayout.class);
    target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_kava_price, "field 'tvVolumeTitle'", TextView.class);
    target.tvVolumeTitlePs = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvVolumeTitlePs'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_eos, "field 'ivVolume'", ImageView.class);
    // The last two clickable views follow the same steps.
    view = Utils.findRequiredView(source, R.id.tv_kava_percent, "field 'tvVolumeSub' and method 'onClick'");
    target.tvVolumeSub = Utils.castView(view, R.id.tv_kava_percent, "field 'tvVolumeSub'", TextView.class);
    volumeSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaia_price, "field 'tvVolumeAdd' and method 'onClick'");
    target.tvVolumeAdd = Utils.castView(view, R.id.tv_kaia_price, "field 'tvVolumeAdd'", TextView.class);
    volumeAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlVolume = Utils.findRequiredViewAsType(source, R.id.optionspicker, "field 'rlVolume'", RelativeLayout.class);
    target.guideline3 = Utils.findRequiredViewAsType(source, R.id.et_profit_loss, "field 'guideline3'", Guideline.class);
    target.ivMarginUsed = Utils.findRequiredViewAsType(source, R.id.ivEditor, "field 'ivMarginUsed'", ImageView.class);
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_cfx_percent, "field 'tvMarginUsed'", TextView.class);
    target.rlMarginUsed = Utils.findRequiredViewAsType(source, R.id.neverCompleteToEnd, "field 'rlMarginUsed'", ConstraintLayout.class);
    target.guideline4 = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'guideline4'", Guideline.class);
    target.ivFreeMargin = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'ivFreeMargin'", ImageView.class);
    target.tvFreeMargin = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvFreeMargin'", TextView.class);
    target.rlFreeMargin = Utils.findRequiredViewAsType(source, R.id.nav_controller_view_tag, "field 'rlFreeMargin'", ConstraintLayout.class);
    // seekBar is cast to StepSeekBar, so the view at this id must be that class or a subclass.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.rl_demo, "field 'seekBar'", StepSeekBar.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bounceStart, "field 'btBuy'", LinearLayout.class);
    target.btSell = Utils.findRequiredViewAsType(source, R.id.bt_save_qr_code, "field 'btSell'", LinearLayout.class);
    // These ids come from the com.dhh.websocket R class rather than the app's own; the lookup
    // works the same way.
    target.cl24hInfo = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.chip_group, "field 'cl24hInfo'", ConstraintLayout.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.disableIntraAutoTransition, "field 'etVolume'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.design_menu_item_text, "field 'etPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPositionFragment target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // Nulling every field drops the fragment's references to the bound views.
    target.kTabLayout = null;
    target.tradeKChartView = null;
    target.clScrollContent = null;
    target.guideline = null;
    target.tvMarket = null;
    target.tvLimit = null;
    target.tvPriceTitle = null;
    target.tvPriceTitlePs = null;
    target.ivPrice = null;
    target.tvPriceSub = null;
    target.tvPriceAdd = null;
    target.rlOpenPrice = null;
    target.tvVolumeTitle = null;
    target.tvVolumeTitlePs = null;
    target.ivVolume = null;
    target.tvVolumeSub = null;
    target.tvVolumeAdd = null;
    target.rlVolume = null;
    target.guideline3 = null;
    target.ivMarginUsed = null;
    target.tvMarginUsed = null;
    target.rlMarginUsed = null;
    target.guideline4 = null;
    target.ivFreeMargin = null;
    target.tvFreeMargin = null;
    target.rlFreeMargin = null;
    target.seekBar = null;
    target.btBuy = null;
    target.btSell = null;
    target.cl24hInfo = null;
    target.etVolume = null;
    target.etPrice = null;

    // Each stored view loses its listener before its reference is dropped, so the views no longer
    // hold listeners that capture the fragment.
    marketClickView.setOnClickListener(null);
    marketClickView = null;
    limitClickView.setOnClickListener(null);
    limitClickView = null;
    priceSubClickView.setOnClickListener(null);
    priceSubClickView = null;
    priceAddClickView.setOnClickListener(null);
    priceAddClickView = null;
    volumeSubClickView.setOnClickListener(null);
    volumeSubClickView = null;
    volumeAddClickView.setOnClickListener(null);
    volumeAddClickView = null;
  }
}
