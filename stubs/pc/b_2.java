// Renamed RxJava CompositeDisposable: hands on to io.reactivex.disposables.CompositeDisposable
package pc;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

public class b_2 implements c_2, DisposableContainer {
    private final io.reactivex.disposables.CompositeDisposable set = new io.reactivex.disposables.CompositeDisposable();

    /** add */
    public boolean b(Disposable d) {
        return add(d);
    }

    /** clear */
    public void e() {
        clear();
    }

    /** clear (MarketAdapter2 reuses the holder's set after a recycle) */
    public void h() {
        clear();
    }

    @Override
    public boolean add(Disposable d) {
        return set.add(d);
    }

    @Override
    public boolean remove(Disposable d) {
        return set.remove(d);
    }

    @Override
    public boolean delete(Disposable d) {
        return set.delete(d);
    }

    public void clear() {
        set.clear();
    }

    public int size() {
        return set.size();
    }

    @Override
    public void dispose() {
        set.dispose();
    }

    @Override
    public boolean isDisposed() {
        return set.isDisposed();
    }
}
