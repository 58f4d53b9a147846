// Renamed AutoDispose ObservableSubscribeProxy: hands on to com.uber.autodispose.ObservableSubscribeProxy (b/g/h/k = subscribe)
package pb;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;

public class c0_2<T> implements ObservableSubscribeProxy<T> {
    private final ObservableSubscribeProxy<T> proxy;

    public c0_2(ObservableSubscribeProxy<T> proxy) {
        this.proxy = proxy;
    }

    /** subscribe() */
    public pc.c_2 b() {
        return pc.c_2.of(proxy.subscribe());
    }

    /** subscribe(onNext) */
    public pc.c_2 g(Consumer<? super T> onNext) {
        return pc.c_2.of(proxy.subscribe(onNext));
    }

    /** subscribe(onNext, onError) */
    public pc.c_2 h(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return pc.c_2.of(proxy.subscribe(onNext, onError));
    }

    /** subscribe(observer) */
    public void k(Observer<? super T> observer) {
        proxy.subscribe(observer);
    }

    @Override
    public Disposable subscribe() {
        return proxy.subscribe();
    }

    @Override
    public Disposable subscribe(Consumer<? super T> onNext) {
        return proxy.subscribe(onNext);
    }

    @Override
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return proxy.subscribe(onNext, onError);
    }

    @Override
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return proxy.subscribe(onNext, onError, onComplete);
    }

    @Override
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
                                Consumer<? super Disposable> onSubscribe) {
        return proxy.subscribe(onNext, onError, onComplete, onSubscribe);
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        proxy.subscribe(observer);
    }

    @Override
    public <E extends Observer<? super T>> E subscribeWith(E observer) {
        return proxy.subscribeWith(observer);
    }

    @Override
    public TestObserver<T> test() {
        return proxy.test();
    }

    @Override
    public TestObserver<T> test(boolean dispose) {
        return proxy.test(dispose);
    }
}
