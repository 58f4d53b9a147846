// Renamed MPAndroidChart MPPointD: a point in doubles (c = x, d = y)
package l8;

public class f_2 {
    public double c;
    public double d;
    public double x;
    public double y;

    public f_2(double x, double y) {
        this.c = x;
        this.d = y;
        this.x = x;
        this.y = y;
    }
}
