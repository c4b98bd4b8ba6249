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

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Streams values into a JsonWriter. While open is false, every write guarded by checkOpen throws
 * IllegalStateException.
 */
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final ObjectEncoder<Object> fallbackAdapter;
    public boolean open = true;
    public final boolean serializeNulls;
    public final Map<Class<?>, ObjectEncoder<?>> serializers;
    public final Map<Class<?>, ValueEncoder<?>> typeAdapters;
    public final JsonWriter writer;

    /**
     * The last argument lands in serializeNulls. False writes null fields as JSON null; true
     * leaves them out entirely, name included.
     */
    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, ObjectEncoder<Object> objectEncoder, boolean skipNulls) {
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
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return writeNamedValue(obj, fieldDescriptor.getName());
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.getName();
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.getName();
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
                    // Keys must be Strings. Any other key type is rethrown as EncodingException naming the
                    // key and its class, after earlier entries have already been streamed.
                    String name = (String) key;
                    writeNamedValue(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Lookup uses the exact runtime class, so a subclass of a registered type does not match.
        // Serializers get an enclosing object; typeAdapters write the value on their own.
        ObjectEncoder objectEncoder = this.serializers.get(obj.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        ValueEncoder valueEncoder = this.typeAdapters.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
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
        this.fallbackAdapter.encode(obj, this);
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
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        return writeNamedValue(obj, name);
    }

    @Override
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        checkOpen();
        this.writer.name(name).value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        checkOpen();
        this.writer.name(name).value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        checkOpen();
        this.writer.name(name).value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        checkOpen();
        this.writer.name(name).value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float value) throws IOException {
        return add(fieldDescriptor.getName(), (double) value);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        return add(fieldDescriptor.getName(), value);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        return add(fieldDescriptor.getName(), value);
    }

    /**
     * Child contexts are not kept here, so inline and nested writes are refused.
     */
    @Override
    public final ObjectEncoderContext inline(Object obj) {
        throw new EncodingException("inline is not supported by JsonValueWriter");
    }

    @Override
    public final ObjectEncoderContext nested(String name) {
        throw new EncodingException("nested is not supported by JsonValueWriter");
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) {
        return nested(fieldDescriptor.getName());
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        return add((long) value);
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        return writeValue(bytes);
    }
}
