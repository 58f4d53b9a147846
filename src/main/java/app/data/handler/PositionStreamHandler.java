/*
 * Rebuilds open and closed position lists from socket messages whose content is still in Gson's
 * untyped map form. Command 329 feeds the open list and 583 the closed list. Each method applies
 * one symbol to the whole message and turns every entry into a Position. It swaps the list
 * contents only when at least one entry was built. HTTP results are ignored.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds positions from untyped stream content: "s" holds the symbol, "data" the entries.
 */
public class PositionStreamHandler extends SubData {
    public List<Position> openPositions = new ArrayList<>();
    public List<Position> closedPositions = new ArrayList<>();

    @Override
    public void onModel(WsBaseModel model) {
        switch (model.cmd) {
            case 329:
                updateOpenPositionsFromMap(model);
                break;
            case 583:
                updateClosedPositionsFromMap(model);
                break;
        }
    }

    public void updateOpenPositionsFromMap(WsBaseModel model) {
        // The casts match Gson's untyped parsing, which gives a LinkedTreeMap for JSON objects and
        // an ArrayList for arrays. Content of any other shape throws ClassCastException.
        LinkedTreeMap positionMap = (LinkedTreeMap) model.content;
        String symbol = (String) positionMap.get("s");
        ArrayList<LinkedTreeMap> map = (ArrayList<LinkedTreeMap>) positionMap.get("data");
        List<Position> data = new ArrayList<>();
        // A missing "a", "v" or "t" key makes the unboxing cast below throw NullPointerException
        // for that message.
        for (LinkedTreeMap m : map) {
            Position position = new Position();
            position.setSymbol(symbol);
            // Gson parses every untyped JSON number as a Double, hence the casts before narrowing.
            // For example, a=1.0 gives action 1 and v=2.0 gives volume 2; intValue and longValue
            // drop any fraction.
            position.setAction(((Double) m.get("a")).intValue());
            position.setOpen_price((Double) m.get("p"));
            position.setVolume(((Double) m.get("v")).longValue());
            // The single field "t" sets both update and create time, so the two are equal for
            // every position built here.
            position.setUpdate_time(((Double) m.get("t")).longValue());
            position.setCreate_time(((Double) m.get("t")).longValue());
            data.add(position);
        }
        // An empty "data" array keeps the previous open positions, unlike PositionHandler, which
        // clears its list first.
        if (ListUtils.isNotEmpty(data)) {
            openPositions.clear();
            openPositions.addAll(data);
        }
    }

    public void updateClosedPositionsFromMap(WsBaseModel model) {
        LinkedTreeMap positionMap = (LinkedTreeMap) model.content;
        String symbol = (String) positionMap.get("s");
        ArrayList<LinkedTreeMap> map = (ArrayList<LinkedTreeMap>) positionMap.get("data");
        List<Position> data = new ArrayList<>();
        for (LinkedTreeMap m : map) {
            Position position = new Position();
            position.setSymbol(symbol);
            position.setAction(((Double) m.get("a")).intValue());
            position.setOpen_price((Double) m.get("p"));
            position.setVolume(((Double) m.get("v")).longValue());
            position.setUpdate_time(((Double) m.get("t")).longValue());
            position.setCreate_time(((Double) m.get("t")).longValue());
            data.add(position);
        }
        // The same rule applies to closed positions: an empty batch keeps the old list.
        if (ListUtils.isNotEmpty(data)) {
            closedPositions.clear();
            closedPositions.addAll(data);
        }
    }

    @Override
    public void onResult(String url, String nm) {

    }
}
