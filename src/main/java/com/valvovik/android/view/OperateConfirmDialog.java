/*
 * Two confirmation dialogs for placing or closing a trade, plus their view bindings. The
 * constructor loads the arrow icons, inflates the layout and binds the views; in this file,
 * setupView calls ButterKnife.bind, which fills the annotated fields through the binding class's
 * (target, View) constructor. showOpenOrder and showPosition fill each row from a Position and a
 * Symbol and then call show(), so callers only pick a method. Both the OK button and the close
 * button dismiss the dialog unless a caller replaces their listener through setOkListener or
 * setCloseListener.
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
public class OperateConfirmDialog extends Dialog {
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
    @BindView(R.id.tv_leverage)
    TextView tvLeverage;
    @BindView(R.id.ll_order_price)
    RelativeLayout llOrderPrice;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.ll_order_volume)
    RelativeLayout llOrderVolume;
    @BindView(R.id.tv_order_volume)
    TextView tvOrderVolume;
    @BindView(R.id.ll_order_cost)
    RelativeLayout llOrderCost;
    @BindView(R.id.tv_order_cost)
    TextView tvOrderCost;
    @BindView(R.id.ll_order_price_tp)
    RelativeLayout llOrderPriceTp;
    @BindView(R.id.tv_order_price_tp)
    TextView tvOrderPriceTp;
    @BindView(R.id.ll_order_price_sl)
    RelativeLayout llOrderPriceSl;
    @BindView(R.id.tv_order_price_sl)
    TextView tvOrderPriceSl;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_item_type)
    TextView tvItemType;

    /**
     * Arrow icons chosen in showPosition by trade direction; setupView gives them explicit bounds
     * because setCompoundDrawables uses those bounds as they are.
     */
    public Drawable upArrowDrawable;
    public Drawable downArrowDrawable;
    /**
     * Set by both constructors before setupView, which reads it to load resources and inflate the
     * layout.
     */
    public Context context;
    public View.OnClickListener clickListener;

    public OperateConfirmDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        // Must come before setupView, which dereferences context on its first line.
        this.context = context;
        setupView();
    }

    public OperateConfirmDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        setCancelable(cancelable);
        setupView();
    }

    /**
     * Runs once from each constructor; showPosition and the listener setters depend on the bound
     * fields it produces.
     */
    public final void setupView() {

        // 设置按钮箭头
        upArrowDrawable = context.getResources().getDrawable(R.drawable.svg_buy_up_arrow);
        // Without bounds the drawable keeps an empty rectangle and would not appear next to the
        // label text.
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());

        downArrowDrawable = context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_trade_confirm_dialog, null);
        // Content spans the full screen width and wraps its height; the window itself is centred
        // and dims what lies behind it to 70%.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);//添加动画
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.7f);
        }
        // The views must be in the window before binding, because the binding looks every id up
        // under the decor view and throws IllegalStateException for one that is missing.
        addContentView(inflate, linearParams);
        ButterKnife.bind(this);
    }


    /**
     * 显示下单订单
     *
     * @param order  订单详情
     * @param symbol 产品详情
     */
    public void showOpenOrder(Position order, Symbol symbol) {
        // Passes the same string id that showPosition uses as its default when tradeStatus is
        // null, so both routes show the same title.
        showPosition(order, symbol, R.string.text_open_order_comfirm);
    }

    /**
     * 显示持仓
     *
     * @param order  持仓
     * @param symbol 产品详情
     */
    public void showPosition(Position order, Symbol symbol, @Nullable Integer tradeStatus) {
        // Read on every call, so a changed colour preference shows on the next display. It
        // defaults to true, meaning red for the buy side and green for the sell side; false swaps
        // them.
        final boolean RedRise = PreferenceStore.getInstance(AppContextProvider.getContext()).getBoolean("RedRiseGreenFall", true);

        // Direction 0, BUY_STOP and BUY_LIMIT count as the buy side (up arrow); every other value
        // gets the down arrow and the opposite colour.
        if (order.getDirection() == 0 || order.getDirection() == OrderType.BUY_STOP.getValue() || order.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            tvItemType.setBackgroundResource(RedRise ? R.drawable.shape_red_solid_r10 : R.drawable.shape_green_solid_r10);
            tvItemType.setCompoundDrawables(upArrowDrawable, null, null, null);
        } else {
            tvItemType.setBackgroundResource(!RedRise ? R.drawable.shape_red_solid_r10 : R.drawable.shape_green_solid_r10);
            tvItemType.setCompoundDrawables(downArrowDrawable, null, null, null);
        }

        // The Integer is unboxed and passed to setText(int) as a string resource id.
        tvTradeStatus.setText(tradeStatus == null ? R.string.text_open_order_comfirm : tradeStatus);
        ivTradeSymbolIcon.setImageDrawable(ContextCompat.getDrawable(context, MarketUtils.getMipmapIdForSymbol(context, order.getSymbol())));
        tvTradeSymbolName.setText(NumberFormatter.formatSymbol(order.getSymbol()));
        tvLeverage.setText(order.leverage + "x");
        tvItemType.setText(TradeTextUtils.getBuySellLabel(context, order.getDirection()));
        // Directions 0 and 1 show the market-price text rather than a number; all others show the
        // open price to two decimals, for example 1234.5 as "1234.50 USDT".
        if (order.getDirection() == 0 || order.getDirection() == 1) {
            tvOrderPrice.setText(context.getString(R.string.text_open_price_market));
        } else {
            tvOrderPrice.setText(String.format("%.2f USDT", order.getOpen_price()));
        }
        // The flag picks the unit. When true, the scaled volume is formatted by the symbol and
        // given its coin name. When false, it is multiplied by the open price: a scaled volume of
        // 2.5 at 40000 reads "100000.00 USDT".
        if (UserSession.isTouchIdEnabled) {
            //显示币单位 下单数量
            String volume1 = symbol.formatVolume(TradeTextUtils.divideByTenThousand(order.getVolume()));
            String SymbolName = symbol.getCoin();
            tvOrderVolume.setText(volume1 + " " + SymbolName);
        } else {
            double volume1 = TradeTextUtils.divideByTenThousand(order.getVolume()) * order.getOpen_price();
            tvOrderVolume.setText(String.format("%.2f USDT", volume1));
        }


        // A zero commission hides the whole row instead of showing 0.00; the take-profit and
        // stop-loss rows below follow the same rule.
        if (order.getCommission() != 0) {
            // String.format without a Locale uses the device default, so the decimal separator may
            // be a comma.
            tvOrderCost.setText(String.format("%.2f USDT", TradeTextUtils.divideByTenThousand(order.getCommission())));
            llOrderCost.setVisibility(View.VISIBLE);
        } else {
            llOrderCost.setVisibility(View.GONE);
        }


        if (order.getPricetp() != 0) {
            tvOrderPriceTp.setText(String.format("%.2f USDT", order.getPricetp()));
            llOrderPriceTp.setVisibility(View.VISIBLE);
        } else {
            llOrderPriceTp.setVisibility(View.GONE);
        }

        if (order.getPricesl() != 0) {

            tvOrderPriceSl.setText(String.format("%.2f USDT", order.getPricesl()));
            llOrderPriceSl.setVisibility(View.VISIBLE);
        } else {
            llOrderPriceSl.setVisibility(View.GONE);
        }

        // Shown only after every row is filled, so no stale values from an earlier call flash up.
        this.show();
    }

    /**
     * View.setOnClickListener replaces the bound listener, so after this call OK no longer
     * dismisses by itself; the given listener must call dismiss if that is wanted. It returns this
     * so calls can be chained.
     */
    public OperateConfirmDialog setOkListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }

    public OperateConfirmDialog setCloseListener(View.OnClickListener listener) {
        ibtClose.setOnClickListener(listener);
        return this;
    }

    /**
     * Bound to both ids through the binding class. Both cases fall through to dismiss, so the two
     * buttons behave alike until a setter replaces their listener.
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
