// Renamed MPAndroidChart XAxis: the x axis (a_2 = its position; A0 = setPosition)
package x7;

import components.XAxis;

public class i_2 extends a_2 {
    public enum a_2 {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }

    protected XAxis.XAxisPosition position = XAxis.XAxisPosition.TOP;

    public void setPosition(XAxis.XAxisPosition position) {
        this.position = position;
    }

    public void A0(XAxis.XAxisPosition position) {
        setPosition(position);
    }

    public void A0(a_2 position) {
        setPosition(XAxis.XAxisPosition.valueOf(position.name()));
    }

    public XAxis.XAxisPosition getPosition() {
        return position;
    }
}
