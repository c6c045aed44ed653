package com.zaaach.toprightmenu;

/**
 * Stand-in for TopRightMenu's com.zaaach.toprightmenu.MenuItem (the library is not served): one row
 * of the menu, an icon and a text.
 */
public class MenuItem {
    private final int mIcon;
    private final String mText;

    /**
     * @param icon drawable resource id, 0 for none
     */
    public MenuItem(int icon, String text) {
        mIcon = icon;
        mText = text;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getText() {
        return mText;
    }
}
