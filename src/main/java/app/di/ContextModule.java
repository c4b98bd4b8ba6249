package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.ev0;
import com.google.android.gms.internal.ads.vt0;

public final class ContextModule implements vt0
{
    public static ContextModule current;
    public static final ContextModule INSTANCE = new ContextModule();

    public ContextModule() {}

    /**
     * The int argument is ignored; both constructors build the same empty object.
     */
    public ContextModule(int i) {}

    /**
     * Throws NullPointerException on a null context and otherwise does nothing.
     */
    public static void requireContext(Context context) {
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    // Forwards the callback to the object handed over by the ads SDK.
    @Override
    public void zza(Object o) {
        ((ev0) o).zzr();
    }
}
