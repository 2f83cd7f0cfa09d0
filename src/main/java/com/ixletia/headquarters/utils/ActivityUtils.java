/*
 * Small static helpers for Android UI objects: showing or hiding a dialog from a Boolean, adding a
 * fragment to a container, and dismissing a popup window only while it is showing.
 */
package com.ixletia.headquarters.utils;

import android.app.Dialog;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Shows the dialog for TRUE, hides it otherwise; null dialogs are ignored. */
    public static void displayDialog(Dialog dialog, Boolean show) {
        if (dialog == null) {
            return;
        }
        if (Boolean.TRUE.equals(show)) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Adds the fragment on top of what the container holds. */
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack) {
        // The class's simple name is both the fragment tag and the back-stack name, so two
        // fragments of one class share a tag.
        FragmentTransaction transaction = manager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // Commits even after the host has saved its state; the change may then be lost if that
        // state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void closePopWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
