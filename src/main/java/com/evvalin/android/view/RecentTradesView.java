/*
 * Shows the latest trades, newest first and capped at ten rows, under a header that names the
 * traded coin. Callers push trades one at a time with addTrade, empty the list with clearTrades
 * and set the header with setSizeText. Each row bind formats price, size and time with scales from
 * the symbol supplier, colors the price by trade side and starts a short background fade from a
 * highlight color to transparent.
 */
package com.evvalin.android.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gxz.R;
import com.lingxi.common.util.utilCode.AppUtils;

import animation.ItemChangeInfo;

import formatter.NumberUtils;
import formatter.NumberFormatter;

import datetime.TimeUtils;

import resource.ColorResources;

import model.Position;
import model.SymbolConfig;

import callback.AnimatorCallback;

public class RecentTradesView extends ConstraintLayout {

    @BindView(R.id.spacer)
    RecyclerView tradeRecyclerView;

    @BindView(com.valvovik.android.R.id.tv_eos_percent)
    TextView tvRecentRradesSize;

    /**
     * Created in initView; its data list holds the shown trades.
     */
    public RecentTradeAdapter tradeAdapter;
    /**
     * The default supplier returns null, which gives 2 price decimals and 1 size decimal.
     */
    public RecentTradesSymbolSupplier symbolCallback = () -> defaultSymbol();
    /**
     * Kept from the constructor for the string lookup in setSizeText.
     */
    public Context context;


    public RecentTradesView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Passes 0 to four calls on the list's item animator; initView calls it last.
     */
    public void disableItemAnimations() {
        tradeRecyclerView.getItemAnimator().y(0);
        tradeRecyclerView.getItemAnimator().z(0);
        tradeRecyclerView.getItemAnimator().B(0);
        tradeRecyclerView.getItemAnimator().C(0);
    }

    public RecentTradesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RecentTradesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // The layout must be added before ButterKnife.bind so the list and header can be found by
        // id; rows reuse the order book's row layout.
        addView(LayoutInflater.from(getContext()).inflate(com.valvovik.android.R.layout.view_recent_trades, null));
        ButterKnife.bind(this);
        tradeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tradeAdapter = new RecentTradeAdapter(com.valvovik.android.R.layout.view_order_book_item);
        tradeRecyclerView.setAdapter(tradeAdapter);
        tradeRecyclerView.setNestedScrollingEnabled(false);
        disableItemAnimations();
    }

    public void addTrade(Position trade) {
        // The new trade goes to position 0, and once the list passes ten rows the one at index 10,
        // the oldest, is removed, so at most ten remain; trades must arrive oldest first for the
        // top row to be the newest.
        tradeAdapter.addData(0, trade);
        if (tradeAdapter.getData().size() > 10) {
            tradeAdapter.remove(10);
        }
    }

    public static SymbolConfig defaultSymbol() {
        return null;
    }

    public void clearTrades() {
        // Empties the adapter's own list and redraws every row.
        if (tradeAdapter.getData() != null) {
            tradeAdapter.getData().clear();
            tradeAdapter.notifyDataSetChanged();
        }
    }

    public void setSizeText(String coinName) {
        // Strips every USDT from the name, so BTCUSDT shows as BTC after the setting string; a
        // null name throws.
        coinName = coinName.replace("USDT", "");
        tvRecentRradesSize.setText(context.getString(com.valvovik.android.R.string.setting) + "(" + coinName + ")");
    }

    /**
     * Read on every row bind, so rows drawn later use the new supplier.
     */
    public void setGetSymbolCallback(RecentTradesSymbolSupplier symbolCallback) {
        this.symbolCallback = symbolCallback;
    }

    public interface RecentTradesSymbolSupplier {
        SymbolConfig getSymbol();
    }

    /**
     * Inner so it can read the outer symbolCallback.
     */
    public class RecentTradeAdapter extends BaseQuickAdapter<Position, BaseViewHolder> {

        public RecentTradeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Position item) {
            SymbolConfig currentSymbol = symbolCallback.getSymbol();
            int priceScale = currentSymbol != null ? currentSymbol.scale : 2;
            View view = helper.getView(com.valvovik.android.R.id.cl_eos);
            // Size shows one decimal with no symbol or with a symbol named exactly BTCUSDT and no
            // decimals otherwise, so 2.46 becomes 2.5 or 2; unlike the order book, this name check
            // is case-sensitive.
            helper.setText(com.valvovik.android.R.id.tv_demo_balance, NumberFormatter.formatPrice(item.getPrice(), priceScale))
                    .setText(com.valvovik.android.R.id.tv_demo_status, (currentSymbol == null ? String.format("%.1f", NumberUtils.toDouble(item.getSize())) : "BTCUSDT".equals(currentSymbol.name) ? String.format("%.1f", NumberUtils.toDouble(item.getSize())) : String.format("%.0f", NumberUtils.toDouble(item.getSize()))))
                    .setText(com.valvovik.android.R.id.tv_demo_name, TimeUtils.formatTime(item.getTime(), TimeUtils.TIME_PATTERN));

            // Sides 0 and 2 color the price green; any other side value colors it red.
            if (item.getSide() == 0 || item.getSide() == 2) {
                helper.setTextColor(com.valvovik.android.R.id.tv_demo_balance, ColorResources.getColor(mContext, com.valvovik.android.R.color.green));
            } else {
                helper.setTextColor(com.valvovik.android.R.id.tv_demo_balance, ColorResources.getColor(mContext, com.valvovik.android.R.color.red));
            }

            // A new animator starts on every bind, including a rebind of a row already on screen,
            // and fades the row container to transparent over 300 ms; ArgbEvaluator blends the two
            // colors channel by channel instead of as plain integers.
            ValueAnimator anim = ObjectAnimator.ofInt(view, "backgroundColor", ColorResources.getColor(AppUtils.getAppContext(), com.valvovik.android.R.color.recent_reade_bg), ColorResources.getColor(AppUtils.getAppContext(), com.valvovik.android.R.color.transparent));
            anim.setDuration(300);
            anim.setEvaluator(new ArgbEvaluator());
            anim.setRepeatCount(0);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.start();
        }
    }

    /**
     * Its add hook runs the same fade in 100 ms, and its remove and animate hooks do nothing.
     */
    public static class TradeViewHolder extends BaseViewHolder implements AnimatorCallback {

        public TradeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRemoveStarting(RecyclerView.ViewHolder paramViewHolder) {

        }

        @Override
        public void animateAdd(RecyclerView.ViewHolder paramViewHolder, ItemChangeInfo changeInfo) {

        }

        @Override
        public void animateRemove(RecyclerView.ViewHolder paramViewHolder, ItemChangeInfo changeInfo) {

        }

        @Override
        public void onAddStarting(RecyclerView.ViewHolder paramViewHolder) {
            ValueAnimator anim = ObjectAnimator.ofInt(itemView, "backgroundColor", ColorResources.getColor(AppUtils.getAppContext(), com.valvovik.android.R.color.recent_reade_bg), ColorResources.getColor(AppUtils.getAppContext(), com.valvovik.android.R.color.transparent));
            anim.setDuration(100);
            anim.setEvaluator(new ArgbEvaluator());
            anim.setRepeatCount(0);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.start();
        }
    }
}
