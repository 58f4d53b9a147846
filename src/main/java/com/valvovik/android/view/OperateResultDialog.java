/*
 * Result dialogs shown after a trade goes through, for both an opened order and a closed position.
 * Setup matches the confirm dialog: load arrows, inflate, centre the window and bind views.
 * showResult and showClosedPosition both go through showPosition. The shared isClosed flag picks
 * between the closing layout (close label, profit) and the opening layout (buy or sell label, then
 * volume or profit). showPosition ends by calling show().
 */
package com.valvovik.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.lingxi.common.util.utilCode.AppContextProvider;

import app.api.OrderType;
import app.api.UserSession;

import app.common.AppUtils;
import app.common.DecimalMath;
import app.common.MarketUtils;
import app.common.NumberFormatter;
import app.common.PreferenceStore;
import app.common.TradeTextUtils;

import utils.ScreenUtils;
/**
 * 操作对话框
 * 1、下单
 * 2、平仓
 */
public class OperateResultDialog extends Dialog {
    @BindView(R.id.rl_status)
    View rlStatus;
    @BindView(R.id.tv_trade_status)
    TextView tvTradeStatus;
    @BindView(R.id.ibt_close)
    ImageButton ibtClose;
    @BindView(R.id.iv_trade_symbol_icon)
    ImageView ivTradeSymbolIcon;
    @BindView(R.id.v_barrier1)
    Barrier vBarrier1;
    @BindView(R.id.tv_trade_symbol_name)
    TextView tvTradeSymbolName;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.tv_profit_title)
    TextView tvProfitTitle;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.rl_profit_view)
    RelativeLayout rlProfitView;
    @BindView(R.id.tv_service_change_title)
    TextView tvServiceChangeTitle;
    @BindView(R.id.tv_service_change)
    TextView tvServiceChange;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_item_type)
    TextView tvItemType;

    public Drawable upArrowDrawable;
    public Drawable downArrowDrawable;
    public Context context;
    public View.OnClickListener clickListener;
    /**
     * Picks the closed-position layout in showPosition. Only showClosedPosition sets it, for its
     * own call, so showResult and direct showPosition calls show the opening layout.
     */
    public boolean isClosed;

    public OperateResultDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        setupView();
    }

    public OperateResultDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        setCancelable(cancelable);
        setupView();
    }

    public final void setupView() {

        // 设置按钮箭头
        upArrowDrawable = context.getResources().getDrawable(R.drawable.svg_buy_up_arrow);
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());

        downArrowDrawable = context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());

        // The result layout must contain every id that OperateResultDialog_ViewBinding requires,
        // rl_status included, or binding throws.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_trade_result_dialog, null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);//添加动画
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.7f);
        }

        // Added before binding for the same reason as in the confirm dialog: the lookups search
        // the decor view.
        addContentView(inflate, linearParams);
        ButterKnife.bind(this);
    }

    /**
     * isProfit is stored as isClosed for this call. True selects the closing label and profit
     * line; false selects the opening layout.
     */
    public void showClosedPosition(Position order, Symbol symbol,boolean isProfit) {
        isClosed = isProfit;
        showPosition(order, symbol, R.string.trading_success);
        isClosed = false;
    }

    //运行结果
   public void showResult(Position order, Symbol symbol) {
       // Leaves isClosed as it is, which is false outside showClosedPosition, so the opening
       // layout is used.
       showPosition(order, symbol, R.string.trading_success);
   }
    /**
     * 显示持仓
     *
     * @param order  持仓
     * @param symbol 产品详情
     */
    public void showPosition(Position order, Symbol symbol, @Nullable Integer tradeStatus) {
        // Defaults to true; the closed branch inverts the colour choice that the opening branch
        // makes for the same direction.
        final boolean RedRise = PreferenceStore.getInstance(AppContextProvider.getContext()).getBoolean("RedRiseGreenFall", true);


        //TODO 确认平仓的加是  买涨 卖跌 ，其他的是 买入卖出
        if (isClosed) {


            // Buy-side directions (0, BUY_STOP, BUY_LIMIT) keep the up arrow but get the inverted
            // colour and the sell_down_close label; the other directions get buy_up_close with the
            // down arrow.
            if (order.getDirection() == 0 || order.getDirection() == OrderType.BUY_STOP.getValue() || order.getDirection() == OrderType.BUY_LIMIT.getValue()) {
                tvItemType.setBackgroundResource(!RedRise ? R.drawable.shape_red_solid_r10 : R.drawable.shape_green_solid_r10);
                tvItemType.setCompoundDrawables(upArrowDrawable, null, null, null);
                tvItemType.setText(R.string.sell_down_close);
            } else {
                tvItemType.setBackgroundResource(RedRise ? R.drawable.shape_red_solid_r10 : R.drawable.shape_green_solid_r10);
                tvItemType.setCompoundDrawables(downArrowDrawable, null, null, null);
                tvItemType.setText(R.string.buy_up_close);
            }

        } else {
            if (order.getDirection() == 0 || order.getDirection() == OrderType.BUY_STOP.getValue() || order.getDirection() == OrderType.BUY_LIMIT.getValue()) {
                tvItemType.setBackgroundResource(RedRise ? R.drawable.shape_red_solid_r10 : R.drawable.shape_green_solid_r10);
                tvItemType.setCompoundDrawables(upArrowDrawable, null, null, null);
            } else {
                tvItemType.setBackgroundResource(!RedRise ? R.drawable.shape_red_solid_r10 : R.drawable.shape_green_solid_r10);
                tvItemType.setCompoundDrawables(downArrowDrawable, null, null, null);
            }
            // Only the opening layout asks TradeTextUtils for a direction label; the closed branch
            // uses the two fixed strings.
            tvItemType.setText(TradeTextUtils.getBuySellLabel(context, order.getDirection()));
        }

        // The Integer is unboxed into a string resource id; null falls back to the same
        // trading_success string that both public callers pass.
        tvTradeStatus.setText(tradeStatus == null ? R.string.trading_success : tradeStatus);
        ivTradeSymbolIcon.setImageDrawable(ContextCompat.getDrawable(context, MarketUtils.getMipmapIdForSymbol(context, order.getSymbol())));
        tvTradeSymbolName.setText(NumberFormatter.formatSymbol(order.getSymbol()));
        // The decimal count comes from symbol.Digits, so Digits 2 builds "%s:%.2f", and an open
        // price of 1.5 prints as "<label>:1.50".
        tvTradePrice.setText(String.format("%s:%." + symbol.Digits + "f", context.getString(R.string.text_open_price), order.getOpen_price()));
        //是否是平仓结果
        if (isClosed) {
            tvProfitTitle.setText(R.string.profit);
            double profit = order.getProfit();
            // Only a negative profit takes the falling colour; zero counts as rising.
            if (profit < 0) {
                tvProfit.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), false));
            } else {
                tvProfit.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), true));
            }
            tvProfit.setText(String.format("%s", DecimalMath.formatSignedPrice(TradeTextUtils.divideByUnit(profit))));
        } else {


            // An unclosed result with zero profit shows the order volume under the volume title; a
            // non-zero profit shows the profit line as in the closed case.
            if (order.getProfit() == 0) {
                tvProfitTitle.setText(R.string.volume);
                String symbolName = " USDT";
                final boolean enableCrypto = UserSession.isTouchIdEnabled;
                if (enableCrypto) {
                    // Strips every "USDT" from the symbol name, so "BTCUSDT" gives the suffix "
                    // BTC".
                    symbolName = " " + order.getSymbol().replace("USDT", "");
                }
                double volume = TradeTextUtils.divideByTenThousand(order.getVolume());
                String v;
                if (enableCrypto) {
                    // "%s" on a double prints Double.toString with no rounding, for example 2.5 as
                    // "2.5"; the USDT path below rounds to two decimals.
                    v = String.format("%s", volume);
                } else {
                    v = String.format("%.2f", volume * order.getOpen_price());
                }
                tvProfit.setText(v + symbolName);
                // Volume is always drawn in the rising colour, whatever the direction.
                tvProfit.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), true));
            } else {
                tvProfitTitle.setText(R.string.profit);
                double profit = order.getProfit();
                if (profit < 0) {
                    tvProfit.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), false));
                } else {
                    tvProfit.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), true));
                }
                tvProfit.setText(String.format("%s", DecimalMath.formatSignedPrice(TradeTextUtils.divideByUnit(profit))));
            }

        }
        tvServiceChangeTitle.setText(R.string.service_change);
        final Double commission = order.getCommission();
        // A null commission is shown as zero rather than failing when unboxed for divideByUnit.
        Double aDouble = (commission != null) ? commission : 0.0D;
        tvServiceChange.setText(String.format("%s", DecimalMath.formatPrice(TradeTextUtils.divideByUnit(aDouble))));
        this.show();
    }

    /**
     * Replaces the dismissing listener that the binding installed, so the new listener decides
     * whether OK closes the dialog.
     */
    public OperateResultDialog setOkListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }

    public OperateResultDialog setCloseListener(View.OnClickListener listener) {
        ibtClose.setOnClickListener(listener);
        return this;
    }


    /**
     * Reached only while the binding's listeners are in place; both buttons just dismiss.
     */
    @OnClick({R.id.btn_ok, R.id.ibt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
            case R.id.ibt_close:
                dismiss();
                break;
        }
    }


}
