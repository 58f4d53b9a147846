// Renamed RxJava CompositeDisposable: hands on to io.reactivex.disposables.CompositeDisposable
package disposable;

public class DisposableSet extends pc.CompositeDisposable {
}
