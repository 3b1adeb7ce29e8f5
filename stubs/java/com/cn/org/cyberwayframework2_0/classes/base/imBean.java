/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.base;

/** Marks a bean that a reply is parsed into; T is the shape the reply carries. */
public interface imBean<T> {
}
