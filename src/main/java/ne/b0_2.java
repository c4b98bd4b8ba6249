package ne;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.StatsDataSource;

import java.io.IOException;

public final class b0_2<T> implements Loader.Loadable {
    /**
     * Volatile so the parsed result written by load() is visible to other threads.
     */
    public volatile T e;
    public final StatsDataSource c;
    public final DataSpec a;
    public final int b;
    public final a_2<? extends T> d;

    public b0_2(DataSource upstream, Uri uri, a_2 parser) {
        DataSpec spec = new DataSpec(uri);
        c = new StatsDataSource(upstream);
        a = spec;
        b = 4;
        this.d = parser;
    }

    @Override
    public final void load() throws IOException {
        this.c.resetBytesRead();
        DataSourceInputStream input = new DataSourceInputStream(this.c, a);
        try {
            // Opens the stream once before it is parsed.
            input.open();
            Uri uri = this.c.getUri();
            // Throws NullPointerException on a null URI before parsing starts.
            uri.getClass();
            this.e = (T) d.a(uri, input);
        } finally {
            try {
                input.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Always throws; only the three-argument constructor builds a usable instance.
     */
    public b0_2() {
        throw null;
    }

    @Override
    public final void cancelLoad() {}

    public interface a_2<T> {
        Object a(Uri uri, DataSourceInputStream input) throws IOException;
    }
}
