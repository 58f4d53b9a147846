/*
 * Renders withdrawal records as list rows. Each row shows a status label from the audit code, and
 * the row's arrow icon is hidden only for code "4". The amount and fee are formatted with a
 * decimal count chosen by currency. The time, icon and currency unit are taken straight from the
 * record.
 */
package com.valvovik.android.ui.history.adapter;

import android.content.Context;

import com.valvovik.android.R;
import com.valvovik.android.data.model.WithdrawModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.common.DecimalMath;
import app.common.MarketUtils;

import util.DateUtils;

public class WithdrawalRecordsAdapter extends BaseQuickAdapter<WithdrawModel, BaseViewHolder> {

    /**
     * Used only to look up the fee label string.
     */
    public Context context;

    public WithdrawalRecordsAdapter(Context context){
        super(R.layout.activity_withdraw_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawModel item) {
        // Code "3" reads as successful and "4" as cancelled; any other value, null included, reads
        // as processing.
        if ("3".equals(item.getIs_audit())) {
            helper.setText(R.id.tv_item_records_type, R.string.successful);
            helper.setGone(R.id.iv_more,true);
        } else if ("4".equals(item.getIs_audit())) {
            helper.setText(R.id.tv_item_records_type, R.string.Cancel);
            helper.setGone(R.id.iv_more,false);
        }else{
            helper.setText(R.id.tv_item_records_type, R.string.processing);
            helper.setGone(R.id.iv_more,true);
        }

        int decimals;
        // The match ignores case, so "btc" also gets 8 decimals; ETH gets 4 and every other
        // currency gets 2.
        if ("BTC".equalsIgnoreCase(item.getCurrency())) {
            decimals = 8;
        } else if ("ETH".equalsIgnoreCase(item.getCurrency())) {
            decimals = 4;
        } else {
            decimals = 2;
        }

        // The currency must be non-null for toUpperCase, and the withdraw string must parse as a
        // double, or this line throws. The fee text is the label, ": ", the fixed-decimal number
        // and then the upper-case currency.
        helper.setText(R.id.tv_item_time, DateUtils.formatTime(item.getAdd_time(), DateUtils.DATE_FORMAT))
                .setImageResource(R.id.iv_item_symbol, MarketUtils.getSvgIconForSymbol(item.getCurrency()))
                .setText(R.id.tv_profit_unit, item.getCurrency().toUpperCase())
                .setText(R.id.tv_profit, DecimalMath.formatFixed(item.getCurrency_num().doubleValue(), "",decimals))
                .setText(R.id.tv_total_amount, context.getString(R.string.service_change) + ": " + DecimalMath.formatFixed(Double.parseDouble(item.getWithdraw())," ", decimals) + item.getCurrency().toUpperCase());


    }
}
