// Renamed androidx.annotation.RequiresApi: a plain annotation type
package e;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface w0_2 {
    int value() default 1;
}
