package app.common;

import java.util.regex.Pattern;

/**
 * Input checks for the forms: e-mail, verification code, password and plain numbers.
 */
public class ValueUtils {

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d*)?|\\.\\d+");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** Digits only, at least one; the screens check the length themselves. */
    public static boolean isVerifyCode(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * 8 to 20 characters with a digit, an upper-case and a lower-case letter and a symbol (the
     * register screen's checklist).
     */
    public static boolean isPasswordValid(String text) {
        return text != null && text.length() >= 8 && text.length() <= 20
                && text.matches(".*\\d.*")
                && text.matches(".*[A-Z].*")
                && text.matches(".*[a-z].*")
                && text.matches(".*[^\\w\\s].*");
    }

    public static boolean isValidPassword(String text) {
        return isPasswordValid(text);
    }

    /** A plain non-negative decimal such as "12", "0.5" or ".5"; "40%" and "1.2.3" are not. */
    public static boolean isValidNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        return isValidNumber(text);
    }

    public static boolean isValid(String text) {
        return isValidNumber(text);
    }
}
