// Renamed RxJava Observable: hands on to io.reactivex.Observable (wraps a source; the short names are the called operators)
package kc;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class b0_2<T> extends Observable<T> implements g0_2<T> {

    private final ObservableSource<T> source;

    public b0_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** The given source as a b0_2 (itself when it is one). */
    @SuppressWarnings("unchecked")
    public static <T> b0_2<T> from(ObservableSource<? extends T> source) {
        if (source instanceof b0_2) {
            return (b0_2<T>) source;
        }
        return new b0_2<>((ObservableSource<T>) source);
    }

    // ---- creating ----

    /** just */
    public static <T> b0_2<T> w3(T item) {
        return from(Observable.just(item));
    }

    /** error */
    public static <T> b0_2<T> p2(Throwable error) {
        return from(Observable.<T>error(error));
    }

    /** interval(initialDelay, period, unit) */
    public static b0_2<Long> o3(long initialDelay, long period, TimeUnit unit) {
        return from(Observable.interval(initialDelay, period, unit));
    }

    /** timer */
    public static b0_2<Long> R6(long delay, TimeUnit unit) {
        return from(Observable.timer(delay, unit));
    }

    /** zip of two sources */
    public static <T1, T2, R> b0_2<R> a8(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
                                         BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return from(Observable.zip(source1, source2, zipper));
    }

    // ---- operators ----

    /** map */
    public final <R> b0_2<R> K3(Function<? super T, ? extends R> mapper) {
        return from(map(mapper));
    }

    /** flatMap */
    public final <R> b0_2<R> v2(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return from(flatMap(mapper));
    }

    /** observeOn */
    public final b0_2<T> l4(Scheduler scheduler) {
        return from(observeOn(scheduler));
    }

    /** subscribeOn */
    public final b0_2<T> O5(Scheduler scheduler) {
        return from(subscribeOn(scheduler));
    }

    /** compose */
    public final <R> b0_2<R> C0(ObservableTransformer<? super T, ? extends R> transformer) {
        return from(compose(transformer));
    }

    /** as */
    public final <R> R t(ObservableConverter<T, ? extends R> converter) {
        return as(converter);
    }

    /** as, with an AutoDispose converter: the proxy with the short subscribe names */
    public final pb.c0_2<T> t(com.uber.autodispose.AutoDisposeConverter<T> converter) {
        com.uber.autodispose.ObservableSubscribeProxy<T> proxy = as(converter);
        return proxy instanceof pb.c0_2 ? (pb.c0_2<T>) proxy : new pb.c0_2<>(proxy);
    }

    /** filter */
    public final b0_2<T> r2(Predicate<? super T> predicate) {
        return from(filter(predicate));
    }

    /** take */
    public final b0_2<T> e6(long count) {
        return from(take(count));
    }

    /** takeUntil */
    public final <U> b0_2<T> q6(ObservableSource<U> other) {
        return from(takeUntil(other));
    }

    /** throttleFirst */
    public final b0_2<T> t6(long window, TimeUnit unit) {
        return from(throttleFirst(window, unit));
    }

    /** throttleWithTimeout */
    public final b0_2<T> B6(long timeout, TimeUnit unit) {
        return from(throttleWithTimeout(timeout, unit));
    }

    /** doFinally */
    public final b0_2<T> b2(Action action) {
        return from(doFinally(action));
    }

    /** doOnNext */
    public final b0_2<T> i2(Consumer<? super T> onNext) {
        return from(doOnNext(onNext));
    }

    // ---- subscribing ----

    /** subscribe() */
    public final pc.c_2 f() {
        return pc.c_2.of(subscribe());
    }

    /** subscribe(onNext) */
    public final pc.c_2 g(Consumer<? super T> onNext) {
        return pc.c_2.of(subscribe(onNext));
    }

    /** subscribe(onNext, onError) */
    public final pc.c_2 h(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return pc.c_2.of(subscribe(onNext, onError));
    }

    /** subscribe(onNext, onError, onComplete) */
    public final pc.c_2 i(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return pc.c_2.of(subscribe(onNext, onError, onComplete));
    }

    /** subscribe(observer) */
    public final void k(Observer<? super T> observer) {
        subscribe(observer);
    }
}
