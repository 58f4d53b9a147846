// Renamed androidx.annotation.ColorRes: a plain annotation type
package e;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ColorRes {}
