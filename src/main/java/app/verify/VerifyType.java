/*
 * Two verification channels, email and phone, with no attached data.
 */
package app.verify;

public enum VerifyType {
    EMAIL,
    PHONE
}
