// Renamed RxJava DisposableObserver: hands on to io.reactivex.observers.DisposableObserver
package jd;

public abstract class e_2<T> extends io.reactivex.observers.DisposableObserver<T> {
}
