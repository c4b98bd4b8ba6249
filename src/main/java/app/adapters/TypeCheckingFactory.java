package app.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter factory that serves a base type and all of its subtypes with one delegate adapter.
 * <p>
 * Values read by the delegate must be instances of the requested type.
 *
 * @property baseType base type (or any basetype in the hierarchy) handled by this factory
 * @property delegate type adapter for base type
 */
public final class TypeCheckingFactory implements TypeAdapterFactory {
    public final Class baseType;
    public final TypeAdapter delegate;

    public TypeCheckingFactory(Class baseType, TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;

    }

    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        Class<? super T2> rawType = typeToken.getRawType();
        // Returns null for types outside the hierarchy so Gson asks the next factory. Any subtype
        // of baseType matches.
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }

        return (TypeAdapter<T2>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                Object result = delegate.read(in);
                // The delegate serves the whole hierarchy, so it can return a sibling subtype.
                // That is rejected here, while null passes through.
                if (result != null && !rawType.isInstance(result)) {
                    throw new JsonSyntaxException("Expected a " + rawType.getName()
                            + " but was " + result.getClass().getName());
                }
                return result;
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                // Writes are not checked and go straight to the delegate.
                delegate.write(out, value);
            }
        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ","
                + "adapter=" + delegate + "]";
    }
}
