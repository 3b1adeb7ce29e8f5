/*
 * Holds several lists read together: slideshow items, anjia items, topics, news and areas, plus
 * messageNum kept as a string. Only slideshowObjs has accessors; the other fields are read and
 * written directly as public fields.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.List;

/**
 * 首页相关数据
 */

public class IndexDataBean {

    public List<SlideShowObjs> slideshowObjs;
    public List<AnjiaObjs> anjiaObjs;
    public String messageNum;
    public List<TopicDatas> topicDatas;
    public List <News>  news;
    public List <AreaList>  areaList;

    public List<SlideShowObjs> getSlideshowObjs() {
        return slideshowObjs;
    }

    public void setSlideshowObjs(List<SlideShowObjs> slideshowObjs) {
        this.slideshowObjs = slideshowObjs;
    }

    /**
     * Non-static inner class, so building one directly in Java needs an IndexDataBean instance;
     * counts here are ints, while dates stay strings.
     */
    public class TopicDatas {
        public String id;
        public String topicTitle;

        public String categoryName;
        public String contentText;
        public int goodSum;
        public String creatorFullName;
        public String creatorImgSrc;
        public String createdDate;
        public int clickSum;
        public int sortOrder;
        public boolean hasGood;
        public int creamLevel;
        public int commentSum;
        public String url;

    }

    /**
     * Also a non-static inner class; dates and ids stay strings, and isComfrim is the only
     * boolean.
     */
    public class News{
        public String title;
        public String validDateFrom;
        public String validDateTo;
        public String content;
        public String detailUrl;
        public String noticeId;
        public String lastTime;
        public boolean isComfrim;
    }
}
