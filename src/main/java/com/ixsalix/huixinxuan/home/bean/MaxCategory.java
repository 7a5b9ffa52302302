package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/**
 * A tab of the home product pager. type 1 is the "推荐" tab with every goods, types 2 and 3 show
 * the goods of the category id.
 */
public class MaxCategory implements Serializable {

    private String id;
    private String name;
    private int type;

    /**
     * Leaves id null. Only type 1 can work without an id, since the other types fetch goods by
     * category id.
     */
    public MaxCategory(String name, int type) {
        this(null, name, type);
    }

    public MaxCategory(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
