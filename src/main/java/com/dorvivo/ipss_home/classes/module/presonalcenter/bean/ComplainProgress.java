package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * One step of a complaint or praise's handling.
 */
public class ComplainProgress {

    public String operaContent;//处理内容
    public String workReport;//原因
    public String workEndTime;
}
