// Renamed RxJava Subject: hands on to io.reactivex.subjects.Subject (j = onNext)
package od;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public class i_2<T> extends kc.b0_2<T> implements Observer<T> {
    private final Subject<T> subject;

    public i_2(Subject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    /** onNext */
    public void j(T value) {
        subject.onNext(value);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}
