// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
// The toObservableResponse/ResponseList/ListBean methods are what RxHttp's generator makes from
// the app's base/ResponseParser and base/ResponseWrapParse.
package rxhttp;

import com.briviza.ttwa.base.ListBean;
import com.briviza.ttwa.base.ResponseParser;
import com.briviza.ttwa.base.ResponseWrapParse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.utils.ConverterKt;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * A request being built: GET (params go to the query), form POST or JSON POST (the body is the
 * JSON object of the params). Relative urls resolve against RxHttpPlugins' base URL, and
 * RxHttpPlugins' common headers go on every request.
 */
public class RxHttp {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final int GET = 0, FORM = 1, POST_JSON = 2;

    private final int kind;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private long connectTimeoutMillis = -1;
    private Object tag;

    private RxHttp(int kind, String url, Object... formatArgs) {
        this.kind = kind;
        this.url = formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
    }

    public static RxHttp get(String url, Object... formatArgs) {
        return new RxHttp(GET, url, formatArgs);
    }

    public static RxHttp postForm(String url, Object... formatArgs) {
        return new RxHttp(FORM, url, formatArgs);
    }

    public static RxHttp postJson(String url, Object... formatArgs) {
        return new RxHttp(POST_JSON, url, formatArgs);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        params.putAll(map);
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RxHttp connectTimeout(long millis) {
        connectTimeoutMillis = millis;
        return this;
    }

    public RxHttp tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <T> ObservableCall<T> toObservable(Class<T> type) {
        return new ObservableCall<>(this, response -> ConverterKt.<T>convert(response, type), null);
    }

    public ObservableCall<String> toObservableString() {
        return new ObservableCall<>(this, RxHttp::bodyString, null);
    }

    /** Saves the body to destPath and emits destPath. */
    public ObservableCall<String> toDownloadObservable(String destPath) {
        return new ObservableCall<>(this, null, destPath);
    }

    public <T> ObservableCall<T> toObservableResponse(Class<T> type) {
        return new ObservableCall<>(this, new ResponseParser<T>(type), null);
    }

    public <T> ObservableCall<List<T>> toObservableResponseList(Class<T> type) {
        Parser<List<T>> parser = new ResponseParser<>(new ParameterizedTypeImpl(List.class, type));
        return new ObservableCall<>(this, parser, null);
    }

    public <T> ObservableCall<ListBean<T>> toObservableListBean(Class<T> type) {
        return new ObservableCall<>(this, new ResponseWrapParse<T>(type), null);
    }

    Call newCall() {
        HttpUrl httpUrl = RxHttpPlugins.resolve(url);
        Request.Builder request = new Request.Builder();
        if (kind == GET) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            params.forEach((k, v) -> {
                if (v != null) query.addQueryParameter(k, v.toString());
            });
            request.url(query.build()).get();
        } else if (kind == FORM) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((k, v) -> {
                if (v != null) form.add(k, v.toString());
            });
            request.url(httpUrl).post(form.build());
        } else {
            request.url(httpUrl).post(RequestBody.create(GsonUtil.toJson(params), JSON));
        }
        RxHttpPlugins.commonHeaders().forEach((k, v) -> {
            if (v != null) request.header(k, v);
        });
        headers.forEach((k, v) -> {
            if (v != null) request.header(k, v);
        });
        if (tag != null) request.tag(tag);
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        if (connectTimeoutMillis >= 0) {
            client = client.newBuilder().connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(request.build());
    }

    private static String bodyString(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // A non-2xx status or a missing body makes this stub throw ParseException, with the
            // status code as its code; RxHttp itself reports an unsuccessful status with
            // HttpStatusCodeException.
            throw new ParseException(String.valueOf(response.code()), "HTTP " + response.code() + " " + response.message(), response);
        }
        return body.string();
    }
}
