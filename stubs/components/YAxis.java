// Renamed MPAndroidChart YAxis: hands on to x7.j_2 / com.github.mikephil.charting.components.YAxis
package components;

public class YAxis extends x7.j_2 {
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    public YAxis(AxisDependency dependency) {
        super(dependency);
    }
}
