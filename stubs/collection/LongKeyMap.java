// Renamed greenDAO LongHashMap: hands on to org.greenrobot.greendao.internal.LongHashMap (reserve = reserveRoom)
package collection;

import org.greenrobot.greendao.internal.LongHashMap;

public class LongKeyMap<T> {
    private final LongHashMap<T> map = new LongHashMap<>();

    public T get(long key) {
        return map.get(key);
    }

    public T put(long key, T value) {
        return map.put(key, value);
    }

    public T remove(long key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public void reserve(int entryCount) {
        map.reserveRoom(entryCount);
    }
}
