// Renamed k-chart lib IDateTimeFormatter: turns a candle's date into its axis label
package base;

import java.util.Date;

public interface DateFormatter {
    String format(Date date);
}
