// Stand-in for AgentWeb's R (AgentWeb is not served): the one resource the callers name, mapped to the framework's white
package com.just.agentweb;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int white = android.R.color.white;
    }
}
