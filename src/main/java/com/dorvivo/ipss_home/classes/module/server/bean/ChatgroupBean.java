/*
 * Holds a nearby-circles reply: gcount is the count as sent and glist the circles, each with id,
 * name, description, icon and member count. Nothing here sets the fields; getGlist returns the
 * held list itself, null while unset.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

import java.util.ArrayList;

/**
 * 附近的圈子: the circle count and the circles.
 */
public class ChatgroupBean {

    public int gcount;
    private ArrayList<ChatgroupList> glist;

    public ArrayList<ChatgroupList> getGlist() {
        return glist;
    }

    public static class ChatgroupList {

        private String id;
        private String name;
        private String description;
        private String icon;
        private int memberCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
