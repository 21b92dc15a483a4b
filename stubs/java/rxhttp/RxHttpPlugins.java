// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp;

import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Process-wide RxHttp set-up: the OkHttp client, the base URL of relative urls, common headers. */
public final class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private OkHttpClient client;
    private HttpUrl baseUrl;
    private Supplier<Map<String, String>> commonHeaders = Collections::emptyMap;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient client) {
        INSTANCE.client = client;
        return INSTANCE;
    }

    /** Relative urls such as "app/user/info" resolve against this one (keep its trailing slash). */
    public RxHttpPlugins setBaseUrl(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
        return this;
    }

    /** Asked once per request; null values are skipped. */
    public RxHttpPlugins setCommonHeaders(Supplier<Map<String, String>> headers) {
        this.commonHeaders = headers;
        return this;
    }

    /** Cancels every queued or running request whose tag equals the given one. */
    public static void cancelAll(Object tag) {
        if (tag == null) return;
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.client == null) INSTANCE.client = new OkHttpClient();
        return INSTANCE.client;
    }

    static HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) return absolute;
        HttpUrl resolved = INSTANCE.baseUrl == null ? null : INSTANCE.baseUrl.resolve(url);
        if (resolved == null) throw new IllegalArgumentException("no base url for relative url " + url);
        return resolved;
    }

    static Map<String, String> commonHeaders() {
        Map<String, String> headers = INSTANCE.commonHeaders.get();
        return headers == null ? Collections.emptyMap() : headers;
    }
}
