// Renamed MPAndroidChart ValueFormatter: hands on to com.github.mikephil.charting.formatter.ValueFormatter
package b8;

public class l_2 extends com.github.mikephil.charting.formatter.ValueFormatter {
}
