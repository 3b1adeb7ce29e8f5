/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The filters that turn the annotated request's reply into a ResponseBean or an ErrorBean. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Filter {
    Class<?>[] value();
}
