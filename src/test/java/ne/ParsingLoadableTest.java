/*
 * Loads a two-line temporary file through ParsingLoadable with a FileDataSource and a parser that
 * reads the whole stream, then checks the kept result and the bytes read.
 */
package ne;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsingLoadableTest {

    @Test
    public void loadsAFileUriAndKeepsTheParsedResult() throws Exception {
        File file = File.createTempFile("playlist", ".txt");
        Files.write(file.toPath(), "line one\nline two\n".getBytes(StandardCharsets.UTF_8));
        ParsingLoadable.Parser<String[]> parser = (uri, input) -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // A 4-byte buffer makes the loop run several times before read returns -1 at the end.
            byte[] buffer = new byte[4];
            for (int n; (n = input.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            // split drops the trailing empty string after the last newline, so the result has 2
            // lines, not 3.
            return bytes.toString("UTF-8").split("\n");
        };
        ParsingLoadable<String[]> loadable = new ParsingLoadable<>(new FileDataSource(), Uri.fromFile(file), parser);

        loadable.load();

        assertEquals(2, loadable.result.length);
        assertEquals("line two", loadable.result[1]);
        // All 18 bytes of the file (two 9-byte lines) must have been read.
        assertEquals(file.length(), loadable.dataSource.getBytesRead());
        file.delete();
    }
}
