// Renamed PictureSelector SelectMimeType: c = ofImage
package ha;

public final class i_2 {
    private i_2() {}

    public static final int TYPE_IMAGE = 1;

    public static int c() {
        return TYPE_IMAGE;
    }
}
