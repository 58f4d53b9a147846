// Renamed RxJava ObservableSource: hands on to io.reactivex.ObservableSource
package reactivex;

public interface ObservableSource<T> extends kc.g0_2<T> {
}
