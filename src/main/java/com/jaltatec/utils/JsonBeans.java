/*
 * Parses a JSON array string into a list with a new Gson, using the TypeToken to keep the element
 * type that erasure would lose.
 */
package com.jaltatec.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 数组转实体列表（Gson）。
 */
public class JsonBeans {

    public static <T> List<T> getJsonList(String json, TypeToken<List<T>> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }
}
