/*
 * Empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.dorvivo.ipss_home.classes.module.main.view;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
