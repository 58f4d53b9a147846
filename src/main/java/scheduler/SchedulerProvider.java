package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app runs its streams on: the main (UI) thread, and the I/O pool for work in
 * the background. The callers name each one in several ways.
 */
public class SchedulerProvider {

    /** The main (UI) thread. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ui() {
        return mainThread();
    }

    public static Scheduler get() {
        return mainThread();
    }

    public static Scheduler defaultScheduler() {
        return mainThread();
    }

    public static Scheduler scheduler() {
        return mainThread();
    }

    /** The I/O pool. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler provide() {
        return io();
    }
}
