// Renamed androidx.annotation.CallSuper: a plain annotation type
package e;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface CallSuper {}
