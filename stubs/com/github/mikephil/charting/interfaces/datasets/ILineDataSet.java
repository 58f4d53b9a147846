// Stand-in for MPAndroidChart (not served): a data set of a ILineDataSet chart
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
