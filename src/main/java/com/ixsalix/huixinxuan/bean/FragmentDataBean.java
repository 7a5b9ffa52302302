/*
 * Holds one bottom tab's values, all set once in the constructor and never changed, as there are
 * no setters. BaseFragment.compareTo orders fragments by index, smaller first.
 */
package com.ixsalix.huixinxuan.bean;

/**
 * One bottom tab: its position, key, title and selector icon.
 */
public class FragmentDataBean {

    private int index;
    private String key;
    private String title;
    private int iconSelector;

    public FragmentDataBean(int index, String key, String title, int iconSelector) {
        this.index = index;
        this.key = key;
        this.title = title;
        this.iconSelector = iconSelector;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSelector() {
        return iconSelector;
    }
}
