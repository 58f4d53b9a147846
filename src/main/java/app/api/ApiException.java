package app.api;

/**
 * errorCode is public and mutable; ErrorMessages reads it directly to choose the text to show.
 */
public class ApiException extends Exception {
    public int errorCode;
    public String errorMessage;

    /**
     * Leaves errorMessage and getMessage() null, so ErrorMessages falls back to the code as text.
     */
    public ApiException(int i2) {
        this.errorCode = i2;
    }

    public ApiException(int i2, String str) {
        super(str);
        this.errorCode = i2;
        this.errorMessage = str;
    }

    // The first argument is not used; the code comes from the last one
    public ApiException(int ignoredCode, String str, int i2) {
        super(str);
        this.errorCode = i2;
        this.errorMessage = str;
    }
}
