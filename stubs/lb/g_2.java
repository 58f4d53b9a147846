// Renamed Moshi @Json: hands on to com.squareup.moshi.Json's meaning (the JSON name of a field or enum constant)
package lb;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface g_2 {
    String name();
}
