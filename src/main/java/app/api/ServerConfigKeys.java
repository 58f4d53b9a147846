/*
 * Holds key names for server address settings; the first two are snake_case and the last three
 * camelCase.
 */
package app.api;

public class ServerConfigKeys {
    public static final String apiHostKey = "api_host";
    public static final String wsHostKey = "ws_host";

    public static final String httpUrlKey = "httpUrlKey";
    public static final String webSocketUrlKey = "webSocketUrlKey";
    public static final String htmlUrlKey = "htmlUrlKey";
}
