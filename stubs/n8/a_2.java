// Renamed k-chart lib BaseKChartAdapter: the candles a chart shows (getCount, getItem, b = getDate, a = notifyDataSetChanged)
package n8;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.Date;

public abstract class a_2 {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object getItem(int position);

    /** getDate */
    public abstract Date b(int position);

    /** notifyDataSetChanged */
    public void a() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
