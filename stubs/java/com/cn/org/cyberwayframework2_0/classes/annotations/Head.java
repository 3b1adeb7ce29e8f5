/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The title-bar layout placed above the @Layout content. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Head {
    int value();
}
