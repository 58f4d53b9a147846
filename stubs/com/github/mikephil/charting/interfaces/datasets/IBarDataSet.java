// Stand-in for MPAndroidChart (not served): a data set of a IBarDataSet chart
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
