/*
 * Callback contract for a picker: setup, confirmed time, date or three-option selection, close and
 * cancel.
 */
package com.ixletia.headquarters.interfaces;

import android.view.View;

import java.util.Date;

public interface IPickListen {
    void onInit();
    void onTimeSure(Date time, View v);
    void onDateSure(Date date, View v);
    void onStateSure(int option1, int option2, int options3);
    void onClose();
    void onCancle();
}
