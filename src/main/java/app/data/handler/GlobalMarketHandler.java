/*
 * Caches global market snapshots from socket messages by symbol. Command 586 stores or replaces
 * one entry and 397 empties the map; HTTP results are ignored.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.GlobalMarketModel;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GlobalMarketHandler extends SubData {

    /**
     * Keyed by symbol, so a later snapshot for the same symbol replaces the earlier one.
     */
    public Map<String, GlobalMarketModel> globalMarkets = new HashMap<>();

    @Override
    public void onModel(WsBaseModel model) {
        switch (model.cmd) {
            case 586:
                putGlobalMarket(model);
                break;
            case 397:
                clearGlobalMarkets(model);
                break;
        }
    }

    public final void putGlobalMarket(WsBaseModel model) {
        Type jsonType = new TypeToken<GlobalMarketModel>() {
        }.getType();
        // The content arrives as a generic structure, so it is serialized back to JSON and parsed
        // again to get the typed model.
        GlobalMarketModel gmm = gson.fromJson(gson.toJson(model.content), jsonType);
        if (ListUtils.isNotEmpty(gmm))
            globalMarkets.put(gmm.symbol, gmm);
    }

    @Override
    public void onResult(String url, String nm) {
    }

    public final void clearGlobalMarkets(WsBaseModel model) {
        globalMarkets.clear();
    }

}
