package com.ixletia.headquarters.interfaces.impl;

import android.view.View;
import android.widget.TextView;

import com.ixletia.headquarters.interfaces.IPickListen;
import com.ixletia.headquarters.utils.DateUtils;

import java.util.Date;

/**
 * Default listener that only acts on time and date results; every other callback does nothing
 * until overridden.
 */
public class PickListenImpl implements IPickListen {
  @Override
  public void onInit() {

  }

  @Override
  public void onTimeSure(Date path, View v) {
    String time = DateUtils.getDateFormat(path, DateUtils.HHMM);
    // Views that are not TextViews are left untouched; text and tag both receive the same
    // formatted string.
    if (v instanceof TextView) {
      TextView tv = (TextView) v;
      tv.setText(time);
      tv.setTag(time);
    }
  }

  @Override
  public void onDateSure(Date path, View v) {
    String date = DateUtils.getDateFormat(path, DateUtils.YYYYMMDD);
    if (v instanceof TextView) {
      TextView tv = (TextView) v;
      tv.setText(date);
      tv.setTag(date);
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
