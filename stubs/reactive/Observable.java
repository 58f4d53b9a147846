// Renamed RxJava Observable: hands on to io.reactivex.Observable through kc.b0_2 (same operators, real and short names)
package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

public class Observable<T> extends kc.b0_2<T> {
    public Observable(ObservableSource<T> source) {
        super(source);
    }

    public static <T> Observable<T> just(T item) {
        return new Observable<>(io.reactivex.Observable.just(item));
    }

    public static <T> Observable<T> error(Throwable error) {
        return new Observable<>(io.reactivex.Observable.<T>error(error));
    }

    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return new Observable<>(io.reactivex.Observable.interval(initialDelay, period, unit));
    }

    public static Observable<Long> timer(long delay, TimeUnit unit) {
        return new Observable<>(io.reactivex.Observable.timer(delay, unit));
    }

    public static <T1, T2, R> Observable<R> zip(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
                                               BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new Observable<>(io.reactivex.Observable.zip(source1, source2, zipper));
    }
}
