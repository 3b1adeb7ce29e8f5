/*
 * Extends AppBaseConfig with reassignable https and http server bases and a compile-time false
 * isSaas flag.
 */
package com.dorvivo.ipss_home.config;

import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;

public class AppConfig extends AppBaseConfig {

    public static String baseURL = "https://app-service.example";
    public static String baseHURL = "http://app-service.example";

    public static final boolean isSaas=false;

}
