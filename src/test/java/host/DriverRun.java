package host;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command's run under Robolectric (see AppMain): starts the phone and plays the driver
 * lines from the file named by -Dstart.script, else from standard input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DriverRun {

    @Test
    public void run() throws Exception {
        // With -Dstart.log=true, Robolectric's log output goes to standard error, keeping standard
        // output for the driver.
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.err;
        }
        // An unset or empty start.script means the lines come from standard input.
        String script = System.getProperty("start.script", "");
        Phone phone = Phone.start();
        System.out.println("server stand-in: " + phone.serverUrl);
        try (InputStream in = script.isEmpty() ? System.in : new FileInputStream(script)) {
            new Driver(phone, System.out).run(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } finally {
            phone.stop();
        }
    }
}
