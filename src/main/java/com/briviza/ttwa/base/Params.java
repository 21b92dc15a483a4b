/*
 * Collects request parameters in insertion order under string keys, with a url field, and exposes
 * them through getParam. getParam converts the map using a context captured once at construction.
 */
package com.briviza.ttwa.base;

import android.content.Context;

import com.briviza.ttwa.MyApplication;
import com.briviza.ttwa.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Params<V> {
    /**
     * A repeated key replaces the earlier value but keeps its first position, as LinkedHashMap
     * does.
     */
    public Map<String, V> value = new LinkedHashMap<>();
    public String url = "";
    private final Context context;

    public Params() {
        this.context = MyApplication.getContext();
    }

    public Params<V> add(String key, V value) {
        this.value.put(key, value);
        return this;
    }

    /**
     * Hands the context and the whole map to StringUtils.getAesEncodeStr and returns that call's
     * result.
     */
    public Map<String, String> getParam() {
        return StringUtils.getAesEncodeStr(context, this.value);
    }

}
