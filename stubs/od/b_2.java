// Renamed RxJava PublishSubject: hands on to io.reactivex.subjects.PublishSubject (q8 = create)
package od;

import io.reactivex.subjects.PublishSubject;

public class b_2<T> extends i_2<T> {
    private b_2(PublishSubject<T> subject) {
        super(subject);
    }

    /** create */
    public static <T> b_2<T> q8() {
        return new b_2<>(PublishSubject.<T>create());
    }
}
