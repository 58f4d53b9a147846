// Renamed RxJava Disposable: hands on to io.reactivex.disposables.Disposable
package disposable;

public interface Disposable extends io.reactivex.disposables.Disposable {
    /** The given Disposable seen as this type. */
    static SubscriptionHandle of(io.reactivex.disposables.Disposable d) {
        if (d instanceof SubscriptionHandle) {
            return (SubscriptionHandle) d;
        }
        return new SubscriptionHandle() {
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
