/*
 * Checks that a TypeCheckingFactory registered for Item lets one adapter serve the whole Item
 * hierarchy. The test also expects the factory to reject a read whose result is not the requested
 * type.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeCheckingFactoryTest {
    static class Item { }
    static class Song extends Item { }
    static class Video extends Item { }

    static final class ItemAdapter extends TypeAdapter<Item> {
        @Override
        public void write(JsonWriter out, Item value) throws IOException {
            // Any value other than a Song, including a plain Item, is written as "video".
            out.value(value instanceof Song ? "song" : "video");
        }

        @Override
        public Item read(JsonReader in) throws IOException {
            // Any string other than "song" yields a Video.
            return "song".equals(in.nextString()) ? new Song() : new Video();
        }
    }

    @Test
    public void servesTheHierarchyAndChecksTheReadType() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeCheckingFactory(Item.class, new ItemAdapter())).create();

        assertTrue(gson.fromJson("\"song\"", Song.class) instanceof Song);
        assertTrue(gson.fromJson("\"video\"", Item.class) instanceof Video);
        // The adapter returns a Video when Song.class is requested, and the test expects
        // JsonSyntaxException instead of a wrong-typed result.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"video\"", Song.class));
        assertEquals("\"video\"", gson.toJson(new Video()));
        // String lies outside the Item hierarchy, so Gson's default handling is expected.
        assertEquals("\"x\"", gson.toJson("x"));
    }
}
