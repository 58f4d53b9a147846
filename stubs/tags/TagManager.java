// Stand-in for the push service's tag manager (push is a stand-in): refreshing the device's push tags succeeds at once, there is no push server
package tags;

import entity.RefreshResult;

public class TagManager {
    private static final TagManager INSTANCE = new TagManager();

    public interface Callback<T> {
        void accept(T value);
    }

    public static TagManager getInstance() {
        return INSTANCE;
    }

    /** Refreshes the push tags; onResult gets the (empty) result. */
    public void refresh(Callback<RefreshResult> onResult, Callback<Throwable> onError) {
        onResult.accept(new RefreshResult());
    }
}
