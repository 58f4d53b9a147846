/*
 * Holds the analytics app key and a log level of 3 as compile-time constants.
 */
package app.api;

public class AnalyticsConfig {
    public static final String analyticsAppKey = "YOUR_ANALYTICS_APP_KEY";
    public static final int logLevel = 3;
}
