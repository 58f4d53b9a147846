// Renamed k-chart lib date formatter: dates as "MM/dd"
package formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayFormatter implements base.DateFormatter {
    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
    }
}
