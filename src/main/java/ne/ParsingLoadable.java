/*
 * A Loader task that reads one URI through a byte-counting data source and turns the stream into a
 * value with the given parser. The Loader calls load() on its own thread. Afterwards, result holds
 * the parsed value, and dataSource reports the bytes read and the URI that was reached. Every
 * instance is typed as a manifest load.
 */
package ne;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.StatsDataSource;

import java.io.IOException;

public final class ParsingLoadable<T> implements Loader.Loadable {
    /**
     * Volatile so the parsed result written by load() is visible to other threads.
     */
    public volatile T result;
    public final StatsDataSource dataSource;
    public final DataSpec dataSpec;
    public final int type;
    public final Parser<? extends T> parser;

    /**
     * The raw Parser parameter is unchecked: parse returns Object, which is cast to T only when
     * stored.
     */
    public ParsingLoadable(DataSource upstream, Uri uri, Parser parser) {
        DataSpec spec = new DataSpec(uri);
        dataSource = new StatsDataSource(upstream);
        dataSpec = spec;
        type = C.DATA_TYPE_MANIFEST;
        this.parser = parser;
    }

    @Override
    public final void load() throws IOException {
        // Resetting gives each load a fresh byte count.
        this.dataSource.resetBytesRead();
        DataSourceInputStream input = new DataSourceInputStream(this.dataSource, dataSpec);
        try {
            // Opens the stream once before it is parsed.
            input.open();
            // The URI is read from the data source after it is opened, so after a redirect the
            // parser gets the final URI, not the requested one.
            Uri uri = this.dataSource.getUri();
            // Throws NullPointerException on a null URI before parsing starts.
            uri.getClass();
            // The cast is unchecked, so a parser returning the wrong type fails only where result
            // is used.
            this.result = (T) parser.parse(uri, input);
        } finally {
            // A close failure is swallowed, so it can neither replace the parse result nor mask an
            // exception from the try block.
            try {
                input.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Always throws; only the three-argument constructor builds a usable instance.
     */
    public ParsingLoadable() {
        throw null;
    }

    @Override
    public final void cancelLoad() {}

    public interface Parser<T> {
        Object parse(Uri uri, DataSourceInputStream input) throws IOException;
    }
}
