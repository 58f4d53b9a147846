// Renamed RxJava ObservableSource: hands on to io.reactivex.ObservableSource
package kc;

public interface g0_2<T> extends io.reactivex.ObservableSource<T> {
}
