/*
 * Serialises values through JsonValueWriter with hand-built encoder maps and compares the exact
 * JSON text. write registers an ObjectEncoder for Song and value encoders for String and Boolean.
 * It then flushes the BufferedWriter before reading the StringWriter, because text still in the
 * buffer would be missing. The boolean argument turns null skipping on, as the two expected
 * strings show.
 */
package jsonwriter;

import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonValueWriterTest {

    /**
     * Both fields are constants, so every Song encodes as the same title with a null album.
     */
    static final class Song {
        final String title = "Intro";
        final Object album = null;
    }

    private static String write(Object value, boolean ignoreNullValues) throws Exception {
        HashMap<Class<?>, ObjectEncoder<?>> objects = new HashMap<>();
        // Adds a seconds field that Song does not have, so the encoded fields need not mirror the
        // class.
        objects.put(Song.class, (ObjectEncoder<Song>) (song, ctx) -> ctx.add(FieldDescriptor.of("title"), song.title)
                .add(FieldDescriptor.of("seconds"), 90L).add(FieldDescriptor.of("album"), song.album));
        // strings and booleans go through value encoders, as JsonDataEncoderBuilder registers them
        HashMap<Class<?>, ValueEncoder<?>> values = new HashMap<>();
        values.put(String.class, (ValueEncoder<String>) (s, ctx) -> ctx.add(s));
        values.put(Boolean.class, (ValueEncoder<Boolean>) (b, ctx) -> ctx.add(b.booleanValue()));
        StringWriter out = new StringWriter();
        BufferedWriter buffered = new BufferedWriter(out);
        new JsonValueWriter(buffered, objects, values, null, ignoreNullValues).writeValue(value);
        buffered.flush();
        return out.toString();
    }

    @Test
    public void writesADocument() throws Exception {
        // A LinkedHashMap keeps insertion order, which the expected string depends on.
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("name", "mix");
        doc.put("shuffle", true);
        doc.put("cover", new byte[]{1, 2, 3});
        doc.put("tags", Arrays.asList("a", 2.5, 3));
        doc.put("song", new Song());
        doc.put("next", null);

        // The bytes {1,2,3} become the Base64 string "AQID", the numbers keep their form (2.5 and
        // 3), and null values are written as null when skipping is off.
        assertEquals("{\"name\":\"mix\",\"shuffle\":true,\"cover\":\"AQID\",\"tags\":[\"a\",2.5,3],"
                + "\"song\":{\"title\":\"Intro\",\"seconds\":90,\"album\":null},\"next\":null}", write(doc, false));
        // skipping nulls leaves out the name as well
        assertEquals("{\"song\":{\"title\":\"Intro\",\"seconds\":90}}", write(Map.of("song", new Song()), true));
    }
}
