/*
 * Adds a tap-to-clear icon on the right-hand side of the field. Every text change calls
 * updateClearIcon, which shows the icon only while there is text. onTouchEvent treats a finger
 * lifted over the icon's area as a clear. The icon is loaded once in the constructor and is needed
 * before any of this can work.
 */
package com.ixletia.headquarters.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ixletia.headquarters.R;

/** An EditText that shows a clear icon on the right while it has text; tapping the icon clears it. */
public class EditText_Clear extends AppCompatEditText {

    /**
     * Null when the drawable cannot be loaded. In that case the icon never appears.
     */
    private Drawable clearIcon;

    public EditText_Clear(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        if (clearIcon != null) {
            // setCompoundDrawables needs explicit bounds; without them the icon would have zero
            // size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // Shows the icon straight away for text set from XML attributes.
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables is the right one. It is null while the field is empty.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // Clearing fires onTextChanged, which removes the icon again. The event is consumed so
            // it does not also move the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // onTextChanged also runs from the super constructor, before clearIcon is set
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed through unchanged.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }
}
