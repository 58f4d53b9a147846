// Renamed MPAndroidChart Highlight: a selected value (x, y, data set index) and where it was drawn
package c8;

public class d_2 {
    protected final float x;
    protected final float y;
    protected final int dataSetIndex;
    protected float drawX;
    protected float drawY;

    public d_2(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public void setDraw(float x, float y) {
        drawX = x;
        drawY = y;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }
}
