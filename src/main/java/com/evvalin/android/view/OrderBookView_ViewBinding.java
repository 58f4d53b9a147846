/*
 * Connects each view field of OrderBookView to the child with the matching id, and clears those
 * fields again on unbind. ButterKnife.bind(this) in initView builds this object with the view as
 * both target and source, and each lookup throws if its id is missing or the view has another
 * type.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class OrderBookView_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference and then uses it to detect a second call.
   */
  public OrderBookView target;

  @UiThread
  public OrderBookView_ViewBinding(OrderBookView target) {
    // The view itself is the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public OrderBookView_ViewBinding(OrderBookView target, View source) {
    this.target = target;

    // These lookups use the same ids as the BindView annotations on the fields, and the quoted
    // string names the field in the error message.
    target.tvOrderBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_demo_balance, "field 'tvOrderBookPrice'", TextView.class);
    target.tvOrderBookSize = Utils.findRequiredViewAsType(source, R.id.tv_demo_status, "field 'tvOrderBookSize'", TextView.class);
    target.tvOrderBookPriceName = Utils.findRequiredViewAsType(source, R.id.tv_demo_name, "field 'tvOrderBookPriceName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.text_view_scale, "field 'tvCurrentPrice'", TextView.class);
    target.ivCurrentImg = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.ignore, "field 'ivCurrentImg'", ImageView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.textinput_counter, "field 'tvCurrentTime'", TextView.class);
    target.rlCurrentPrice = Utils.findRequiredViewAsType(source, zendesk.messaging.R.id.mtrl_view_tag_bottom_padding, "field 'rlCurrentPrice'", RelativeLayout.class);
    target.buyRecyclerView = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buyRecyclerView'", RecyclerView.class);
    target.sellRecyclerView = Utils.findRequiredViewAsType(source, R.id.ps_tv_title, "field 'sellRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBookView target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so OrderBookView code that reads them, such as refreshView
    // with a ticker set, would fail.
    target.tvOrderBookPrice = null;
    target.tvOrderBookSize = null;
    target.tvOrderBookPriceName = null;
    target.tvCurrentPrice = null;
    target.ivCurrentImg = null;
    target.tvCurrentTime = null;
    target.rlCurrentPrice = null;
    target.buyRecyclerView = null;
    target.sellRecyclerView = null;
  }
}
