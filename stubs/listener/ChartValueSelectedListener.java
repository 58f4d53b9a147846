// Renamed MPAndroidChart OnChartValueSelectedListener: hands on to it
package listener;

public interface ChartValueSelectedListener extends com.github.mikephil.charting.listener.OnChartValueSelectedListener {
}
