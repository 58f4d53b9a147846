/*
 * Connects BuyActivity to its views by finding the title text and both buttons under a root view
 * and storing them in the activity's fields. Each button is wired to BuyActivity.onClick through a
 * listener that drops rapid repeat clicks. The button views are also kept here so that unbind can
 * detach their listeners and release every reference.
 */
package com.evvalin.android.ui.buy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class BuyActivity_ViewBinding implements Unbinder {
  public BuyActivity target;

  public View btBuy1View;

  public View btBuy2View;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // Uses the window's decor view as the root, so the lookups only succeed once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy1' and method 'onClick'");
    target.btBuy1 = Utils.castView(view, R.id.bt_buy, "field 'btBuy1'", TextView.class);
    btBuy1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy1, "field 'btBuy2' and method 'onClick'");
    target.btBuy2 = Utils.castView(view, R.id.bt_buy1, "field 'btBuy2'", TextView.class);
    btBuy2View = view;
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
    BuyActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopBarCenterTitle = null;
    target.btBuy1 = null;
    target.btBuy2 = null;

    // Listeners are removed through the stored views rather than through target, since the
    // target's fields were just set to null.
    btBuy1View.setOnClickListener(null);
    btBuy1View = null;
    btBuy2View.setOnClickListener(null);
    btBuy2View = null;
  }
}
