// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A parser that knows the type(s) it produces, given directly or by a subclass's type arguments. */
public abstract class TypeParser<T> implements Parser<T> {
    protected final Type[] types;

    protected TypeParser() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass() + " must give TypeParser its type argument");
        }
        types = ((ParameterizedType) superType).getActualTypeArguments();
    }

    protected TypeParser(Type... types) {
        this.types = types;
    }
}
