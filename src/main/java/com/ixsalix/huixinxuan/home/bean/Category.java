/*
 * Holds one home tile's title, icon, id and link, fixed at construction. It is Serializable so
 * that HomeRecCategoryFragment can pass a list of them through fragment arguments.
 */
package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/**
 * A district tile of the home tab.
 */
public class Category implements Serializable {

    private String title;
    private String icon;
    private String id;
    private String link;

    /**
     * The argument order is title, icon, id, link; all four are Strings, so a swap still compiles.
     */
    public Category(String title, String icon, String id, String link) {
        this.title = title;
        this.icon = icon;
        this.id = id;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
