// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.Parser;

/**
 * One request per subscription: executed on Schedulers.io() (or on the subscribing thread after
 * syncRequest()), parsed, emitted once; disposing cancels the OkHttp call.
 */
public class ObservableCall<T> extends Observable<T> {
    private final RxHttp http;
    private final Parser<T> parser;
    private final String downloadPath;
    private boolean sync;
    private Consumer<Progress> progressConsumer;

    ObservableCall(RxHttp http, Parser<T> parser, String downloadPath) {
        this.http = http;
        this.parser = parser;
        this.downloadPath = downloadPath;
    }

    public ObservableCall<T> syncRequest() {
        sync = true;
        return this;
    }

    /** Download progress, delivered on the main thread. */
    public Observable<T> onMainProgress(Consumer<Progress> progressConsumer) {
        this.progressConsumer = progressConsumer;
        return this;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable<T> source = Observable.create(emitter -> {
            try {
                Call call = http.newCall();
                emitter.setCancellable(call::cancel);
                T value;
                try (Response response = call.execute()) {
                    value = downloadPath != null ? download(response) : parser.onParse(response);
                }
                emitter.onNext(value);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        });
        (sync ? source : source.subscribeOn(Schedulers.io())).subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    private T download(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // A non-2xx status or a missing body makes this stub throw ParseException, with the
            // status code as its code; RxHttp itself reports an unsuccessful status with
            // HttpStatusCodeException.
            throw new ParseException(String.valueOf(response.code()), "HTTP " + response.code() + " " + response.message(), response);
        }
        File file = new File(downloadPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        boolean ok = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(new Progress(percent, total));
                }
            }
            ok = true;
        } finally {
            if (!ok) file.delete();
        }
        if (lastPercent != 100) postProgress(new Progress(100, total > 0 ? total : done));
        return (T) downloadPath;
    }

    private void postProgress(Progress progress) {
        Consumer<Progress> consumer = progressConsumer;
        if (consumer == null) return;
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            try {
                consumer.accept(progress);
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        });
    }
}
