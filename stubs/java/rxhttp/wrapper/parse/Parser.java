// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

/** Turns an OkHttp response into a value; the caller closes the response. */
public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
