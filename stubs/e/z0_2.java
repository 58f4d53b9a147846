// Renamed androidx.annotation.RequiresPermission: a plain annotation type
package e;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface z0_2 {
    String value() default "";
}
