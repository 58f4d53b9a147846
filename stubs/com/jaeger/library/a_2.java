// Renamed StatusBarUtil: hands on to the com.jaeger.library.StatusBarUtil stand-in
package com.jaeger.library;

public final class a_2 extends StatusBarUtil {
    private a_2() {}
}
