package android.support.v4.app;

/**
 * Read by arouter-compiler only (pom.xml, execution arouter-routes): its RouteProcessor looks this
 * support-library type up and fails when it is absent. Not part of the app.
 */
public class Fragment {
}
