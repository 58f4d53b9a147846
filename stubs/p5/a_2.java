// Renamed RxAndroid AndroidSchedulers: hands on to io.reactivex.android.schedulers.AndroidSchedulers
package p5;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {}

    /** mainThread */
    public static Scheduler c() {
        return AndroidSchedulers.mainThread();
    }

    /** mainThread as well (the name ProfitViewModel subscribes its requests on) */
    public static Scheduler b() {
        return AndroidSchedulers.mainThread();
    }
}
