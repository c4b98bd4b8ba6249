/*
 * Holds a shared instance and a null guard: requireContext throws NullPointerException with a
 * fixed message when given a null Context, and otherwise returns normally.
 */
package app.di;

import android.content.Context;

public final class ContextModule
{
    public static ContextModule current;
    public static final ContextModule INSTANCE = new ContextModule();

    public ContextModule() {}

    public ContextModule(int i) {}

    public static void requireContext(Context context) {
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
