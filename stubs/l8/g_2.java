// Renamed MPAndroidChart MPPointF: a point in floats (x, y)
package l8;

public class g_2 {
    public float x;
    public float y;

    public g_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
