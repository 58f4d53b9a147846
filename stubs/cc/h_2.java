// Renamed dagger.Module: marks a class that contributes bindings.
package cc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface h_2 {
    Class<?>[] includes() default {};

    Class<?>[] subcomponents() default {};
}
