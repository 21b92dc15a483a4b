// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.function.Function;

/**
 * The Gson RxHttp parses with: numbers also come from strings ("" and "null" read as 0), and a
 * String field takes any primitive, or the JSON text of an object or array.
 */
public class GsonUtil {
    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(String.class, new StringAdapter())
            .registerTypeAdapter(Integer.class, number(Integer::valueOf, 0))
            .registerTypeAdapter(int.class, number(Integer::valueOf, 0))
            .registerTypeAdapter(Long.class, number(Long::valueOf, 0L))
            .registerTypeAdapter(long.class, number(Long::valueOf, 0L))
            .registerTypeAdapter(Float.class, number(Float::valueOf, 0f))
            .registerTypeAdapter(float.class, number(Float::valueOf, 0f))
            .registerTypeAdapter(Double.class, number(Double::valueOf, 0d))
            .registerTypeAdapter(double.class, number(Double::valueOf, 0d))
            .create();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    private static <N extends Number> TypeAdapter<N> number(Function<String, N> parse, N zero) {
        return new TypeAdapter<N>() {
            @Override
            public void write(JsonWriter out, N value) throws IOException {
                out.value(value);
            }

            @Override
            public N read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String s = in.nextString().trim();
                if (s.isEmpty() || s.equals("null")) return zero;
                try {
                    return parse.apply(s);
                } catch (NumberFormatException e) {
                    // "12.0" into an Integer field
                    return parse.apply(new java.math.BigDecimal(s).toBigInteger().toString());
                }
            }
        }.nullSafe();
    }

    private static class StringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            if (token == JsonToken.BOOLEAN) return Boolean.toString(in.nextBoolean());
            return in.nextString();
        }
    }
}
