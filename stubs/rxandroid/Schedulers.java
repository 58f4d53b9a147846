// Renamed RxAndroid AndroidSchedulers: hands on to io.reactivex.android.schedulers.AndroidSchedulers (main = mainThread)
package rxandroid;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class Schedulers {
    private Schedulers() {}

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
