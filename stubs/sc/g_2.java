// Renamed RxJava Consumer: hands on to io.reactivex.functions.Consumer
package sc;

public interface g_2<T> extends io.reactivex.functions.Consumer<T> {
}
