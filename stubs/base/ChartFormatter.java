// Renamed k-chart lib IValueFormatter: turns a value into its label
package base;

public interface ChartFormatter {
    String format(float value);
}
