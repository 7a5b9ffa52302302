package com.ixsalix.huixinxuan.rights.bean;

/**
 * One entry of the rights menu; exactly one entry is selected at a time.
 */
public class LeftMenuDataBean {

    private String id;
    private String title;
    private boolean selected;

    public LeftMenuDataBean(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing here clears the other entries, so callers deselect the old entry to keep only one
     * selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
