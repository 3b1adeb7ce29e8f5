/*
 * Fixed int ids that its comments call CaseIDs: nine run from 1000 to 1008, then release-pass list
 * and detail take 1009 and 10010. All eleven values are distinct compile-time constants, so they
 * can label cases in one switch and are copied into callers at compile time; after changing a
 * value, rebuild every class that uses it.
 */
package com.dorvivo.ipss_home.config;

public class ID {
    /**
     * ~4d进去具体楼栋页面CaseID
     */
    public static final int ID_GET_FIST = 1000;
    /**
     * ~4d进去保修认证CaseID
     */
    public static final int ID_GET_SEC = 1001;
    /**
     * ~4d进去车辆管理CaseID
     */
    public static final int ID_GET_THIRD = 1002;
    /**
     * ~4d进去业主认证CaseID
     */
    public static final int ID_GET_FORTH = 1003;
    /**
     * ~4d进去装修申请CaseID
     */
    public static final int ID_GET_FIVE = 1004;
    /**
     * ~4d进去投诉建议CaseID
     */
    public static final int ID_GET_SIX = 1005;
    /**
     * ~4d进去呼叫管家CaseID
     */
    public static final int ID_GET_SENVEN = 1006;
    /**
     * ~4d进去账单与收费CaseID
     */
    public static final int ID_GET_EIGHT = 1007;
    /**
     * ~4d进去物业缴费CaseID
     */
    public static final int ID_GET_NIGHT = 1008;

    /**
     * 放行证List
     */
    public static final int ID_RELEASEPASS_LIST   = 1009;
    /**
     * 放行证detail
     */
    public static final int ID_RELEASEPASS_DETAIL = 10010;
}
