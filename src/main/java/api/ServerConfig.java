package api;

import app.api.ApiHostManager;

/**
 * The socket address MainViewModel switches to when asked for the alternate one: the address the
 * host setting (ApiHostManager) chose, read when this class is first used.
 */
public class ServerConfig {
    public static String ALTERNATE_WS_URL = ApiHostManager.wsUrl;
}
