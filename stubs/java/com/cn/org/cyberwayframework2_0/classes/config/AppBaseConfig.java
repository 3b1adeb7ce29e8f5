/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.config;

public class AppBaseConfig {

    public enum Method {
        GET, POST, UPLOAD
    }
}
