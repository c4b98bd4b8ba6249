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
        b0_2.a_2<String[]> parser = (uri, input) -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4];
            for (int n; (n = input.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8").split("\n");
        };
        b0_2<String[]> loadable = new b0_2<>(new FileDataSource(), Uri.fromFile(file), parser);

        loadable.load();

        assertEquals(2, loadable.e.length);
        assertEquals("line two", loadable.e[1]);
        assertEquals(file.length(), loadable.c.getBytesRead());
        file.delete();
    }
}
