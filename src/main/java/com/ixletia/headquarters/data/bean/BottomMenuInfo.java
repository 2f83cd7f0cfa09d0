/*
 * Immutable pair of a menu label and an int left icon. Both are fixed in the constructor and only
 * read afterwards.
 */
package com.ixletia.headquarters.data.bean;

public class BottomMenuInfo {
    private final String menuName;
    private final int leftIcon;

    public BottomMenuInfo(String menuName, int leftIcon) {
        this.menuName = menuName;
        this.leftIcon = leftIcon;
    }

    public String getMenuName() { return menuName; }
    public int getLeftIcon() { return leftIcon; }
}
