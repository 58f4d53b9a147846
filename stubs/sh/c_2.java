// Stand-in for an outside UI library's theme switch (not served; only AppUtils.setDarkMode calls it): it keeps the theme chosen.
package sh;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** The theme last chosen: "dark", or the name given to D. */
    public String theme = "white";

    public static c_2 r() {
        return INSTANCE;
    }

    /** Switches to the dark theme. */
    public void H() {
        theme = "dark";
    }

    /** Switches to the named theme. */
    public void D(String name, int unused) {
        theme = name;
    }
}
