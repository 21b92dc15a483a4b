// Stand-in for XUpdate (not served by any registry here): only the members this app calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Global update settings, set once in the Application:
 * {@code XUpdate.get().isGet(false).param(k, v).setIUpdateHttpService(s).setIUpdateParser(p).init(app)};
 * then {@code XUpdate.newBuild(ctx).updateUrl(url).update()} checks for an update.
 */
public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    Application app;
    boolean isGet;
    final Map<String, Object> params = new TreeMap<>();
    IUpdateHttpService httpService;
    IUpdateParser parser;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    /** true: the update URL is asked with GET; false (default): with POST. */
    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    /** A parameter sent with every update request. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser parser) {
        this.parser = parser;
        return this;
    }

    public void init(Application application) {
        app = application;
    }
}
