/*
 * Holds open and closed position lists rebuilt from socket messages. Command 324 replaces the open
 * list and 1324 the closed one, each from a PositionList parsed out of the message content. HTTP
 * results are ignored.
 */
package app.data.handler;

import app.subdata.SubData;
import util.ListUtils;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.PositionList;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles positions locally.
 */
public class PositionHandler extends SubData {

    /**
     * Both lists are cleared and refilled in place, so references held elsewhere see each
     * replacement.
     */
    public List<Position> openPositions = new ArrayList<>();
    public List<Position> closedPositions = new ArrayList<>();

    @Override
    public void onModel(WsBaseModel cmd) {
        switch (cmd.cmd) {
            case 324:
                updateOpenPositions(cmd);
                break;
            case 1324:
                updateClosedPositions(cmd);
                break;
        }
    }

    public final void updateOpenPositions(WsBaseModel cmd) {
        Type jsonType = new TypeToken<PositionList>() {
        }.getType();
        PositionList positionList = gson.fromJson(gson.toJson(cmd.content), jsonType);
        // Clearing comes before the emptiness check, so a message that parses to nothing leaves
        // the list empty instead of keeping the old positions.
        openPositions.clear();
        if (ListUtils.isNotEmpty(positionList))
            openPositions.addAll(positionList.data);
    }

    public final void updateClosedPositions(WsBaseModel cmd) {
        Type jsonType = new TypeToken<PositionList>() {
        }.getType();
        PositionList positionList = gson.fromJson(gson.toJson(cmd.content), jsonType);
        // Same order as for open positions: clear first, then fill from data.
        closedPositions.clear();
        if (ListUtils.isNotEmpty(positionList))
            closedPositions.addAll(positionList.data);
    }

    @Override
    public void onResult(String url, String nm) {

    }
}
