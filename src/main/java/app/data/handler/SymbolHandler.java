/*
 * Builds the symbol map from socket command 327, whose content holds the list under "data". Each
 * load fills in defaults and then replaces the whole map; HTTP results are ignored.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache symbols locally.
 */
public class SymbolHandler extends SubData {

    public Map<String, Symbol> symbols = new HashMap<>();

    @Override
    public void onModel(WsBaseModel model) {
        switch (model.cmd) {
            case 327:
                loadSymbols(model);
                break;
        }
    }

    public void loadSymbols(WsBaseModel cmd) {
        Type jsonType = new TypeToken<List<Symbol>>() {
        }.getType();
        Map map = (Map) cmd.content;
        Object data = map.get("data");
        // A missing "data" key serializes to JSON null, which Gson parses back to null, so the
        // method returns without touching the cache.
        List<Symbol> list = gson.fromJson(gson.toJson(data), jsonType);
        if (list == null) {
            return;
        }
        for (Symbol symbol : list) {
            // A leverage of 0 is treated as unset and becomes 100.
            if (symbol.leverage == 0) {
                symbol.leverage = 100;
            }
            // The volume step is always overwritten with the minimum volume, whatever the message
            // sent.
            symbol.VolumeStep = symbol.VolumeMin;
        }
        // An empty list keeps the previous map. Otherwise the map is cleared first, so symbols
        // missing from this load are dropped.
        if (ListUtils.isNotEmpty(list)) {
            symbols.clear();
            for (Symbol symbol : list) {
                symbols.put(symbol.Symbol, symbol);
            }
        }
    }

    @Override
    public void onResult(String url, String nm) {

    }
}
