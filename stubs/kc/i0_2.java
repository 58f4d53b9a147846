// Renamed RxJava Observer: hands on to io.reactivex.Observer (d = onSubscribe, j = onNext)
package kc;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class i0_2<T> implements Observer<T> {
    @Override
    public final void onSubscribe(Disposable d) {
        d(pc.c_2.of(d));
    }

    @Override
    public final void onNext(T t) {
        j(t);
    }

    /** onSubscribe */
    public void d(pc.c_2 d) {
    }

    /** onNext */
    public void j(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
