/*
 * Immutable title entry: a name with left and right drawables, each final and stored exactly as
 * passed, so a null drawable stays null and callers must check for it.
 */
package com.ixletia.headquarters.data.bean;

import android.graphics.drawable.Drawable;

public class TitleInfo {
    private final String name;
    private final Drawable leftDrawable;
    private final Drawable rightDrawable;

    public TitleInfo(String name, Drawable leftDrawable, Drawable rightDrawable) {
        this.name = name;
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
    }

    public String getName() { return name; }
    public Drawable getLeftDrawable() { return leftDrawable; }
    public Drawable getRightDrawable() { return rightDrawable; }
}
