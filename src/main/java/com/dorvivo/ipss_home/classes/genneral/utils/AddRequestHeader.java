package com.dorvivo.ipss_home.classes.genneral.utils;

import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;

/** Adds the logged-in user's token to a request, as the raw OkHttp calls do. */
public class AddRequestHeader {

    public static void addHeaderParamer(Parameter parameter) {
        String token = SharedPrefrenceUtil.getToken();
        if (!StringUtil.isEmpty(token)) {
            parameter.addHeadParameter("Access-Token", token);
        }
    }
}
