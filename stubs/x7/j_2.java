// Renamed MPAndroidChart YAxis: a y axis (a_2 = its side; v0 = getAxisDependency, N0 = setDrawZeroLine, S0/T0 = setSpaceBottom/Top in percent)
package x7;

import components.YAxis;

public class j_2 extends a_2 {
    public enum a_2 {
        LEFT,
        RIGHT
    }

    protected final YAxis.AxisDependency dependency;
    protected float spaceTop = 10f;
    protected float spaceBottom = 10f;
    protected boolean drawZeroLine;

    public j_2(YAxis.AxisDependency dependency) {
        this.dependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return dependency;
    }

    public YAxis.AxisDependency v0() {
        return getAxisDependency();
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void N0(boolean enabled) {
        setDrawZeroLine(enabled);
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void S0(float percent) {
        setSpaceBottom(percent);
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void T0(float percent) {
        setSpaceTop(percent);
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }
}
