/*
 * Defines named integer result codes as public compile-time constants, where each name repeats its
 * own value. The class holds no state or methods, so callers only read its fields.
 */
package app.result;

/**
 * Every field is a constant variable set from a literal, so javac copies the value into each class
 * that uses it, and a changed number takes effect there only after that class is recompiled.
 */
public class ResultCodes {
    /**
     * The declarations are not in numeric order, so find a code by searching for its value rather
     * than by its position.
     */
    public static final int CODE_309 = 309;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_510 = 510;
    public static final int CODE_512 = 512;
    public static final int CODE_513 = 513;
    public static final int CODE_520 = 520;
    public static final int CODE_583 = 583;
    public static final int CODE_584 = 584;
    public static final int CODE_327 = 327;
    public static final int CODE_391 = 391;
    public static final int CODE_582 = 582;
    public static final int CODE_385 = 385;
    public static final int CODE_386 = 386;
    public static final int CODE_380 = 380;
    public static final int CODE_351 = 351;
    public static final int CODE_328 = 328;
    public static final int CODE_383 = 383;
    public static final int CODE_323 = 323;
    public static final int CODE_330 = 330;
    public static final int CODE_331 = 331;
    public static final int CODE_332 = 332;
    public static final int CODE_333 = 333;
    public static final int CODE_523 = 523;
    public static final int CODE_335 = 335;
    /**
     * CODE_8 is the only single-digit code; the other positive values run from 302 up to 1520.
     */
    public static final int CODE_8 = 8;
    public static final int CODE_400 = 400;
    public static final int CODE_307 = 307;
    public static final int CODE_325 = 325;
    public static final int CODE_302 = 302;
    public static final int CODE_410 = 410;
    public static final int CODE_303 = 303;
    /**
     * CODE_500_2 holds the same value as CODE_500, so the two compare equal with ==, and one
     * switch cannot use both as case labels without a duplicate-label compile error.
     */
    public static final int CODE_500_2 = 500;
    public static final int CODE_521 = 521;
    public static final int CODE_324 = 324;
    public static final int CODE_381 = 381;
    public static final int CODE_334 = 334;
    public static final int CODE_382 = 382;
    public static final int CODE_336 = 336;
    public static final int CODE_580 = 580;
    /**
     * From here on, the lines alternate between a three-digit code and a four-digit one, ending
     * with two negative codes.
     */
    public static final int CODE_1311 = 1311;
    public static final int CODE_392 = 392;
    public static final int CODE_1320 = 1320;
    public static final int CODE_396 = 396;
    public static final int CODE_1322 = 1322;
    public static final int CODE_397 = 397;
    public static final int CODE_1321 = 1321;
    public static final int CODE_398 = 398;
    public static final int CODE_1323 = 1323;
    public static final int CODE_586 = 586;
    public static final int CODE_1324 = 1324;
    public static final int CODE_389 = 389;
    public static final int CODE_1325 = 1325;
    public static final int CODE_387 = 387;
    public static final int CODE_1332 = 1332;
    public static final int CODE_388 = 388;
    public static final int CODE_1335 = 1335;
    public static final int CODE_581 = 581;
    public static final int CODE_1336 = 1336;
    public static final int CODE_310 = 310;
    public static final int CODE_1500 = 1500;
    public static final int CODE_311 = 311;
    public static final int CODE_1501 = 1501;
    public static final int CODE_312 = 312;
    public static final int CODE_1502 = 1502;
    public static final int CODE_320 = 320;
    public static final int CODE_1510 = 1510;
    public static final int CODE_322 = 322;
    public static final int CODE_1512 = 1512;
    public static final int CODE_321 = 321;
    public static final int CODE_1513 = 1513;
    public static final int CODE_329 = 329;
    public static final int CODE_1520 = 1520;
    /**
     * CODE_383_2 repeats the value 383 of CODE_383, so the same switch-label limit applies.
     */
    public static final int CODE_383_2 = 383;
    /**
     * Negative values sit apart from all other codes, so a test such as code < 0 picks out only
     * CODE_MINUS_1001 and CODE_MINUS_1002.
     */
    public static final int CODE_MINUS_1001 = -1001;
    public static final int CODE_384 = 384;
    public static final int CODE_MINUS_1002 = -1002;
}
