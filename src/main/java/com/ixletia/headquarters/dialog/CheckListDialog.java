/*
 * Lists items as CheckBoxes inside llItems and returns the checked ones when sure is tapped.
 * Subclasses say how an item is labelled (name) and how it is matched (code). show rebuilds the
 * boxes each time, and the sure handler maps CheckBox positions back to items through the list
 * kept from that call. Neither button dismisses the dialog here, so the listener has to do that.
 */
package com.ixletia.headquarters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixletia.headquarters.R;

import java.util.*;

/** Several choices as CheckBoxes; an item starts checked when a selected one has its code. */
public abstract class CheckListDialog<T> extends Dialog {

    private final LinearLayout llItems;
    /**
     * Items from the latest show call, in the same order as the CheckBox children of llItems; the
     * sure handler depends on that order.
     */
    private List<T> all = new ArrayList<>();

    protected CheckListDialog(Context context, Listener<T> listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_list);
        llItems = findViewById(R.id.llItems);
        findViewById(R.id.btnCancel).setOnClickListener(v -> listener.onCancel());
        findViewById(R.id.btnSure).setOnClickListener(v -> {
            List<T> list = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                // Child i is taken to be the box built for all.get(i), which holds because show
                // adds exactly one box per item, in order.
                if (((CheckBox) llItems.getChildAt(i)).isChecked()) {
                    list.add(all.get(i));
                }
            }
            listener.onSure(list);
        });
    }

    protected abstract String name(T item);

    protected abstract String code(T item);

    /**
     * Old boxes are removed first, so calling show again replaces the items instead of appending
     * to them.
     */
    public void show(List<T> all, List<T> selected) {
        this.all = all;
        llItems.removeAllViews();
        for (T item : all) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(name(item));
            for (T chosen : selected) {
                // ORs over every selected entry, so a later non-matching entry cannot uncheck an
                // earlier match. Objects.equals treats two null codes as a match.
                checkBox.setChecked(checkBox.isChecked() || Objects.equals(code(chosen), code(item)));
            }
            llItems.addView(checkBox);
        }
        show();
    }

    public interface Listener<T> {
        void onCancel();

        void onSure(List<T> list);
    }
}
