package app.converter;

/**
 * The charset and media type of the JSON the app sends (NetworkModule provides "utf-8" and
 * "application/json").
 */
public class JsonConverter {
    public final String charset;
    public final String mediaType;

    public JsonConverter(String charset, String mediaType) {
        this.charset = charset;
        this.mediaType = mediaType;
    }
}
