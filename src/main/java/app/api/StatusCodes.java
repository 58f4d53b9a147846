/*
 * Holds two integer status code constants, 10 and 11.
 */
package app.api;

/**
 * 状态码常量
 */
public class  StatusCodes {

    public static final int FIRST_CODE     = 10;

    public static final int SECOND_CODE       = 11;

}
