// Renamed RxJava Function: hands on to io.reactivex.functions.Function
package sc;

public interface o_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
