// Renamed androidx.annotation.NonNull: a plain annotation type
package ih;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface d_2 {}
