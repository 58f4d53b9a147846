/*
 * Stores market quotes from socket command 580 in a map by symbol and remembers the symbol of the
 * most recent one. Command 381 goes to a method with an empty body, and HTTP results are ignored.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles KMarketBeans locally.
 */
public class MarketHandler extends SubData {

    public Map<String, KMarketBean> markets = new HashMap<>();
    /**
     * Holds the symbol of the last quote stored by handleMarket. It stays unchanged when a message
     * parses to nothing.
     */
    public String symbol;

    @Override
    public void onModel(WsBaseModel model) {
        switch (model.cmd) {
            case 381:
                onMarketRefresh(model);
                break;
            case 580:
                handleMarket(model);
                break;
        }
    }

    public final void handleMarket(WsBaseModel cmd) {
        Type jsonType = new TypeToken<KMarketBean>() {
        }.getType();
        // The content goes through a JSON round trip to become a typed KMarketBean before the
        // emptiness check.
        KMarketBean marketSingle = gson.fromJson(gson.toJson(cmd.content), jsonType);
        if (ListUtils.isNotEmpty(marketSingle)) {
            symbol = marketSingle.symbol;
            markets.put(symbol, marketSingle);
        }
    }

    @Override
    public void onResult(String url, String nm) {
    }

    public final void onMarketRefresh(WsBaseModel cmd) {

    }

}
