// Renamed RxJava Disposable: hands on to io.reactivex.disposables.Disposable (a = isDisposed, f = dispose)
package pc;

import io.reactivex.disposables.Disposable;

public interface c_2 extends Disposable {
    /** isDisposed */
    default boolean a() {
        return isDisposed();
    }

    /** dispose */
    default void f() {
        dispose();
    }

    /** The given Disposable seen as a c_2. */
    static c_2 of(Disposable d) {
        if (d instanceof c_2) {
            return (c_2) d;
        }
        return new c_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
