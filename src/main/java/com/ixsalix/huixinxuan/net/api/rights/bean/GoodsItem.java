/*
 * A read-only model filled by parsing. It gives the id, icon, topic, title, subhead and link of
 * one rights goods or grid cell, and has no logic of its own.
 */
package com.ixsalix.huixinxuan.net.api.rights.bean;

/**
 * A rights goods, or a cell of the rights grid.
 */
public class GoodsItem {

    private String id;
    private String icon;
    private String topic;
    private String title;
    private String subhead;
    private String link;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getLink() {
        return link;
    }
}
