package com.ixletia.headquarters.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/** Lays its children out in rows of android:columnCount, wrapping onto new lines. */
public class AutoLinearLayout extends GridLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
