/*
 * Holds the data for one navigation drawer row: a title plus either header status, or a counter,
 * an optional icon resource, an optional tag colour and a fragment. Fields that a constructor does
 * not set keep their defaults.
 */
package com.apps.drawer;

import android.support.v4.app.Fragment;

public class DrawerItem {

    private int itemId = 0;
    private String title = "";
    private int counter = 0;
    private boolean header = false;
    /**
     * 0 means no icon; the adapter only sets an image when this is non-zero.
     */
    private int iconResId = 0;
    /**
     * A colour string for Color.parseColor, such as "#FF0000"; null hides the tag strip.
     */
    private String tagColor = null;
    private Fragment fragment = null;

    public DrawerItem(int id, String title, Fragment fragment, int counter,
            int iconResId, String tagColor) {
        this.itemId = id;
        this.title = title;
        this.counter = counter;
        this.iconResId = iconResId;
        this.fragment = fragment;
        this.tagColor = tagColor;
    }

    public DrawerItem(int id, String title, Fragment fragment, int counter,
            String tagColor) {
        this.itemId = id;
        this.title = title;
        this.counter = counter;
        this.tagColor = tagColor;
        this.fragment = fragment;
    }

    public DrawerItem(int id, String title, Fragment fragment, int counter) {
        this.itemId = id;
        this.title = title;
        this.counter = counter;
        this.fragment = fragment;
    }

    /**
     * Header rows keep counter 0, no icon, no tag and a null fragment; the adapter gives them the
     * header layout and skips counter, icon and tag.
     */
    public DrawerItem(int id, String title, boolean header) {
        this.itemId = id;
        this.title = title;
        this.header = header;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCounter() {
        return this.counter;
    }

    public boolean isHeader() {
        return this.header;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getTagColor() {
        return this.tagColor;
    }

}
