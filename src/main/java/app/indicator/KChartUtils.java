package app.indicator;

import android.graphics.Color;

import com.github.tifezh.kchartlib.chart.KChartView;

/**
 * Colours of the k-line chart views for the day or night theme (the "DarkMode" setting): labels
 * light on the night background, dark on the day one.
 */
public class KChartUtils {
    public static final int DAY_TEXT = Color.parseColor("#FF5C6373");
    public static final int NIGHT_TEXT = Color.parseColor("#FFA3A9B8");

    public static void applyTheme(KChartView chartView, boolean darkMode) {
        chartView.setTextColor(darkMode ? NIGHT_TEXT : DAY_TEXT);
    }

    public static void setDarkMode(KChartView chartView, boolean darkMode) {
        applyTheme(chartView, darkMode);
    }

    public static void applyDarkMode(KChartView chartView, boolean darkMode) {
        applyTheme(chartView, darkMode);
    }
}
