package jsonwriter;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import q9.g_2;
import jsonwriter.a_2;

/**
 * Streams values into a JsonWriter. While open is false, every write guarded by checkOpen throws
 * IllegalStateException.
 */
public final class JsonValueWriter implements q9.e_2, g_2 {
    public final q9.d_2<Object> fallbackAdapter;
    public boolean open = true;
    public final boolean serializeNulls;
    public final Map<Class<?>, q9.d_2<?>> serializers;
    public final Map<Class<?>, q9.f_2<?>> typeAdapters;
    public final JsonWriter writer;

    /**
     * The last argument lands in serializeNulls. False writes null fields as JSON null; true
     * leaves them out entirely, name included.
     */
    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, a_2 objectEncoder, boolean skipNulls) {
        this.writer = new JsonWriter(bufferedWriter);
        this.serializers = hashMap;
        this.typeAdapters = hashMap2;
        this.fallbackAdapter = objectEncoder;
        this.serializeNulls = skipNulls;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final q9.e_2 e(q9.c_2 fieldDescriptor, Object obj) throws IOException {
        return writeNamedValue(obj, fieldDescriptor.a);
    }

    @Override
    public final q9.e_2 a(q9.c_2 fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.a;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final q9.e_2 b(q9.c_2 fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.a;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    /**
     * Checks run in a fixed order: null, Number, arrays, Collection, Map, serializers,
     * typeAdapters, Enum, then fallbackAdapter. Reordering changes which rule wins; for example,
     * an enum with a registered serializer is written as an object.
     */
    public final JsonValueWriter writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        int index = 0;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                // A byte[] becomes one Base64 string, not a JSON array of numbers.
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int intValue : (int[]) obj) {
                    jsonWriter.value(intValue);
                }
            } else {
                int position = 0;
                if (obj instanceof long[]) {
                    long[] longs = (long[]) obj;
                    int length = longs.length;
                    while (position < length) {
                        long longValue = longs[position];
                        checkOpen();
                        jsonWriter.value(longValue);
                        position++;
                    }
                } else {
                    if (obj instanceof double[]) {
                        for (double doubleValue : (double[]) obj) {
                            jsonWriter.value(doubleValue);
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) obj;
                        int length2 = booleans.length;
                        while (position < length2) {
                            jsonWriter.value(booleans[position]);
                            position++;
                        }
                    } else if (obj instanceof Number[]) {
                        Number[] numbers = (Number[]) obj;
                        int length3 = numbers.length;
                        while (index < length3) {
                            writeValue(numbers[index]);
                            index++;
                        }
                    } else {
                        Object[] objects = (Object[]) obj;
                        int length4 = objects.length;
                        while (index < length4) {
                            writeValue(objects[index]);
                            index++;
                        }
                    }
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    // Keys must be Strings. Any other key type is rethrown as q9.b_2 naming the
                    // key and its class, after earlier entries have already been streamed.
                    String name = (String) key;
                    writeNamedValue(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new q9.b_2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Lookup uses the exact runtime class, so a subclass of a registered type does not match.
        // Serializers get an enclosing object; typeAdapters write the value on their own.
        q9.a_2 objectEncoder = this.serializers.get(obj.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.a(obj, this);
            jsonWriter.endObject();
            return this;
        }
        q9.a_2 valueEncoder = this.typeAdapters.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.a(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            String strName = ((Enum) obj).name();
            checkOpen();
            jsonWriter.value(strName);
            return this;
        }
        // Anything unmatched is wrapped in an object and handed to fallbackAdapter.
        jsonWriter.beginObject();
        this.fallbackAdapter.a(obj, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * With serializeNulls false, the name is always written, followed by null when obj is null.
     * With it true, a null value writes neither name nor value.
     */
    public final JsonValueWriter writeNamedValue(Object obj, String str) throws IOException {
        if (!this.serializeNulls) {
            checkOpen();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
                return this;
            }
            return writeValue(obj);
        }
        if (obj == null) {
            return this;
        }
        checkOpen();
        this.writer.name(str);
        return writeValue(obj);
    }

    @Override
    public final g_2 d(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final g_2 c(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }
}
