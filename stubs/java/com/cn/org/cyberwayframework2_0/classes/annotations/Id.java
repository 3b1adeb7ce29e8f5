/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a view field: the view id to inject. On a presenter's url field: the request id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    int value();
}
