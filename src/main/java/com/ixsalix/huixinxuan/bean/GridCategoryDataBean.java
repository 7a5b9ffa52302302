/*
 * Holds one grid tile's values, set once in the constructor; only icon, title and link can be read
 * back.
 */
package com.ixsalix.huixinxuan.bean;

/**
 * One cell of the rights grid on the Mine tab.
 */
public class GridCategoryDataBean {

    private String id;
    private String icon;
    private String topic;
    private String title;
    private String subhead;
    private String link;

    /**
     * HomeRecCategoryFragment also builds these from home categories, passing null for id, topic
     * and subhead.
     */
    public GridCategoryDataBean(String id, String icon, String topic, String title, String subhead, String link) {
        this.id = id;
        this.icon = icon;
        this.topic = topic;
        this.title = title;
        this.subhead = subhead;
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
