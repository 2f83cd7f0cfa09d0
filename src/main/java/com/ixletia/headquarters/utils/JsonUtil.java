package com.ixletia.headquarters.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The SQL as a JSON string literal, the form RestDB takes in its {@code data} parameter. */
    public static String strToJson(String sql) {
        return GSON.toJson(sql);
    }
}
