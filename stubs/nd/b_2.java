// Renamed RxJava Schedulers: hands on to io.reactivex.schedulers.Schedulers (e = io)
package nd;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {}

    /** io */
    public static Scheduler e() {
        return Schedulers.io();
    }
}
