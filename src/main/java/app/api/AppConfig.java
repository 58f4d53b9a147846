/*
 * Build flags as compile-time constants: debug off, a release build type and the application id.
 */
package app.api;

public final class AppConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.valvovik.android.common";
    public static final String BUILD_TYPE = "release";
}
