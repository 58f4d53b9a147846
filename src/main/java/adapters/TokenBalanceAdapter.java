/*
 * Filters the given list once, at construction, into shown, which getCount, getItem and getView
 * read, while getData returns the full list. Later changes to the given list do not reach the
 * rows, so showing them takes a new adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovik.android.R;
import com.valvovik.android.data.model.TokenBalance;

import java.util.ArrayList;
import java.util.List;

import app.common.NumberFormatter;

/**
 * The spot wallet list: one row a token with its icon, name and balance. With hideZero the
 * tokens whose balance is 0 get no row. A tap on a row hands its token to the item listener.
 */
public class TokenBalanceAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(TokenBalance balance);
    }

    public final Context context;
    public final List<TokenBalance> data;
    public final List<TokenBalance> shown = new ArrayList<>();
    public final int layoutId;
    public OnItemClickListener onItemClickListener;

    public TokenBalanceAdapter(Context context, List<TokenBalance> data, int layoutId, boolean hideZero) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        for (TokenBalance balance : data) {
            // A null balance is kept even with hideZero, because only a value equal to 0 is
            // dropped; with hideZero false every entry is kept.
            if (!hideZero || balance.balance == null || balance.balance.doubleValue() != 0) {
                shown.add(balance);
            }
        }
    }

    /** All tokens, the hidden ones included. */
    public List<TokenBalance> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public TokenBalance getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one, so each view below is set again for
        // every position.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        TokenBalance balance = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_token_icon)).setImageResource(iconOf(balance.token));
        ((TextView) view.findViewById(R.id.tv_token_name)).setText(balance.token);
        // A null balance shows as 0; USDT gets 2 decimals and any other token 8, so 1.5 ETH shows
        // as 1.50000000.
        double value = balance.balance == null ? 0 : balance.balance;
        ((TextView) view.findViewById(R.id.tv_token_balance)).setText(NumberFormatter.format(value, "USDT".equalsIgnoreCase(balance.token) ? 2 : 8));
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the rows are drawn still gets the
            // taps.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(balance);
            }
        });
        return view;
    }

    /**
     * The match ignores case; any token other than USDT, ETH and XRP gets the BTC icon, and a null
     * token throws.
     */
    public static int iconOf(String token) {
        switch (token.toUpperCase()) {
            case "USDT":
                return R.drawable.ic_usdt;
            case "ETH":
                return R.drawable.ic_eth;
            case "XRP":
                return R.drawable.ic_xrp;
            default:
                return R.drawable.ic_btc;
        }
    }
}
