// Renamed AppCompat night-mode switch (only AppUtils.setDarkMode and ThemeModule call it): hands on to
// AppCompatDelegate.setDefaultNightMode, which recreates the open screens in the night or day resources.
package sh;

import androidx.appcompat.app.AppCompatDelegate;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 r() {
        return INSTANCE;
    }

    /** Switches to the dark theme. */
    public void H() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /** Switches to the named theme. */
    public void D(String name, int unused) {
        AppCompatDelegate.setDefaultNightMode("dark".equals(name) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
