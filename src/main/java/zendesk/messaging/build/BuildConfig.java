package zendesk.messaging.build;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String MODULE_ID = "zendesk.messaging";
    public static final String BUILD_TYPE = "release";
    public static final int NO_VALUE = -1;

    public static final String VERSION_NAME = "2.13.0";
}
