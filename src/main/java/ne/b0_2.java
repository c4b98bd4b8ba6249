package ne;

import android.net.Uri;

import java.io.IOException;

public final class b0_2<T> implements a0_2.d_2 {
    /**
     * Volatile so the parsed result written by a() is visible to other threads.
     */
    public volatile T e;
    public final d0_2 c;
    public final k_2 a;
    public final int b;
    public final a_2<? extends T> d;

    public b0_2(h_2 upstream, Uri uri, a_2 parser) {
        k_2 spec = new k_2(uri);
        c = new d0_2(upstream);
        a = spec;
        b = 4;
        this.d = parser;
    }

    @Override
    public final void a() throws IOException {
        this.c.b = 0L;
        j_2 input = new j_2(this.c, a);
        try {
            // Opens the stream once before it is parsed.
            if (!input.s) {
                input.f.c(input.q);
                input.s = true;
            }
            Uri uri = this.c.getUri();
            // Throws NullPointerException on a null URI before parsing starts.
            uri.getClass();
            this.e = (T) d.a(uri, input);
        } finally {
            int staticValue = oe.p_2.a;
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
    public final void b() {}

    public interface a_2<T> {
        Object a(Uri uri, j_2 input) throws IOException;
    }
}
