// Renamed RxJava Disposable: hands on to io.reactivex.disposables.Disposable
package disposable;

public interface SubscriptionHandle extends Disposable {
}
