// Renamed Retrofit RxJava2CallAdapterFactory: hands on to it, and also adapts kc.b0_2 return types (d = create)
package nh;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import kc.b0_2;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class h_2 extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();

    /** create */
    public static h_2 d() {
        return new h_2();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (!b0_2.class.isAssignableFrom(getRawType(returnType))) {
            return rx.get(returnType, annotations, retrofit);
        }
        Type item = returnType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) rx.get(new ObservableOf(item), annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                return b0_2.from((Observable<?>) delegate.adapt(call));
            }
        };
    }

    /** The type Observable&lt;item&gt;. */
    private static final class ObservableOf implements ParameterizedType {
        private final Type item;

        ObservableOf(Type item) {
            this.item = item;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {item};
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
