/*
 * Draws the list dividers itself so that the final adapter item gets neither a divider nor the
 * space for one. getItemOffsets reserves space the way the superclass does, except for the last
 * item. onDraw paints each divider inside that reserved space, at the bottom edge for vertical
 * lists or the right edge for horizontal ones. Both methods use isLast, which compares the adapter
 * position with the current item count.
 */
package com.ixletia.headquarters.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** A DividerItemDecoration that draws no divider after the last item. */
public class NoLastDecoration extends DividerItemDecoration {

    /**
     * A private copy of the orientation, used to choose the drawing branch.
     */
    private final int orientation;
    /**
     * Reused on every draw to avoid allocating during onDraw.
     */
    private final Rect bounds = new Rect();

    public NoLastDecoration(Context context, int orientation) {
        super(context, orientation);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = getDrawable();
        // With no divider drawable or no layout manager, nothing is drawn.
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation keeps dividers moving with items that are being animated.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The divider fills the last intrinsic-height pixels of the child's decorated
                // bounds, inside the padding, which is the gap reserved by the superclass offsets.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // No gap is reserved for the last item, which matches onDraw skipping it.
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    private static boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        // With three items, only adapter position 2 counts as last.
        return parent.getChildAdapterPosition(child) == state.getItemCount() - 1;
    }
}
