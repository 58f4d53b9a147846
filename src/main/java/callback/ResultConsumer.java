package callback;

/**
 * Receives the data of a successful ApiResult.
 */
public interface ResultConsumer<T> {

    void accept(T data);
}
