/*
 * Renders closed-trade history rows and opens a share dialog for the row whose share icon is
 * tapped. For each PositionHistory, convert fills the symbol icon and name, close time, price,
 * volume, signed profit and profit rate, a direction badge, margin mode with leverage, and an
 * order-type label. The badge's colours follow a stored red-rise/green-fall preference. convert
 * also registers the share icon as a child-click target, which is what lets the listener set in
 * the constructor fire. That listener turns the clicked record into a Position and a KMarketBean
 * for ShareDialog. The highPrecision flag is read on every bind to pick the profit's decimal
 * places.
 */
package com.valvovik.android.ui.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valvovik.android.R;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.PositionHistory;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.view.dialog.ShareDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lingxi.common.util.utilCode.AppContextProvider;

import app.api.UserSession;
import app.common.AppUtils;
import app.common.MarketUtils;
import app.common.NumberFormatter;
import app.common.PreferenceStore;
import app.common.RiseFallStyles;
import app.common.TradeCalculator;
import app.common.TradeTextUtils;

import util.DateUtils;

public class TransactionRecordsAdapter extends BaseQuickAdapter<PositionHistory, BaseViewHolder> {
    /**
     * Supplies strings, drawables and colours while binding, and the fragment manager that hosts
     * the share dialog.
     */
    public FragmentActivity activity;
    /**
     * Read by convert on each bind; setHighPrecision does not refresh the list, so rows already on
     * screen keep their old format until they are bound again.
     */
    public boolean highPrecision;

    public TransactionRecordsAdapter(FragmentActivity context){
        super(R.layout.activity_transaction_records_item);
        this.activity = context;

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into getData(), so it must match the data
                // list's indexing.
                PositionHistory positionHistory = getData().get(position);

                // Only the fields the share dialog needs are copied from the history record; every
                // other Position field keeps its default.
                Position position1 = new Position();
                position1.setOpen_price(positionHistory.getOpen_price());
                position1.setSymbol(positionHistory.getSymbol());

                // Entry "1" or "2" marks a closing order; any other value, including null, is
                // treated as an opening order.
                boolean isCloseOrder = ("1".equals(positionHistory.getEntry()) || "2".equals(positionHistory.getEntry()));
                int direction;
                if (isCloseOrder) {
                    // Closing orders map action 0 to direction 6 and any other action to 7;
                    // opening orders map action 0 to 0 and any other action to 1.
                    direction = positionHistory.getAction() == 0 ? 6 : 7;
                } else {
                    direction = positionHistory.getAction() == 0 ? 0 : 1;
                }
                position1.setDirection(direction);
                position1.setAction(positionHistory.getAction());

                position1.setLeverage(positionHistory.getLeverage());
                // The history rate is divided by 100 before it is handed on, so a stored 12.5
                // becomes 0.125.
                position1.setProfitRate(positionHistory.getProfitRate()/100.0);
                position1.setFloating(positionHistory.getFloating());

                KMarketBean kMarketBean = new KMarketBean();
                // The record's current price stands in as the market price the dialog reads.
                kMarketBean.marketPrice = positionHistory.getCurrent_price();

                ShareDialog shareDialog = new ShareDialog(position1, kMarketBean);
                shareDialog.show(activity.getSupportFragmentManager(), "ShareDialog");
            }
        });

    }

    /**
     * 设置收益显示精度：true 保留2位，false 保留8位
     */
    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionHistory item) {
        // Falls back to 2 price decimals when findSymbol returns null for the record's symbol.
        Symbol symbol = AppUtils.findSymbol(item.getSymbol());
        int tickBit = symbol!=null?symbol.Digits:2;
        //合约单个收益精度保留2位，一键平仓精度保留8位
        int bit = highPrecision?2:8;

        // The symbol icon, title, close time and current price are set on every row, whatever
        // branch runs below.
        helper
                .setImageDrawable(R.id.iv_item_symbol, ContextCompat.getDrawable(activity, MarketUtils.getMipmapIdForSymbol(activity, item.getSymbol())))
                .setText(R.id.tv_item_records_type, NumberFormatter.formatSymbol(item.getSymbol())+" "+activity.getString(R.string.symbol_sustainable))
                .setText(R.id.tv_time, DateUtils.formatTime(item.getClose_time(),DateUtils.DATE_FORMAT))
                .setText(R.id.tv_volume_average, NumberFormatter.formatDecimal(item.getCurrent_price(),tickBit))
                ;

        // Chooses how volume is shown: in the coin itself, or as a USDT value.
        if (UserSession.isTouchIdEnabled) {
            String symbolCoin;

            String tvSymbol = item.getSymbol();
            // The coin name is the symbol with every "USDT" removed, so "BTCUSDT" becomes "BTC"; a
            // null symbol would throw here.
            symbolCoin = tvSymbol.replace("USDT", "");

            helper.setText(R.id.tv_volume_all_title, activity.getString(R.string.trade_all_volumn) + "（" + symbolCoin + "）")
                    .setText(R.id.tv_volume_deal_title, activity.getString(R.string.trade_deal_volumn) + "（" + symbolCoin + "）")
                    .setText(R.id.tv_volume_all, symbol != null ? symbol.formatVolume(TradeTextUtils.divideByTenThousand(item.getVolume())) : String.valueOf(TradeTextUtils.divideByTenThousand(item.getVolume())))
                    .setText(R.id.tv_volume_deal, symbol != null ? symbol.formatVolume(TradeTextUtils.divideByTenThousand(item.getVolume())) : String.valueOf(TradeTextUtils.divideByTenThousand(item.getVolume())));

        } else {

            // The USDT value is scaled volume times current price at two decimals; for example 0.5
            // × 60000 shows as "30000.00". The total and dealt fields always show the same value.
            helper.setText(R.id.tv_volume_all_title, activity.getString(R.string.trade_all_volumn) + "（USDT）")
                    .setText(R.id.tv_volume_deal_title, activity.getString(R.string.trade_deal_volumn) + "（USDT）")
                    .setText(R.id.tv_volume_all, String.format("%.2f", TradeTextUtils.divideByTenThousand(item.getVolume()) * item.getCurrent_price()))
                    .setText(R.id.tv_volume_deal, String.format("%.2f", TradeTextUtils.divideByTenThousand(item.getVolume()) * item.getCurrent_price()));

        }
        // Profit is scaled by divideByUnit and shown with 8 decimals, or with 2 when highPrecision
        // is true; the rate always uses 2 decimals.
        TradeCalculator.setSignedText((TextView) helper.getView(R.id.tv_profile_usdt), TradeTextUtils.divideByUnit(item.getProfit()), "", bit);
        TradeCalculator.setSignedText((TextView) helper.getView(R.id.tv_profile_rate), item.getProfitRate(), "%%", 2);

        //收益或收益率为0时不显示
        if (item.getProfit() == 0) {
            // The zero test uses the raw profit, not the scaled text, so a tiny non-zero profit
            // stays visible even if it rounds to zero. BaseViewHolder.setGone's flag means
            // visible, so false hides the view.
            helper.setGone(R.id.tv_profile_usdt,false);
            helper.setGone(R.id.tv_profile_usdt_title,false);
        } else{
            helper.setGone(R.id.tv_profile_usdt,true);
            helper.setGone(R.id.tv_profile_usdt_title,true);
        }
        // The rate and its title are hidden only when the rate is exactly 0.
        if (item.getProfitRate() == 0) {
            helper.setGone(R.id.tv_profile_rate,false);
            helper.setGone(R.id.tv_profile_rate_title,false);
        } else{
            helper.setGone(R.id.tv_profile_rate,true);
            helper.setGone(R.id.tv_profile_rate_title,true);
        }

        // Uses the same closing-order rule as the share listener, so the badge and the shared
        // direction agree.
        boolean isCloseOrder = ("1".equals(item.getEntry()) || "2".equals(item.getEntry()));
        // Defaults to true when the preference was never stored, which selects the
        // red-for-action-0 scheme.
        boolean isLand = PreferenceStore.getInstance(AppContextProvider.getContext()).getBoolean("RedRiseGreenFall", Boolean.TRUE);//红涨绿跌配置
        // Action 0 always gets the red background under the default scheme and the green one
        // otherwise; the other action gets the opposite. Closing orders differ only in their label
        // text.
        if (isCloseOrder) {
            if (item.getAction() == 0) {
                helper.setBackgroundRes(R.id.tv_type,isLand ? R.drawable.shape_red_10_solid_r4 : R.drawable.shape_green_10_solid_r4);
                ((TextView) helper.getView(R.id.tv_type)).setText(R.string.sell_down_close);
                helper.setTextColor(R.id.tv_type, RiseFallStyles.getHighlightColor(activity, true));
            } else {
                helper.setBackgroundRes(R.id.tv_type,isLand ? R.drawable.shape_green_10_solid_r4 : R.drawable.shape_red_10_solid_r4);
                ((TextView) helper.getView(R.id.tv_type)).setText(R.string.buy_up_close);
                helper.setTextColor(R.id.tv_type, RiseFallStyles.getHighlightColor(activity, false));
            }
        } else {
            if (item.getAction() == 0) {
                helper.setBackgroundRes(R.id.tv_type,isLand ? R.drawable.shape_red_10_solid_r4 : R.drawable.shape_green_10_solid_r4);
                ((TextView) helper.getView(R.id.tv_type)).setText(R.string.buy_up);
                helper.setTextColor(R.id.tv_type, RiseFallStyles.getHighlightColor(activity, true));
            } else {
                helper.setBackgroundRes(R.id.tv_type,isLand ? R.drawable.shape_green_10_solid_r4 : R.drawable.shape_red_10_solid_r4);
                ((TextView) helper.getView(R.id.tv_type)).setText(R.string.sell_down);
                helper.setTextColor(R.id.tv_type, RiseFallStyles.getHighlightColor(activity, false));
            }
        }

        // Margin mode 0 reads as cross and any other value as isolated, followed by the leverage,
        // for example "… 20X".
        helper.setText(R.id.tv_position_type, (item.getMarginMode() == 0 ? activity.getString(R.string.trade_margin_cross) : activity.getString(R.string.trade_margin_isolated)) + " " + item.getLeverage() + "X");

        // Made visible first because rows are recycled, and a previous bind may have hidden this
        // label.
        helper.setGone(R.id.tv_order_type,true);
        if (item.getReason() == 3) {
            //止盈
            helper.setText(R.id.tv_order_type,activity.getString(R.string.take_profit));
        }else if(item.getReason() == 4) {
            //止损
            helper.setText(R.id.tv_order_type,activity.getString(R.string.stop_loss));
        }else if(item.getReason() == 22) {
            //限价
            helper.setText(R.id.tv_order_type,activity.getString(R.string.limit_abbr));
        }else if(item.getReason() == 23 || item.getReason() == 0) {
            //市价
            helper.setText(R.id.tv_order_type,activity.getString(R.string.text_open_price_market));
        }else{
            // Any reason other than 0, 3, 4, 22 or 23 hides the order-type label.
            helper.setGone(R.id.tv_order_type,false);
        }

        // Without this registration, taps on the share icon never reach the listener set in the
        // constructor.
        helper.addOnClickListener(R.id.iv_share);

    }
}
