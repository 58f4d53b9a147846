// Renamed RxAndroid AndroidSchedulers: hands on to io.reactivex.android.schedulers.AndroidSchedulers
package nc;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {}

    /** mainThread */
    public static Scheduler c() {
        return AndroidSchedulers.mainThread();
    }
}
