// Renamed PictureSelector OnKeyValueResultCallbackListener: a = the result for a key
package na;

public interface l_2 {
    void a(String key, String value);
}
