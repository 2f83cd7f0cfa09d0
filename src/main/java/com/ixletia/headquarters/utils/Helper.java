package com.ixletia.headquarters.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Random;

public final class Helper {

    private static final Random RANDOM = new Random();
    private static final String[] BUSINESS_NAMES = {"堂食", "外卖", "自提", "扫码点餐"};

    private Helper() {
    }

    /** A SQL string literal: quotes around the text, inner quotes doubled; "null" for null. */
    public static String conventStringFiled(String value) {
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    public static String getStringRes(Context context, int resId) {
        return context.getString(resId);
    }

    /** A random 4-digit code. */
    public static int getRandomCheckCode() {
        return 1000 + RANDOM.nextInt(9000);
    }

    /** The key left-padded with zeros to {@code len} digits. */
    public static String getTmId(int key, int len) {
        return String.format("%0" + len + "d", key);
    }

    /**
     * by4 holds one '1'/'0' flag per business in the order 堂食, 外卖, 自提, 扫码点餐; other characters
     * (such as commas) are skipped, so "1,0,1,0" and "1010" both give "堂食 自提".
     */
    public static String getSupportText(String by4) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (int i = 0; by4 != null && i < by4.length() && index < BUSINESS_NAMES.length; i++) {
            char c = by4.charAt(i);
            if (c != '0' && c != '1') {
                continue;
            }
            if (c == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(BUSINESS_NAMES[index]);
            }
            index++;
        }
        return sb.toString();
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static boolean stringToBoolean(String value) {
        return value != null && "1".equals(value.trim());
    }

    public static String booleanToString(boolean value) {
        return value ? "1" : "0";
    }
}
