/*
 * Shows a price ladder: a header with the latest ticker price and time, colored and iconed for a
 * rise or a fall, above two lists of at most five bid rows and five ask rows. Callers store the
 * book with setOrderBookBase and then feed tickers through setTickerBean, which keeps the prior
 * ticker and calls refreshView, so the book is redrawn only when a ticker arrives. refreshView
 * rewrites each level's price from the ticker price and tick size, caps each side at five rows,
 * finds the largest amount and hands the rows and that maximum to that side's adapter. Each
 * adapter draws a row's price, total and amount with scales from the symbol supplier, and fills a
 * clip background in proportion to the row's amount.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovik.android.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import formatter.AmountFormatter;
import formatter.NumberFormatter;

import datetime.TimeUtils;

import resource.ColorResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.OrderBookBase;
import model.OrderBookItem;
import model.SymbolConfig;
import model.Ticker;

public class OrderBookView extends ConstraintLayout {

    /**
     * ButterKnife.bind in initView fills these fields from the inflated layout, so they are null
     * before that call.
     */
    @BindView(R.id.tv_demo_balance)
    TextView tvOrderBookPrice;

    @BindView(R.id.tv_demo_status)
    TextView tvOrderBookSize;

    @BindView(R.id.tv_demo_name)
    TextView tvOrderBookPriceName;

    @BindView(R.id.text_view_scale)
    TextView tvCurrentPrice;

    @BindView(com.dhh.websocket.R.id.ignore)
    ImageView ivCurrentImg;

    @BindView(com.dhh.websocket.R.id.textinput_counter)
    TextView tvCurrentTime;

    @BindView(zendesk.messaging.R.id.mtrl_view_tag_bottom_padding)
    RelativeLayout rlCurrentPrice;

    @BindView(R.id.btn_submit)
    RecyclerView buyRecyclerView;

    @BindView(R.id.ps_tv_title)
    RecyclerView sellRecyclerView;

    /**
     * Both adapters are created in initView; the buy one draws green prices and the sell one red.
     */
    public OrderBookAdapter buyAdapter;
    public OrderBookAdapter sellAdapter;
    /**
     * The default supplier returns null, so price scale falls back to 2 and size scale to 1 until
     * setGetSymbolCallback installs another supplier.
     */
    public OrderBookSymbolSupplier symbolCallback = () -> defaultSymbol();
    /**
     * setTickerBean shifts the latest ticker into previousTickerBean, and refreshView compares the
     * two prices to pick the color and icon.
     */
    public Ticker tickerBean;
    public Ticker previousTickerBean;
    /**
     * refreshView overwrites the prices of this book's bid and ask items in place.
     */
    public OrderBookBase orderBookBase;

    /**
     * Every constructor runs initView after the superclass constructor, so the layout, bound views
     * and adapters exist once construction ends.
     */
    public OrderBookView(Context context) {
        super(context);
        initView();
    }

    /**
     * Passes 0 to four calls on each list's item animator; it runs in initView after the lists are
     * bound and needs both lists to have an item animator.
     */
    public void disableItemAnimations() {
        buyRecyclerView.getItemAnimator().y(0);
        buyRecyclerView.getItemAnimator().z(0);
        buyRecyclerView.getItemAnimator().B(0);
        buyRecyclerView.getItemAnimator().C(0);
        sellRecyclerView.getItemAnimator().y(0);
        sellRecyclerView.getItemAnimator().z(0);
        sellRecyclerView.getItemAnimator().B(0);
        sellRecyclerView.getItemAnimator().C(0);
    }

    public OrderBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each list gets its own LinearLayoutManager, since one layout manager can be attached to only
     * one RecyclerView.
     */
    public final void initView() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_order_book, null));
        // Binding must follow addView because the ids are searched among the inflated children,
        // and every later step uses the bound lists.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        buyRecyclerView.setNestedScrollingEnabled(false);
        buyRecyclerView.setLayoutManager(linearLayoutManager);
        buyRecyclerView.setHasFixedSize(true);
        // The view cache of 5 equals the five-row cap that refreshView puts on each side.
        buyRecyclerView.setItemViewCacheSize(5);
        // Both adapters share one row layout; the boolean picks colors and the background drawable
        // in convert.
        buyAdapter = new OrderBookAdapter(R.layout.view_order_book_item, true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setSmoothScrollbarEnabled(false);
        sellRecyclerView.setNestedScrollingEnabled(false);
        sellRecyclerView.setLayoutManager(linearLayoutManager2);
        sellRecyclerView.setHasFixedSize(true);
        sellRecyclerView.setItemViewCacheSize(5);
        sellAdapter = new OrderBookAdapter(R.layout.view_order_book_item, false);
        disableItemAnimations();
        buyRecyclerView.setAdapter(buyAdapter);
        sellRecyclerView.setAdapter(sellAdapter);
    }

    public void refreshView() {
        // Until a ticker has arrived nothing is drawn, even if an order book is already set.
        if (tickerBean == null) {
            return;
        }
        SymbolConfig currentSymbol = symbolCallback.getSymbol();
        // Without a symbol config the price shows 2 decimals.
        int priceScale = currentSymbol != null ? currentSymbol.scale : 2;
        tvCurrentPrice.setText(NumberFormatter.formatPrice(tickerBean.price, priceScale));
        tvCurrentTime.setText("UTC " + TimeUtils.formatTime(tickerBean.time, TimeUtils.TIME_PATTERN));

        // Only a strict drop from the previous price turns red; an equal price, or the first
        // ticker with no previous one, shows green.
        if (previousTickerBean != null && previousTickerBean.price > tickerBean.price) {
            tvCurrentPrice.setTextColor(ColorResources.getColor(getContext(), R.color.red));
            ivCurrentImg.setImageResource(R.drawable.svg_email_white);
        } else {
            tvCurrentPrice.setTextColor(ColorResources.getColor(getContext(), R.color.green));
            ivCurrentImg.setImageResource(R.drawable.svg_verification_code);
        }
        if (orderBookBase != null) {
            List<OrderBookItem> asks = orderBookBase.asks;
            List<OrderBookItem> bids = orderBookBase.bids;
            // Levels are spaced by the tick size below and above the latest price
            for (int i = 0; i < bids.size(); i++) {
                OrderBookItem orderBookItem = bids.get(i);
                // With price 100.0 and tickSize 0.5, bid 0 becomes 99.5 and bid 1 becomes 99.0,
                // while ask 0 becomes 100.5 and ask 1 becomes 101.0.
                orderBookItem.setPrice(tickerBean.price - orderBookBase.tickSize * (i + 1));
            }
            for (int i = 0; i < asks.size(); i++) {
                OrderBookItem orderBookItem = asks.get(i);
                orderBookItem.setPrice(tickerBean.price + orderBookBase.tickSize * (i + 1));
            }
            if (orderBookBase.bids != null && orderBookBase.bids.size() > 0) {
                List<OrderBookItem> buyDatas = new ArrayList<>();
                // Only the first five bids are shown; addAll copies them into a new list that the
                // adapter then holds.
                if (orderBookBase.bids.size() > 5) {
                    buyDatas.addAll(orderBookBase.bids.subList(0, 5));
                } else {
                    buyDatas.addAll(orderBookBase.bids);
                }
                // The largest shown amount is the full-width reference for every row's bar;
                // amounts 2, 5 and 1 give 5, so the row with 2 fills 40 percent.
                double maxValue = 0.0;
                for (OrderBookItem orderBookItem : buyDatas) {
                    maxValue = Math.max(maxValue, orderBookItem.getAmount());
                }
                buyAdapter.setMaxValue(maxValue);
                // A fill with a new row count sets the whole list. Later refreshes replace row i
                // in place instead of resetting the adapter.
                if (buyAdapter.getData().size() != buyDatas.size()) {
                    buyAdapter.setNewData(buyDatas);
                } else {
                    for (int i = 0; i < buyDatas.size(); i++) {
                        buyAdapter.setData(i, buyDatas.get(i));
                    }
                }
            }
            if (orderBookBase.asks != null && orderBookBase.asks.size() > 0) {
                List<OrderBookItem> sellDatas = new ArrayList<>();
                // Asks are capped at five, the same as bids.
                if (orderBookBase.asks.size() > 5) {
                    sellDatas.addAll(orderBookBase.asks.subList(0, 5));
                } else {
                    sellDatas.addAll(orderBookBase.asks);
                }
                // The maximum is taken before the reversal, which does not change it.
                double maxValue = 0.0;
                for (OrderBookItem orderBookItem : sellDatas) {
                    maxValue = Math.max(maxValue, orderBookItem.getAmount());
                }
                //反转
                Collections.reverse(sellDatas);
                // After the reversal the list runs from the highest shown ask down to the one
                // nearest the ticker price, so asks at 100.5, 101.0 and 101.5 read 101.5, 101.0,
                // 100.5 from the top.
                sellAdapter.setMaxValue(maxValue);
                if (sellAdapter.getData().size() != sellDatas.size()) {
                    sellAdapter.setNewData(sellDatas);
                } else {
                    for (int i = 0; i < sellDatas.size(); i++) {
                        sellAdapter.setData(i, sellDatas.get(i));
                    }
                }
            }
        }
    }

    /**
     * Only stores the book; nothing is redrawn until the next setTickerBean or refreshView call.
     */
    public void setOrderBookBase(OrderBookBase orderBookBase) {
        this.orderBookBase = orderBookBase;
    }

    /**
     * Because the old ticker becomes the previous one first, a red fall can show only from the
     * second call on.
     */
    public void setTickerBean(Ticker tickerBean) {
        previousTickerBean = this.tickerBean;
        this.tickerBean = tickerBean;
        refreshView();
    }

    /**
     * Default supplier; returning null makes every scale use its fallback.
     */
    public static SymbolConfig defaultSymbol() {
        return null;
    }

    /**
     * The supplier is read on each refreshView and each row bind, so a new one applies without
     * recreating the adapters.
     */
    public void setGetSymbolCallback(OrderBookSymbolSupplier symbolCallback) {
        this.symbolCallback = symbolCallback;
    }

    public interface OrderBookSymbolSupplier {
        SymbolConfig getSymbol();
    }

    /**
     * Inner rather than static, so it reads the outer symbolCallback and the outer view's context.
     */
    public class OrderBookAdapter extends BaseQuickAdapter<OrderBookItem, BaseViewHolder> {

        public boolean buy;
        /**
         * Largest amount among the shown rows, set by refreshView before the rows are replaced.
         */
        public double maxValue = 0;

        public OrderBookAdapter(int layoutResId, boolean buy) {
            super(layoutResId);
            this.buy = buy;
        }

        public void setMaxValue(double maxValue) {
            this.maxValue = maxValue;
        }

        @Override
        public void convert(BaseViewHolder helper, OrderBookItem item) {
            SymbolConfig currentSymbol = symbolCallback.getSymbol();
            int priceScale = currentSymbol != null ? currentSymbol.scale : 2;
            int sizeScale = 1;
            if (currentSymbol != null) {
                // Sizes show one decimal when the symbol's name equals BTCUSDT ignoring case and
                // none for any other named symbol; with no symbol the scale stays 1.
                sizeScale = "BTCUSDT".equalsIgnoreCase(currentSymbol.name) ? 1 : 0;
            }
            helper.setText(R.id.tv_demo_balance, NumberFormatter.formatPrice(item.getPrice(), priceScale))
                    .setText(R.id.tv_demo_status, NumberFormatter.formatSize(item.getTotal(), sizeScale))
                    .setText(R.id.tv_demo_name, AmountFormatter.formatAmount(item.getAmount(), "", sizeScale));
            // This row container's background serves as the depth bar.
            ConstraintLayout cl = helper.getView(R.id.cl_eos);
            if (buy) {
                // The background is set again on every bind, so a recycled row gets this side's
                // drawable before its level is set.
                cl.setBackgroundResource(zendesk.messaging.R.drawable.common_google_signin_btn_icon_disabled);
                Drawable drawable = cl.getBackground();
                helper.setTextColor(R.id.tv_demo_balance,
                        ColorResources.getColor(OrderBookView.this.getContext(), R.color.green));
                // A ClipDrawable level runs from 0 to 10000, so amount over maxValue is scaled to
                // that range; an amount of 3 with maxValue 6 gives 5000, half the bar, and any
                // other drawable type is left unclipped.
                if (drawable instanceof ClipDrawable) {
                    ((ClipDrawable) drawable).setLevel((int) (item.getAmount() / maxValue * 10000));
                }
            } else {
                // Same steps as the buy branch, with the sell background and a red price.
                cl.setBackgroundResource(zendesk.messaging.R.drawable.common_google_signin_btn_icon_dark_normal_background);
                Drawable drawable = cl.getBackground();
                helper.setTextColor(R.id.tv_demo_balance,
                        ColorResources.getColor(OrderBookView.this.getContext(), R.color.red));
                if (drawable instanceof ClipDrawable) {
                    ((ClipDrawable) drawable).setLevel((int) (item.getAmount() / maxValue * 10000));
                }
            }
        }
    }
}
