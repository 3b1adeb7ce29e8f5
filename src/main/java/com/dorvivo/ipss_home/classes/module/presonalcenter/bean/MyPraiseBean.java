/*
 * Praise list item with public string fields. getStatusName maps the status code to a label and
 * ignores the private statusName field.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

public class MyPraiseBean implements imBean<List<MyPraiseBean>> {

    public String createTime;
    public String channel;
    public String contentText;
    public String praiseId;
    public String status;
    public String houseName;

    /**
     * "0" gives 待受理, "2" 处理中, "3" 待回访 and "4" 已回访; any other code, "1" included, returns an empty
     * string. A null status throws NullPointerException.
     */
    public String getStatusName(){
        String statusName = "";
        switch (status){
            case "0":
                statusName = "待受理";
                break;
            case "2":
                statusName = "处理中";
                break;
            case "3":
                statusName = "待回访";
                break;
            case "4":
                statusName= "已回访";
                break;

        }
        return statusName;
    }

    /**
     * Private and never read by getStatusName; the label is always computed from status.
     */
    private String statusName;

}
