/*
 * Picker callback that formats a confirmed time or date with DateUtils and writes the result into
 * the target view; the other four callbacks do nothing.
 */
package com.ixletia.headquarters.interfaces.impl;

import android.view.View;
import android.widget.TextView;

import com.ixletia.headquarters.interfaces.IPickListen;
import com.ixletia.headquarters.utils.DateUtils;

import java.util.Date;

public class PickListenImpl implements IPickListen {
  @Override
  public void onInit() {

  }

  @Override
  public void onTimeSure(Date time, View v) {
    // The view is left unchanged when it is not a TextView, including when v is null, since null
    // fails the instanceof test.
    String text = DateUtils.getDateFormat(time, DateUtils.HHMM);
    if (v instanceof TextView) {
      TextView tv = (TextView) v;
      tv.setText(text);
      // The tag carries the same formatted string as the shown text.
      tv.setTag(text);
    }
  }

  @Override
  public void onDateSure(Date date, View v) {
    // Same steps as onTimeSure, but with the YYYYMMDD pattern instead of HHMM.
    String text = DateUtils.getDateFormat(date, DateUtils.YYYYMMDD);
    if (v instanceof TextView) {
      TextView tv = (TextView) v;
      tv.setText(text);
      tv.setTag(text);
    }
  }

  @Override
  public void onStateSure(int option1, int option2, int options3) {

  }

  @Override
  public void onClose() {

  }

  @Override
  public void onCancle() {

  }
}
