// Renamed MPAndroidChart ICandleDataSet: hands on to com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
package e8;

public interface d_2 extends com.github.mikephil.charting.interfaces.datasets.ICandleDataSet {
}
