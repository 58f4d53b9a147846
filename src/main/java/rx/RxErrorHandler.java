package rx;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Receives the RxJava errors that no subscriber handles (RxJava's global error handler).
 */
public class RxErrorHandler {

    public static void setErrorConsumer(Consumer<? super Throwable> consumer) {
        RxJavaPlugins.setErrorHandler(consumer);
    }
}
