// Renamed k-chart lib date formatter: dates as "yyyy/MM/dd"
package formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayDateFormatter implements base.DateFormatter {
    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }
}
