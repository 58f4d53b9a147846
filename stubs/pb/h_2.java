// Renamed AutoDispose AutoDisposeConverter: hands on to com.uber.autodispose.AutoDisposeConverter
package pb;

import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.CompletableSubscribeProxy;
import com.uber.autodispose.FlowableSubscribeProxy;
import com.uber.autodispose.MaybeSubscribeProxy;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ParallelFlowableSubscribeProxy;
import com.uber.autodispose.SingleSubscribeProxy;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.parallel.ParallelFlowable;

public class h_2<T> implements AutoDisposeConverter<T> {
    private final AutoDisposeConverter<T> converter;

    public h_2(AutoDisposeConverter<T> converter) {
        this.converter = converter;
    }

    @Override
    public ObservableSubscribeProxy<T> apply(Observable<T> upstream) {
        return new c0_2<>(converter.apply(upstream));
    }

    @Override
    public FlowableSubscribeProxy<T> apply(Flowable<T> upstream) {
        return converter.apply(upstream);
    }

    @Override
    public ParallelFlowableSubscribeProxy<T> apply(ParallelFlowable<T> upstream) {
        return converter.apply(upstream);
    }

    @Override
    public MaybeSubscribeProxy<T> apply(Maybe<T> upstream) {
        return converter.apply(upstream);
    }

    @Override
    public SingleSubscribeProxy<T> apply(Single<T> upstream) {
        return converter.apply(upstream);
    }

    @Override
    public CompletableSubscribeProxy apply(Completable upstream) {
        return converter.apply(upstream);
    }
}
