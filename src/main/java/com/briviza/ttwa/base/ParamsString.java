/*
 * Narrows Params to String values and adds accessors for url and a way to empty the map.
 */
package com.briviza.ttwa.base;

/**
 * 仅为上传字符串参数
 */
public class ParamsString extends Params<String> {
    public ParamsString() {
        super();
    }

    /**
     * The covariant return type keeps chained add calls typed as ParamsString.
     */
    @Override
    public ParamsString add(String key, String value) {
        this.value.put(key, value);
        return this;
    }

    public ParamsString(String url) {
        super();
        this.url = url;
    }

    /**
     * Removes every parameter but leaves url unchanged.
     */
    public void clear() {
        this.value.clear();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
