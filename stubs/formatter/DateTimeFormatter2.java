// Renamed k-chart lib date formatter: dates as "HH:mm"
package formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatter2 implements base.DateFormatter {
    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }
}
