// Renamed RxRelay PublishRelay (a subject that never ends): hands on to io.reactivex.subjects.PublishSubject
package subject;

import io.reactivex.subjects.PublishSubject;

public class RelaySubject<T> extends od.i_2<T> {
    private RelaySubject(PublishSubject<T> subject) {
        super(subject);
    }

    public static <T> RelaySubject<T> create() {
        return new RelaySubject<>(PublishSubject.<T>create());
    }
}
