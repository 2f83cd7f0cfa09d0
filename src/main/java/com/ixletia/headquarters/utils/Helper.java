package com.ixletia.headquarters.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Helper {

    private static final Random RANDOM = new Random();
    private static final String[] BUSINESS_NAMES = {"堂食", "外卖", "自提", "扫码点餐"};

    private Helper() {
    }

    //转义单引号,防止SQL注入
    public static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /** A SQL string literal: quotes around the text, inner quotes doubled; "null" for null. */
    public static String conventStringFiled(String value) {
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    /**
     * The statement with each %s filled from the bean's field named like the column: the insert's
     * column list, or each "column=%s". With emptyAsNull, empty text goes as SQL null.
     */
    public static String fillSql(String format, Object bean, boolean emptyAsNull) {
        List<String> columns = new ArrayList<>();
        if (format.startsWith("insert")) {
            columns.addAll(Arrays.asList(format.substring(format.indexOf('(') + 1, format.indexOf(')')).split(",")));
        } else {
            for (Matcher m = Pattern.compile("(\\w+) ?= ?%s").matcher(format); m.find(); ) {
                columns.add(m.group(1));
            }
        }
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            JsonElement value = json.get(columns.get(i).toLowerCase(Locale.ROOT));
            String text = value == null ? null : value.getAsString();
            values[i] = conventStringFiled(emptyAsNull && StringUtil.isNull(text) ? null : text);
        }
        return String.format(format, values);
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
