/*
 * Holds the login analytics event name, which is not final and can be reassigned.
 */
package app.api;

public class AnalyticsEvents {

    public static String loginEvent = "event_login";
}
