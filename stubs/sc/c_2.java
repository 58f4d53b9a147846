// Renamed RxJava BiFunction: hands on to io.reactivex.functions.BiFunction
package sc;

public interface c_2<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
}
