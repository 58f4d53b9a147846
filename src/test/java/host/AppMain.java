package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main(): runs DriverRun (the app under Robolectric) and ends the JVM, whose
 * Robolectric main thread would otherwise keep it alive.
 */
public class AppMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(DriverRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
