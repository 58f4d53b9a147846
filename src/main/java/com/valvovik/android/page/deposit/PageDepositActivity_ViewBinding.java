/*
 * Connects the deposit activity to its layout. Each annotated field is looked up by id in a source
 * view and assigned, and nine views get click listeners that all forward to the activity's
 * onClick, which tells them apart by id. The View fields keep those clickable views so unbind can
 * detach their listeners later. unbind works only once: it clears the activity's view fields and
 * the listeners, and a second call throws.
 */
package com.valvovik.android.page.deposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.HeaderView;
import com.valvovik.android.view.TabButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PageDepositActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that to detect a repeated call.
   */
  public PageDepositActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other View fields below serve the
   * same purpose.
   */
  public View usdtButtonView;

  public View btcButtonView;

  public View ethButtonView;

  public View xrpButtonView;

  public View ivRightView;

  public View networkSelectView;

  public View downloadView;

  public View tagCopyView;

  public View addressCopyView;

  @UiThread
  public PageDepositActivity_ViewBinding(PageDepositActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PageDepositActivity_ViewBinding(final PageDepositActivity target, View source) {
    this.target = target;

    // The findRequired calls throw IllegalStateException, naming the field, when an id is absent
    // or of the wrong type. The layout must therefore contain every id used here.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", HeaderView.class);
    View view;
    // A view that is both a field and a click target is found once, cast to the field type, stored
    // for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.tb_deposit_usdt, "field 'tbDepositUSDT' and method 'onClick'");
    target.tbDepositUSDT = Utils.castView(view, R.id.tb_deposit_usdt, "field 'tbDepositUSDT'", TabButton.class);
    usdtButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable
    // post has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_deposit_btc, "field 'tbDepositBTC' and method 'onClick'");
    target.tbDepositBTC = Utils.castView(view, R.id.tb_deposit_btc, "field 'tbDepositBTC'", TabButton.class);
    btcButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_deposit_eth, "field 'tbDepositEHT' and method 'onClick'");
    target.tbDepositEHT = Utils.castView(view, R.id.tb_deposit_eth, "field 'tbDepositEHT'", TabButton.class);
    ethButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_deposit_xrp, "field 'tbDepositXRP' and method 'onClick'");
    target.tbDepositXRP = Utils.castView(view, R.id.tb_deposit_xrp, "field 'tbDepositXRP'", TabButton.class);
    xrpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llNetwork and llDepositTag are plain View fields, so no cast is needed.
    target.llNetwork = Utils.findRequiredView(source, R.id.ll_network, "field 'llNetwork'");
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.llDepositTag = Utils.findRequiredView(source, R.id.ll_deposit_tag, "field 'llDepositTag'");
    target.tvDepositTagTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tag_title, "field 'tvDepositTagTitle'", TextView.class);
    target.tvDepositTag = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tag, "field 'tvDepositTag'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDepositTagDescription = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tag_description, "field 'tvDepositTagDescription'", TextView.class);
    target.tvDepositRecommended = Utils.findRequiredViewAsType(source, R.id.tv_deposit_recommended, "field 'tvDepositRecommended'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_select_network, ll_download and the two copy icons are click targets only; the activity
    // holds no field for them.
    view = Utils.findRequiredView(source, R.id.ll_select_network, "method 'onClick'");
    networkSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tag_copy, "method 'onClick'");
    tagCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_address_copy, "method 'onClick'");
    addressCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageDepositActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout. After this, any activity
    // code that touches them will find null.
    target.headerView = null;
    target.tbDepositUSDT = null;
    target.tbDepositBTC = null;
    target.tbDepositEHT = null;
    target.tbDepositXRP = null;
    target.llNetwork = null;
    target.tvNetwork = null;
    target.llDepositTag = null;
    target.tvDepositTagTitle = null;
    target.tvDepositTag = null;
    target.imgQrCode = null;
    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.tvDepositTagDescription = null;
    target.tvDepositRecommended = null;
    target.ivRight = null;

    // Each stored view loses its listener, which held the activity through its doClick callback,
    // and then the reference is dropped.
    usdtButtonView.setOnClickListener(null);
    usdtButtonView = null;
    btcButtonView.setOnClickListener(null);
    btcButtonView = null;
    ethButtonView.setOnClickListener(null);
    ethButtonView = null;
    xrpButtonView.setOnClickListener(null);
    xrpButtonView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    networkSelectView.setOnClickListener(null);
    networkSelectView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    tagCopyView.setOnClickListener(null);
    tagCopyView = null;
    addressCopyView.setOnClickListener(null);
    addressCopyView = null;
  }
}
