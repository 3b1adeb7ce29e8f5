/*
 * Carries the shop home-page payload, where the mall page's setGoodData reads only
 * getSlideshowObjs. It turns each slide's image path into a banner URL and its content link into
 * that banner's click target. The other fields and nested types are plain public data.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

import com.dorvivo.ipss_home.classes.module.main.bean.IndexDataBean;
import com.dorvivo.ipss_home.classes.module.main.bean.SlideShowObjs;

import java.util.List;

public class IndexBeans {

    /**
     * May be null; setGoodData skips the banner entirely in that case.
     */
    private List<SlideShowObjs> slideshowObjs;

    public List<SlideShowObjs> getSlideshowObjs() {
        return this.slideshowObjs;
    }

    public void setSlideshowObjs(List<SlideShowObjs> slideshowObjs) {
        this.slideshowObjs = slideshowObjs;
    }




    /**
     * Separate list of image URL strings; setGoodData builds its banner URLs from slideshowObjs
     * instead of reading this.
     */
    private List<String> slideshowImgsUrl;

    public List<String> getSlideshowImgsUrl() {
        return this.slideshowImgsUrl;
    }

    public void setSlideshowImgsUrl(List<String> slideshowImgsUrl) {
        this.slideshowImgsUrl = slideshowImgsUrl;
    }





    /**
     * A non-static inner class, so an instance can only be created through an enclosing IndexBeans
     * object.
     */
    public class News {
        public String lastTime;

        public String content;

        public String noticeId;

        public String title;

        public String detailUrl;

        public boolean isComfrim;
    }

    /**
     * Typed with IndexDataBean's nested TopicDatas class, not the TopicDatas class declared just
     * below.
     */
    public List<IndexDataBean.TopicDatas> topicDatas;
    public class TopicDatas{
        public int creamLevel;

        public int goodSum;

        public String creatorImgSrc;

        public String id;

        public String createdDate;

        public int commentSum;

        public String contentText;

        public int clickSum;

        public int sortOrder;

        public String topicTitle;

        public String url;

        public String categoryName;

        public String creatorFullName;

        public boolean hasGood;
    }
    /**
     * Typed with IndexDataBean's nested News class, not the News class declared in this file.
     */
    public IndexDataBean.News news;
}
