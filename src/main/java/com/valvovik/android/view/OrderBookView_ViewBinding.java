/*
 * Binds OrderBookView's annotated fields and click handler in the form ButterKnife looks up for a
 * class with the _ViewBinding suffix. The constructor finds each id under source with
 * Utils.findRequiredView and casts it to the field's type, so the layout must contain every bound
 * id. The mode icon and the digit label both route clicks to onViewClick through
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind clears the fields and
 * detaches both listeners, and can run only once.
 */
package com.valvovik.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class OrderBookView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state marks the binding as already released.
   */
  public OrderBookView target;

  /**
   * Kept so unbind can detach its click listener.
   */
  public View changeOrderClickView;

  public View digitClickView;

  /**
   * Searches the view itself, which holds the inflated layout once setupViews has added it.
   */
  @UiThread
  public OrderBookView_ViewBinding(OrderBookView target) {
    this(target, target);
  }

  @UiThread
  public OrderBookView_ViewBinding(final OrderBookView target, View source) {
    this.target = target;

    target.tvOrderBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_book_price, "field 'tvOrderBookPrice'", TextView.class);
    target.tvOrderBookSize = Utils.findRequiredViewAsType(source, R.id.tv_order_book_size, "field 'tvOrderBookSize'", TextView.class);
    target.tvOrderBookPriceName = Utils.findRequiredViewAsType(source, R.id.tv_order_book_price_name, "field 'tvOrderBookPriceName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvIndexPrice = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tvIndexPrice'", TextView.class);
    target.ivCurrentImg = Utils.findRequiredViewAsType(source, R.id.iv_current_img, "field 'ivCurrentImg'", ImageView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.rlCurrentPrice = Utils.findRequiredViewAsType(source, R.id.rl_current_price, "field 'rlCurrentPrice'", RelativeLayout.class);
    target.buyRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_recycler_view, "field 'buyRecyclerView'", RecyclerView.class);
    target.sellRecyclerView = Utils.findRequiredViewAsType(source, R.id.sell_recycler_view, "field 'sellRecyclerView'", RecyclerView.class);
    View view;
    // This view is both a field and a click source, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.iv_change_order, "field 'ivChangeOrder' and method 'onViewClick'");
    target.ivChangeOrder = Utils.castView(view, R.id.iv_change_order, "field 'ivChangeOrder'", ImageView.class);
    changeOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_digit, "field 'tvOderDigit' and method 'onViewClick'");
    target.tvOderDigit = Utils.castView(view, R.id.tv_order_digit, "field 'tvOderDigit'", TextView.class);
    digitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvSellPercent = Utils.findRequiredViewAsType(source, R.id.tv_order_sell_percent, "field 'tvSellPercent'", TextView.class);
    target.tvBuyPercent = Utils.findRequiredViewAsType(source, R.id.tv_order_buy_percent, "field 'tvBuyPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBookView target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderBookPrice = null;
    target.tvOrderBookSize = null;
    target.tvOrderBookPriceName = null;
    target.tvCurrentPrice = null;
    target.tvIndexPrice = null;
    target.ivCurrentImg = null;
    target.tvCurrentTime = null;
    target.rlCurrentPrice = null;
    target.buyRecyclerView = null;
    target.sellRecyclerView = null;
    target.ivChangeOrder = null;
    target.tvOderDigit = null;
    target.tvSellPercent = null;
    target.tvBuyPercent = null;

    // Detaching the listeners drops the callbacks that still reference the target.
    changeOrderClickView.setOnClickListener(null);
    changeOrderClickView = null;
    digitClickView.setOnClickListener(null);
    digitClickView = null;
  }
}
