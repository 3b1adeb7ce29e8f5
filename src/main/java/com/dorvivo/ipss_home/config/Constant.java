/*
 * Reassignable static ints 0 to 4 name download states; WEIXIN_PAY_TYPE stays null until assigned.
 */
package com.dorvivo.ipss_home.config;

public class Constant {
	public static int DOWNLOAD_SUCCESS = 0;
	public static int DOWNLOAD_FAILD = 1;
	public static int DOWNLOAD_PAUSE = 2;
    public static int DOWNLOAD_PENDING = 3;
    public static int DOWNLOAD_RUNNING = 4;
    public static String WEIXIN_PAY_TYPE =null;

}
