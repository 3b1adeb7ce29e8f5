/*
 * Groups communities by letter for an indexed list; each group holds its letter and the
 * communities filed under it.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import java.util.List;

/**
 * A letter group of the community list: idx is the letter, list its communities.
 */
public class PinyinCommunityBean {

    private String idx;
    /**
     * Null unless the reply fills it.
     */
    private List<CommunityBeanList> list;

    public String getIdx() {
        return idx;
    }

    public List<CommunityBeanList> getList() {
        return list;
    }

    /**
     * One community within a letter group: its id, name, address and logo image address, all held
     * as text.
     */
    public static class CommunityBeanList {

        private String id;
        private String name;
        private String address;
        private String logoImageURL;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoImageURL() {
            return logoImageURL;
        }
    }
}
