package app.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frames the WebSocket requests and parses the WebSocket replies and pushes.
 * A request is {"cmd": cmd, "rid": rid, "content": params}; its reply carries the same rid, and
 * replies and pushes are WsBaseModel {code, rid, cmd, content, msg}.
 */
public class JsonParser {

    public static final Gson gson = new GsonBuilder().create();

    /**
     * Each request takes the next id, so its reply can be told from the others.
     */
    public static final AtomicInteger nextRid = new AtomicInteger(1);

    /**
     * A null params sends the request without content.
     */
    public static JsonObject request(int cmd, JsonElement params) {
        JsonObject request = new JsonObject();
        request.addProperty("cmd", cmd);
        request.addProperty("rid", nextRid.getAndIncrement());
        if (params != null) {
            request.add("content", params);
        }
        return request;
    }

    /**
     * Throws on malformed JSON.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Like fromJson, but gives null instead of throwing.
     */
    public static <T> T parse(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * For replies whose content is an object holding the payload under key, e.g.
     * {"content": {"data": [...]}}: the payload becomes the content. Gives null when the text
     * does not parse.
     */
    public static <T> T fromJsonWithKey(String json, Type type, String key) {
        try {
            JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            JsonElement content = object.get("content");
            if (content != null && content.isJsonObject() && content.getAsJsonObject().has(key)) {
                object.add("content", content.getAsJsonObject().get(key));
            }
            return gson.fromJson(object, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
