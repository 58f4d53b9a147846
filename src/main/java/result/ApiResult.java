package result;

import java.util.function.Predicate;
import java.util.function.Supplier;

import callback.ResultConsumer;

/**
 * The outcome of a request as the screens receive it: success, and the data the server sent
 * (which may be null). Failures do not come as an ApiResult: they reach the request's error
 * stream as an ApiException.
 *
 * The data is read with a fallback: when the result holds no data (or is not a success), the
 * fallback supplies the value instead; a null fallback gives null. The screens call this under
 * several names (getOrElse, getData, value, ...); they all do the same.
 */
public class ApiResult<T> {

    private final boolean success;
    private final T data;

    private ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> ApiResult<T> of(T data) {
        return new ApiResult<>(true, data);
    }

    public static <T> ApiResult<T> success(T data) {
        return of(data);
    }

    public boolean isSuccess() {
        return success;
    }

    /** True when this is a success that carries data. */
    public boolean isPresent() {
        return success && data != null;
    }

    public T getOrElse(Supplier<? extends T> fallback) {
        if (isPresent()) {
            return data;
        }
        return fallback == null ? null : fallback.get();
    }

    public T getData(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T getDataOrElse(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T getDataOr(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T dataOrElse(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T getOrDefault(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T orElse(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T orElseGet(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T value(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T valueOr(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T safeCall(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    public T execute(Supplier<? extends T> fallback) {
        return getOrElse(fallback);
    }

    /** Hands the data to the consumer when this is a success that carries data. */
    public void ifPresent(ResultConsumer<? super T> consumer) {
        if (isPresent()) {
            consumer.accept(data);
        }
    }

    public void ifSuccess(ResultConsumer<? super T> consumer) {
        ifPresent(consumer);
    }

    public void onSuccess(ResultConsumer<? super T> consumer) {
        ifPresent(consumer);
    }

    public void consume(ResultConsumer<? super T> consumer) {
        ifPresent(consumer);
    }

    /** This result when its data passes the test, otherwise a success without data. */
    public ApiResult<T> filter(Predicate<? super T> test) {
        if (isPresent() && test.test(data)) {
            return this;
        }
        return new ApiResult<>(success, null);
    }
}
