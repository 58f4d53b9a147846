package app.build;

/**
 * A class to expose compile time build information to our application.
 */
public final class BuildConfig {
  public static final boolean isDebug = false;

  public static final String applicationId = "com.bigkoo.pickerview";
  @Deprecated
  public static final String applicationIdLegacy = "com.bigkoo.pickerview";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 34;
  public static final String versionName = "4.1.9";
}
