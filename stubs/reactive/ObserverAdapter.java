// Renamed RxJava Observer with empty callbacks: hands on to io.reactivex.Observer (onSubscribe also as the renamed Disposable types)
package reactive;

import io.reactivex.Observer;

public abstract class ObserverAdapter<T> implements Observer<T> {
    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        onSubscribe(disposable.Disposable.of(d));
    }

    public void onSubscribe(disposable.SubscriptionHandle handle) {
        onSubscribe((disposable.Disposable) handle);
    }

    public void onSubscribe(disposable.Disposable disposable) {
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
