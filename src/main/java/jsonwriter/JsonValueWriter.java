/*
 * Serializes values to JSON through an android.util.JsonWriter wrapped around the given
 * BufferedWriter. writeValue picks a JSON form by runtime type and recurses through arrays,
 * collections and maps. Registered object and value encoders, and the fallback encoder, receive
 * this same instance as their context and call back into the add overloads, so all output lands in
 * one stream. writeNamedValue writes a field name and applies the ignoreNullValues rule. Many
 * writes first call checkOpen, which throws once open is false; this class never sets open to
 * false and never flushes or closes the writer.
 */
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

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Receives each value that no rule in writeValue matches, inside a JSON object that writeValue
     * opens and closes around the call.
     */
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * Within this class it is read only by checkOpen, and it starts true.
     */
    public boolean open = true;
    public final boolean ignoreNullValues;
    /**
     * Keyed by exact runtime class. writeValue consults it only after the Number, array,
     * Collection and Map rules, so entries for those types are never reached.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    /**
     * Consulted only when objectEncoders has no entry for the same class.
     */
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final JsonWriter writer;

    /**
     * The last argument lands in ignoreNullValues. False writes null fields as JSON null; true
     * leaves them out entirely, name included.
     */
    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        // The encoder maps are kept by reference rather than copied, so later changes to them
        // affect lookups.
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Throws IllegalStateException when open is false and does nothing otherwise.
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * Only the descriptor's name is used. The value goes through writeNamedValue, so a null
     * follows ignoreNullValues.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return writeNamedValue(obj, fieldDescriptor.getName());
    }

    /**
     * A primitive cannot be null, so the name and number are always written, whatever
     * ignoreNullValues says.
     */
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
     * Checks run in a fixed order: null, Number, arrays, Collection, Map, objectEncoders,
     * valueEncoders, Enum, then fallbackEncoder. Reordering changes which rule wins; for example,
     * an enum with a registered object encoder is written as an object.
     */
    public final JsonValueWriter writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        int index = 0;
        // A bare null becomes JSON null here regardless of ignoreNullValues. That flag only
        // applies to named fields, so a null list element still writes null.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Any Number subclass, such as Integer, Double or BigDecimal, is written through
        // JsonWriter.value(Number).
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            // byte[] is the only array written as a string, as Base64 without line breaks, so
            // bytes {1, 2, 3} become "AQID".
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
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
                        int booleansLength = booleans.length;
                        while (position < booleansLength) {
                            jsonWriter.value(booleans[position]);
                            position++;
                        }
                    } else if (obj instanceof Number[]) {
                        Number[] numbers = (Number[]) obj;
                        int numbersLength = numbers.length;
                        while (index < numbersLength) {
                            writeValue(numbers[index]);
                            index++;
                        }
                    } else {
                        // Each element is dispatched again, so nested arrays, collections and maps
                        // produce nested JSON.
                        Object[] objects = (Object[]) obj;
                        int objectsLength = objects.length;
                        while (index < objectsLength) {
                            writeValue(objects[index]);
                            index++;
                        }
                    }
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Elements follow the collection's iteration order, and an empty collection writes [].
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // Entries follow the map's iteration order and values go through writeNamedValue, so with
        // ignoreNullValues true a map {a=null} writes {}.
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
        // Object encoders get an enclosing object; valueEncoders write the value on their own.
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            // The object encoder writes only the fields; the enclosing braces come from here.
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
        // A value encoder gets no enclosing object and writes a bare value through the
        // ValueEncoderContext add overloads.
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            // An enum with no registered encoder becomes its name() string, so a constant RED is
            // written as "RED".
            String name = ((Enum) obj).name();
            checkOpen();
            jsonWriter.value(name);
            return this;
        }
        // Anything unmatched is wrapped in an object and handed to fallbackEncoder.
        jsonWriter.beginObject();
        // Like an object encoder, the fallback gets this instance as its context and writes fields
        // between the braces opened here.
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * With ignoreNullValues false, the name is always written, followed by null when obj is null.
     * With it true, a null value writes neither name nor value.
     */
    public final JsonValueWriter writeNamedValue(Object obj, String name) throws IOException {
        if (!this.ignoreNullValues) {
            checkOpen();
            this.writer.name(name);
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
        this.writer.name(name);
        return writeValue(obj);
    }

    /**
     * The ValueEncoderContext overloads write a bare value with no name, as a value encoder needs.
     */
    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    /**
     * JsonWriter writes a null String as JSON null.
     */
    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        return writeNamedValue(obj, name);
    }

    /**
     * Name and value are chained, so one checkOpen covers both writes.
     */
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

    /**
     * Widened to double before writing, so 0.1f comes out as 0.10000000149011612.
     */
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

    /**
     * Delegates to nested(String), so it throws the same EncodingException.
     */
    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) {
        return nested(fieldDescriptor.getName());
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    /**
     * JsonWriter rejects NaN and infinities unless lenient, and this class never sets lenient.
     */
    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    /**
     * Widened to long, which prints the same digits.
     */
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

    /**
     * Goes through writeValue, so the bytes become a Base64 string and a null array becomes JSON
     * null.
     */
    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        return writeValue(bytes);
    }
}
