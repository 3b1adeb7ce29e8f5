/*
 * Holds one community notice with its id, title, content, last time and detail URL. It has no
 * setters or constructor, so its fields stay null unless they are filled by reflection, as a JSON
 * parser does.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 小区公告: one notice of the community.
 */
public class CommunityAnBean implements imBean<List<CommunityAnBean>> {

    private String noticeId;
    private String title;
    private String content;
    private String lastTime;
    private String detailUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
