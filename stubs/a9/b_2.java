// Renamed CalendarView Calendar: one day with its optional mark (T/L/F = set year/month/day, N/M = set mark colour/text,
// o/p = mark text/colour, i = day, s = time in millis; toString is yyyyMMdd, the key of scheme maps)
package a9;

public class b_2 {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public void T(int year) {
        this.year = year;
    }

    public void L(int month) {
        this.month = month;
    }

    public void F(int day) {
        this.day = day;
    }

    public void N(int color) {
        this.schemeColor = color;
    }

    public void M(String scheme) {
        this.scheme = scheme;
    }

    public String o() {
        return scheme;
    }

    public int p() {
        return schemeColor;
    }

    public int i() {
        return day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** The start of the day, in the default time zone. */
    public long s() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }
}
