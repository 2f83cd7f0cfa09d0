/*
 * Shows list and date dialogs and reports the user's choice through IPickListen.
 */
package com.ixletia.headquarters.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import com.ixletia.headquarters.interfaces.IPickListen;

import java.util.*;

public final class PickViewUtil {

    private PickViewUtil() {
    }

    public static void showStatePicker(View view, List<String> list, IPickListen listen) {
        // Only the tapped index reaches onStateSure. The other two arguments are always 0.
        new AlertDialog.Builder(view.getContext())
                .setItems(list.toArray(new String[0]), (dialog, which) -> listen.onStateSure(which, 0, 0))
                .show();
    }

    public static void showDatePicker(View view, IPickListen listen, String title, Date date) {
        // The calendar starts at the given date and is reused by the callback. The picked day
        // therefore keeps that date's time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DatePickerDialog dialog = new DatePickerDialog(view.getContext(), (picker, year, month, day) -> {
            // DatePickerDialog months are zero-based, the same as Calendar, so they pass through
            // unchanged.
            calendar.set(year, month, day);
            // The view is handed back so one listener can tell apart which field opened the
            // picker.
            listen.onDateSure(calendar.getTime(), view);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
