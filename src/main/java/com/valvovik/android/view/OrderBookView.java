/*
 * Shows a two-sided order book around the latest price inside a custom ConstraintLayout: ask rows,
 * the current price, bid rows, a buy/sell volume ratio bar and a precision selector. A host stores
 * the book with setOrderBookBase, then passes a ticker to setTickerBean, which runs updateView.
 * updateView formats the price, recomputes every level's price as a step from the close price,
 * sums both sides for the ratio bar, and feeds the first depthCount levels of each side to two
 * OrderBookAdapter instances. A header icon cycles three display modes through applyLayoutMode,
 * which rebuilds the vertical constraints and resets the row count.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.OrderBookBase;
import com.valvovik.android.data.model.OrderBookModel;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.view.dialog.CommonOptionDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lingxi.common.util.utilCode.AppContextProvider;

import app.api.AppConstants;

import app.common.AppUtils;
import app.common.DecimalMath;
import app.common.NumberFormatter;
import app.common.PreferenceStore;
import app.common.RiseFallStyles;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.DateUtils;
/**
 * Inflates view_order_book into itself and binds its children with ButterKnife. The public fields
 * below are shared state read by updateView, applyLayoutMode and the inner adapter, so they need
 * to be set before the calls that read them.
 */
public class OrderBookView extends ConstraintLayout {

    @BindView(R.id.tv_order_book_price)
    TextView tvOrderBookPrice;

    @BindView(R.id.tv_order_book_size)
    TextView tvOrderBookSize;

    @BindView(R.id.tv_order_book_price_name)
    TextView tvOrderBookPriceName;

    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;

    @BindView(R.id.tv_index_price)
    TextView tvIndexPrice;

    @BindView(R.id.iv_current_img)
    ImageView ivCurrentImg;

    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;

    @BindView(R.id.rl_current_price)
    RelativeLayout rlCurrentPrice;

    @BindView(R.id.buy_recycler_view)
    RecyclerView buyRecyclerView;

    @BindView(R.id.sell_recycler_view)
    RecyclerView sellRecyclerView;

    @BindView(R.id.iv_change_order)
    ImageView ivChangeOrder;

    @BindView(R.id.tv_order_digit)
    TextView tvOderDigit;

    @BindView(R.id.tv_order_sell_percent)
    TextView tvSellPercent;

    @BindView(R.id.tv_order_buy_percent)
    TextView tvBuyPercent;


    /**
     * Bid rows; built with isBuySide true, so rows get the buy-side background and price colour.
     */
    public OrderBookAdapter buyAdapter;

    public OrderBookAdapter sellAdapter;

    /**
     * Cycled by onViewClick and read by applyLayoutMode, which treats any value other than 0 or 1
     * as sell-only.
     */
    public int displayMode = 0; // 0: BOTH, 1: BUY_ONLY, 2: SELL_ONLY

    /**
     * The precision dialog is shown through this manager, so it has to be set before the digit
     * label can be tapped.
     */
    public FragmentManager fragmentManager;

    public CommonOptionDialog optionDialog;

    /**
     * The default returns null, and updateView then falls back to 2 price digits.
     */
    public GetSymbolCallback symbolCallback = () -> null;

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    public void setGetSymbolCallback(GetSymbolCallback callback) {
        this.symbolCallback = callback;
    }

    public OrderBookView(Context context) {
        super(context);
        setupViews();
    }

    public OrderBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public OrderBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Precision choices, sorted ascending by setDigitOptions; while this is null, tapping the
     * digit label does nothing.
     */
    public ArrayList<String> digitOptions;

    /**
     * Currently selected precision as shown in the label, with trailing zeros trimmed.
     */
    public String digit;

    /**
     * Zero durations make the per-position setData updates in updateView redraw at once rather
     * than run change animations on every tick.
     */
    public void disableItemAnimations() {
        buyRecyclerView.getItemAnimator().setAddDuration(0);
        buyRecyclerView.getItemAnimator().setChangeDuration(0);
        buyRecyclerView.getItemAnimator().setMoveDuration(0);
        buyRecyclerView.getItemAnimator().setRemoveDuration(0);

        sellRecyclerView.getItemAnimator().setAddDuration(0);
        sellRecyclerView.getItemAnimator().setChangeDuration(0);
        sellRecyclerView.getItemAnimator().setMoveDuration(0);
        sellRecyclerView.getItemAnimator().setRemoveDuration(0);
    }

    /**
     * Order matters here. The layout is added before ButterKnife.bind so the bound ids can be
     * found under this view. Both adapters exist before applyLayoutMode, because it calls
     * setCount, which clears their data lists. With no ticker yet, the updateView reached from
     * there returns at once.
     */
    public final void setupViews() {
        // Inflated without a parent and then added with MATCH_PARENT params so it fills this
        // ConstraintLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_book,
                null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        buyRecyclerView.setNestedScrollingEnabled(false);
        buyRecyclerView.setLayoutManager(linearLayoutManager);
        buyRecyclerView.setHasFixedSize(true);
        buyRecyclerView.setItemViewCacheSize(5);
        buyAdapter = new OrderBookAdapter(R.layout.view_order_book_item, true);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setSmoothScrollbarEnabled(false);
        sellRecyclerView.setNestedScrollingEnabled(false);
        sellRecyclerView.setLayoutManager(linearLayoutManager1);
        sellRecyclerView.setHasFixedSize(true);
        sellRecyclerView.setItemViewCacheSize(5);

        sellAdapter = new OrderBookAdapter(R.layout.view_order_book_item, false);

        disableItemAnimations();

        buyRecyclerView.setAdapter(buyAdapter);
        sellRecyclerView.setAdapter(sellAdapter);

        applyLayoutMode();
    }

    /**
     * Latest book, replaced by setOrderBookBase; updateView overwrites the prices of its levels in
     * place.
     */
    public OrderBookBase orderBook;
    /**
     * The ticker before the current one, used only to pick the colour of a changed price.
     */
    public KMarketBean previousTicker;

    public KMarketBean ticker;

    public BigDecimal zeroAmount = BigDecimal.ZERO;

    /**
     * Redraws from ticker and orderBook; does nothing until a ticker has been set.
     */
    public void updateView() {
        if (ticker == null) {
            return;
        }

        Symbol symbol = symbolCallback.getSymbol();
        // Falls back to 2 decimal places when the callback supplies no symbol.
        int digits = symbol != null ? symbol.Digits : 2;

        // Old and new label texts are compared as formatted strings, so a move smaller than the
        // shown precision keeps the previous colour.
        String preValue = tvCurrentPrice.getText().toString();
        tvCurrentPrice.setText(NumberFormatter.formatWithDigits(
                ticker.closePrice, digits));
        String currentValue = tvCurrentPrice.getText().toString();

        // The close price times AppConstants.exchangeRate, always with 2 digits, after a fixed
        // prefix.
        tvIndexPrice.setText("\u2248\uffe5" + NumberFormatter.formatWithDigits(
                ticker.closePrice * AppConstants.exchangeRate, 2));

        tvCurrentTime.setText(DateUtils.formatTimestamp(
                ticker.timestamp, DateUtils.TIME_FORMAT));

        boolean flag = PreferenceStore.getInstance(AppContextProvider.getAppContext())
                .getBoolean("RedRiseGreenFall", true);


        // A rise or an unchanged close against the previous ticker counts as positive, and so does
        // having no previous ticker. For example, 100.5 after 100.2 is positive, while 100.1 after
        // 100.2 is not.
        if (!currentValue.equalsIgnoreCase(preValue)) {
            boolean isPositive = previousTicker == null || ticker.closePrice >= previousTicker.closePrice;
            tvCurrentPrice.setTextColor(RiseFallStyles.getHighlightColor(getContext(), isPositive));
        }


        // Everything below needs a book; without one only the price header is refreshed.
        if (orderBook != null) {
            List<OrderBookModel> items = orderBook.up;
            List<OrderBookModel> items1 = orderBook.down;

            BigDecimal totalBuy = BigDecimal.ZERO;
            BigDecimal totalSell = BigDecimal.ZERO;

            double marketPrice = ticker.closePrice;

            // The book's depth is the step between levels; each level's incoming price is
            // discarded and recomputed from the close price.
            BigDecimal depthValue = BigDecimal.valueOf(orderBook.depth.doubleValue());
            BigDecimal basePrice = BigDecimal.valueOf(marketPrice);

            // Bids: stepping down from the market price
            for (int i = 0; i < items1.size(); i++) {
                OrderBookModel item = items1.get(i);
                // Level i sits i+1 steps below the close. With close 102 and depth 5, level 0 is
                // 97, floored to the tick grid as 95, and level 1 is 92, floored to 90.
                BigDecimal rawPrice = basePrice.subtract(depthValue.multiply(BigDecimal.valueOf(i + 1)));
                BigDecimal rounded = roundToTickSize(rawPrice, depthValue, false); // round down
                item.setPrice(rounded.doubleValue());
                // Volumes of all levels are summed, not only the displayed ones, so the ratio bar
                // covers the whole side.
                totalBuy = totalBuy.add(new BigDecimal(item.getVolume()));
            }

            // Asks: stepping up from the market price
            for (int i = 0; i < items.size(); i++) {
                OrderBookModel item = items.get(i);
                // Mirror of the bids. With close 102 and depth 5, level 0 is 107, ceiled to 110,
                // and level 1 is 112, ceiled to 115. With depth 0.5 and close 100.2, the levels
                // are 100.7 and 101.2.
                BigDecimal rawPrice = basePrice.add(depthValue.multiply(BigDecimal.valueOf(i + 1)));
                BigDecimal rounded = roundToTickSize(rawPrice, depthValue, true); // round up for whole ticks
                item.setPrice(rounded.doubleValue());
                totalSell = totalSell.add(new BigDecimal(item.getVolume()));
            }

            // A zero total shows 50/50 rather than dividing by zero. Example: buy 30 and sell 10
            // give "B 75%" and "25% S".
            BigDecimal sumBig = BigDecimal.ZERO.add(totalSell).add(totalBuy);
            boolean emptyBook = sumBig.signum() == 0;
            double sellPercent = emptyBook ? 0.5 : totalSell.doubleValue() / sumBig.doubleValue();
            double buyPercent = emptyBook ? 0.5 : totalBuy.doubleValue() / sumBig.doubleValue();

            tvBuyPercent.setText("B " + NumberFormatter.formatWithDigits(buyPercent * 100, 0) + "%");
            tvSellPercent.setText(NumberFormatter.formatWithDigits(sellPercent * 100, 0) + "%" + " S");

            LinearLayout.LayoutParams sellLayoutParams = (LinearLayout.LayoutParams) tvSellPercent.getLayoutParams();
            LinearLayout.LayoutParams buyLayoutParams = (LinearLayout.LayoutParams) tvBuyPercent.getLayoutParams();
            // The shares become LinearLayout weights, so the two labels split the bar width in the
            // same 75/25 proportion.
            sellLayoutParams.weight = (float) sellPercent;
            buyLayoutParams.weight = (float) buyPercent;
            tvSellPercent.setLayoutParams(sellLayoutParams);
            tvBuyPercent.setLayoutParams(buyLayoutParams);

            // The RedRiseGreenFall preference, true by default, paints the buy label red and the
            // sell label green; false swaps them.
            if (flag) {
                tvSellPercent.setTextColor(getContext().getColor(R.color.n_green_highlight));
                tvBuyPercent.setTextColor(getContext().getColor(R.color.n_red_highlight));
                tvSellPercent.setBackgroundResource(R.drawable.shape_green_10_solid_r2);
                tvBuyPercent.setBackgroundResource(R.drawable.shape_red_10_solid_r2);
            } else {
                tvSellPercent.setTextColor(getContext().getColor(R.color.n_red_highlight));
                tvBuyPercent.setTextColor(getContext().getColor(R.color.n_green_highlight));
                tvSellPercent.setBackgroundResource(R.drawable.shape_red_10_solid_r2);
                tvBuyPercent.setBackgroundResource(R.drawable.shape_green_10_solid_r2);
            }


            int count = depthCount; // Number of items to display per side

            // BUY SIDE
            if (orderBook.down != null && orderBook.down.size() > 0) {
                List<OrderBookModel> ps = new ArrayList<>();
                // A side with fewer than count levels shows the levels it has.
                ps.addAll(orderBook.down.subList(0, Math.min(count, orderBook.down.size())));
                double buyMax = 0;
                for (OrderBookModel m : ps) {
                    buyMax = Math.max(buyMax, m.getVolume());
                }
                buyAdapter.setMaxVolume(buyMax);
                // A fill with a new row count replaces the list. Later updates overwrite rows by
                // position.
                if (buyAdapter.getData().size() != ps.size()) {
                    buyAdapter.setNewData(ps);
                } else {
                    for (int it = 0; it < ps.size(); it++) {
                        buyAdapter.setData(it, ps.get(it));
                    }
                }

            }

            // SELL SIDE
            if (orderBook.up != null && orderBook.up.size() > 0) {
                List<OrderBookModel> ks = new ArrayList<>();
                ks.addAll(orderBook.up.subList(0, Math.min(count, orderBook.up.size())));
                double sellMax = 0;
                for (OrderBookModel m : ks) {
                    sellMax = Math.max(sellMax, m.getVolume());
                }

                // Asks are taken nearest-first like the bids, then reversed so the nearest ask is
                // at the bottom of the list, right above the current price in the both-sides
                // layout.
                Collections.reverse(ks);

                sellAdapter.setMaxVolume(sellMax);
                if (sellAdapter.getData().size() != ks.size()) {
                    sellAdapter.setNewData(ks);
                } else {
                    for (int j = 0; j < ks.size(); j++) {
                        sellAdapter.setData(j, ks.get(j));
                    }
                }
            }
        }
    }

    /**
     * Snaps value to the tick grid. Ticks of 1 or more divide, round to a whole count and multiply
     * back: 107 with tick 5 is 21.4 ticks, so ceiling gives 22 and 110, while floor gives 21 and
     * 105. A null value or tick, or a tick of zero or less, returns value unchanged.
     */
    public final BigDecimal roundToTickSize(BigDecimal value, BigDecimal tickSize, boolean roundUp) {
        if (value == null || tickSize == null || tickSize.compareTo(BigDecimal.ZERO) <= 0) return value;

        // tickSize must be divided before multiplying
        if (tickSize.compareTo(BigDecimal.ONE) >= 0) {
            BigDecimal divided = value.divide(tickSize, 0, roundUp ? RoundingMode.CEILING : RoundingMode.FLOOR);
            return divided.multiply(tickSize);
        } else {
            // For decimal tick (e.g., tickSize = 0.01), truncate to the tick's scale
            return value.setScale(Math.abs(tickSize.stripTrailingZeros().scale()),
                    RoundingMode.DOWN);
        }
    }

    /**
     * Rows shown per side; applyLayoutMode sets it to 10 or 20 through setCount.
     */
    public int depthCount = 10;

    /**
     * Stores the book without redrawing; the next setTickerBean or setCount draws it.
     */
    public void setOrderBookBase(OrderBookBase orderBookModel) {
        this.orderBook = orderBookModel;
    }

    /**
     * Shifts the current ticker into previousTicker, then redraws.
     */
    public void setTickerBean(KMarketBean tickerBean) {
        this.previousTicker = this.ticker;
        this.ticker = tickerBean;
        updateView();
    }

    /**
     * Same shift without a redraw, so a later updateView compares against the ticker before this
     * one.
     */
    public void setTickerBeanSimple(KMarketBean tickerBean) {
        this.previousTicker = this.ticker;
        this.ticker = tickerBean;
    }

    /**
     * Sorts the caller's list in place by numeric value, so "0.1" sorts after "0.01" whatever the
     * text order. An entry that is not a number makes new BigDecimal throw NumberFormatException.
     */
    public void setDigitOptions(ArrayList<String> options, String digit) {
        options.sort((o1, o2) -> {
            BigDecimal bd1 = new BigDecimal(o1);
            BigDecimal bd2 = new BigDecimal(o2);
            return bd1.compareTo(bd2);
        });
        this.digitOptions = options;
        this.digit = digit;

        // Trimming applies only with a decimal point: "0.100" becomes "0.1" and "1.0" becomes "1",
        // while "10" is left alone rather than losing its zero to the regex.
        if(digit.contains(".")) {
            this.digit = digit.replaceAll("\\.?0+$", "");
        }

        tvOderDigit.setText(this.digit);
    }

    /**
     * Shows or hides the two lists for displayMode, rebuilds the vertical constraint chain, swaps
     * the mode icon and resets the row count. The reset clears both adapters and redraws.
     */
    public final void applyLayoutMode() {
        // Toggle visibility
        if (displayMode == 0) {
            buyRecyclerView.setVisibility(VISIBLE);
            sellRecyclerView.setVisibility(VISIBLE);
        } else if (displayMode == 1) {
            buyRecyclerView.setVisibility(VISIBLE);
            sellRecyclerView.setVisibility(GONE);
        } else {
            buyRecyclerView.setVisibility(GONE);
            sellRecyclerView.setVisibility(VISIBLE);
        }

        // Starts from the current constraints of the inner parent, then changes only the title,
        // the bottom bar and the vertical anchors.
        ConstraintLayout layoutOrder = findViewById(R.id.layout_order_parent);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutOrder);

        // Always anchor the title
        constraintSet.connect(R.id.cl_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(R.id.cl_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.cl_title, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // Width 0 lets the view stretch between its start and end anchors.
        constraintSet.constrainWidth(R.id.cl_title, 0);
        constraintSet.constrainHeight(R.id.cl_title, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // Anchor the bottom layout
        constraintSet.connect(R.id.layout_order_bottom, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.layout_order_bottom, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.constrainWidth(R.id.layout_order_bottom, 0);
        constraintSet.constrainHeight(R.id.layout_order_bottom, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // Old top anchors are cleared first so links from the previous mode cannot carry over into
        // the new chain.
        constraintSet.clear(R.id.rl_current_price, ConstraintSet.TOP);
        constraintSet.clear(R.id.sell_recycler_view, ConstraintSet.TOP);
        constraintSet.clear(R.id.buy_recycler_view, ConstraintSet.TOP);
        constraintSet.clear(R.id.layout_order_bottom, ConstraintSet.TOP);

        boolean flag = PreferenceStore.getInstance(AppContextProvider.getAppContext()).getBoolean
                ("RedRiseGreenFall", true);

        // Both sides: from top to bottom the title, asks, current price, bids and bottom bar, with
        // 10 rows each.
        if (displayMode == 0) {
            // Both visible
            buyRecyclerView.setVisibility(VISIBLE);
            sellRecyclerView.setVisibility(VISIBLE);

            constraintSet.connect(R.id.sell_recycler_view, ConstraintSet.TOP, R.id.cl_title, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.rl_current_price, ConstraintSet.TOP, R.id.sell_recycler_view, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.buy_recycler_view, ConstraintSet.TOP, R.id.rl_current_price, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.layout_order_bottom, ConstraintSet.TOP, R.id.buy_recycler_view, ConstraintSet.BOTTOM);

            constraintSet.connect(R.id.sell_recycler_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.rl_current_price, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.buy_recycler_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            ivChangeOrder.setImageResource(R.drawable.order_change_both);
            // setCount redraws, so a mode change refreshes the rows at once when a ticker exists.
            setCount(10);
        } else if (displayMode == 1) {
            // only buy visible
            buyRecyclerView.setVisibility(VISIBLE);
            sellRecyclerView.setVisibility(GONE);

            // Sell hidden, no anchor needed
            constraintSet.connect(R.id.rl_current_price, ConstraintSet.TOP, R.id.cl_title, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.buy_recycler_view, ConstraintSet.TOP, R.id.rl_current_price, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.layout_order_bottom, ConstraintSet.TOP, R.id.buy_recycler_view, ConstraintSet.BOTTOM);
            // Buy-only icon follows the buy-row colours: red when the preference is on.
            if (flag) {
                ivChangeOrder.setImageResource(R.drawable.order_change_red);
            } else {
                ivChangeOrder.setImageResource(R.drawable.order_change_green);
            }
            setCount(20);
        } else {
            // only sell visible
            buyRecyclerView.setVisibility(GONE);
            sellRecyclerView.setVisibility(VISIBLE);

            constraintSet.connect(R.id.rl_current_price, ConstraintSet.TOP, R.id.cl_title, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.sell_recycler_view, ConstraintSet.TOP, R.id.rl_current_price, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.layout_order_bottom, ConstraintSet.TOP, R.id.sell_recycler_view, ConstraintSet.BOTTOM);
            // Sell-only icon follows the sell-row colours: green when the preference is on.
            if (flag) {
                ivChangeOrder.setImageResource(R.drawable.order_change_green);
            } else {
                ivChangeOrder.setImageResource(R.drawable.order_change_red);
            }
            setCount(20);
        }

        constraintSet.applyTo(layoutOrder);
    }



    /**
     * Handles both bound clicks. The icon cycles modes 0, 1, 2 and back to 0; the digit label
     * opens the precision chooser.
     */
    @OnClick({R.id.iv_change_order, R.id.tv_order_digit})
    public void onViewClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_change_order) {
            if (displayMode == 0) {
                displayMode = 1;
            } else if (displayMode == 1) {
                displayMode = 2;
            } else {
                displayMode = 0;
            }
            applyLayoutMode();
        } else if(id == R.id.tv_order_digit) {
            if (digitOptions == null) {
                return;
            }
            // The current digit preselects its option; if it is not among the options, indexOf
            // gives -1.
            optionDialog = new CommonOptionDialog(digitOptions, digitOptions.indexOf(digit));
            optionDialog.setListener(new CommonOptionDialog.OptionSelectListener() {
                @Override
                public void onOptionSelected(String value, int position) {
                    tvOderDigit.setText(value);
                    digit = value;
                    if (depthChangeListener != null) {
                        depthChangeListener.onDepthChanged(value);
                    }
                    optionDialog.dismiss();
                }
            });
            optionDialog.show(fragmentManager, "Digit");
        }
    }

    /**
     * Clearing the adapters' lists makes the next updateView see a size mismatch, so it replaces
     * the rows with setNewData rather than overwriting them by position.
     */
    public void setCount(int count) {
        this.buyAdapter.getData().clear();
        this.sellAdapter.getData().clear();
        this.depthCount = count;
        updateView();
    }

    public void setOnDepthChangeListener(DepthChangeListener listener) {
        this.depthChangeListener = listener;
    }

    /**
     * Receives the chosen precision string; may stay null.
     */
    public DepthChangeListener depthChangeListener;

    /**
     * Supplies the symbol whose Digits and name drive formatting; read on each updateView and for
     * each bound row.
     */
    public interface GetSymbolCallback {
        Symbol getSymbol();
    }

    public interface DepthChangeListener {
        void onDepthChanged(String depthString);
    }

    /**
     * Binds one price level per row and shares the outer view's symbol callback and header views.
     */
    public class OrderBookAdapter extends BaseQuickAdapter<OrderBookModel, BaseViewHolder> {

        /**
         * Largest volume among this side's shown rows, set before each data update and used to
         * scale the row bars.
         */
        public double maxVolume = 0d;

        public boolean isBuySide;

        public OrderBookAdapter(int layoutResId, boolean isBuySide) {
            super(layoutResId);
            this.isBuySide = isBuySide;
        }

        /**
         * Formats the price with the symbol's digits, and the volume and total with the
         * BTCUSDT-only flag. It then sets a side-coloured ClipDrawable background whose level is
         * the row's share of maxVolume.
         */
        @Override
        public void convert(BaseViewHolder helper, OrderBookModel model) {
            ConstraintLayout clItem = helper.getView(R.id.cl_item_view);

            Symbol symbol = symbolCallback.getSymbol();
            // Also rewrites the outer size header with the symbol minus "USDT", so ETHUSDT becomes
            // (ETH); this runs for every bound row.
            tvOrderBookSize.setText("(" + symbol.Symbol.replace("USDT", "") + ")");

            int digits = symbol.Digits;
            // 1 only for BTCUSDT, passed unchanged to the volume and total formatters.
            int shouldStrip = "BTCUSDT".equalsIgnoreCase(symbol.Symbol) ? 1 : 0;

            helper.setText(R.id.tv_order_book_price,
                            NumberFormatter.formatWithDigits(model.getPrice(), digits))
                    .setText(R.id.tv_order_book_size,
                            NumberFormatter.formatVolume(model.getVolume(), shouldStrip))
                    .setText(R.id.tv_order_book_price_name,
                            DecimalMath.formatFixed(model.getTotal(), "", shouldStrip));

            boolean redRiseGreenFall = PreferenceStore.getInstance(AppContextProvider.getAppContext())
                    .getBoolean("RedRiseGreenFall", true);


            // Buy rows get the red clip background when the preference is on and the green one
            // otherwise; sell rows take the opposite, matching the ratio bar colours.
            if(isBuySide) {
                clItem.setBackgroundResource(redRiseGreenFall ? R.drawable.clip_order_book_bg:
                        R.drawable.clip_order_book_green_bg);

                final Drawable clip = clItem.getBackground();
                int color = AppUtils.getChangeColor(AppContextProvider.getAppContext(), true);
                helper.setTextColor(R.id.tv_order_book_price, color);
                if (clip instanceof ClipDrawable) {
                    // ClipDrawable levels run from 0 to 10000. Volume 5 with maxVolume 20 gives
                    // 2500, a quarter-width bar, and the largest row fills the whole bar.
                    clip.setLevel((int) (model.getVolume() / maxVolume * 10000));
                }
            } else {
                clItem.setBackgroundResource(redRiseGreenFall ? R.drawable.clip_order_book_green_bg:
                        R.drawable.clip_order_book_bg);
                final Drawable clip = clItem.getBackground();
                int color = AppUtils.getChangeColor(AppContextProvider.getAppContext(), false);
                helper.setTextColor(R.id.tv_order_book_price, color);
                if (clip instanceof ClipDrawable) {
                    clip.setLevel((int) (model.getVolume() / maxVolume * 10000));
                }
            }
        }

        public void setMaxVolume(double maxVolume) {
            this.maxVolume = maxVolume;
        }
    }
}
