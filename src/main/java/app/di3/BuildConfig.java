package app.di3;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.valvovik.android";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 108;
    public static final String VERSION_NAME = "5.3.8";
    public static final String BASE_URL = "https://m.exchange.example/";
    public static final String HELP_URL = "https://help.exchange.example/";
    public static final String WEB_URL = "https://www.exchange.example/";
    public static final String IMAGE_URL = "https://image.exchange.example/";
    public static final String ENCODED_VALUE = "jo6XGrOyCM4pp8SS9G1sFCGTcm8w4tFUSA7f0/dcjdFr5G+6EYP8G0yhZXxb0La1dL7vegCsZxYrV+FlVA4W4idvjUi3EsEtDhmW5pJqG+0f7vYjx2OcD133yGFZZ+WZ";
    public static final String WS_URL = "wss://ws.exchange.example/";
    public static final String EMPTY = "";

    public static final String[] API_URLS = {"https://api.mirror.example", "https://api.exchange.example"};
    public static final String[] WS_URLS = {"wss://ws.mirror.example", "wss://ws.exchange.example"};
}
