package com.jalnoren.plugin.parentcenter.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions of the parent center (stored user, ad counts).
 */
public class JsonUtils {
    /**
     * A single shared Gson serves every call, since a Gson instance can be used from several
     * threads.
     */
    private static final Gson gson = new Gson();

    /**
     * The result is returned as Object and the caller casts it to the type it passed in.
     */
    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
