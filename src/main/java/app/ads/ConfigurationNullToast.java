/*
 * A zero-argument Kotlin function object that, when invoked, shows a short toast on the held
 * activity saying the configuration is null, then returns Unit.
 */
package app.ads;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import mp3.tubeplay.descargar.TestActivity;

public final class ConfigurationNullToast
        extends Lambda
        implements Function0 {

    public final TestActivity activity;

    public ConfigurationNullToast(TestActivity activity) {
        // The 0 passed here is the lambda's arity, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Toast.makeText(
                activity,
                "Configuration is null!",
                Toast.LENGTH_SHORT
        ).show();
        return Unit.INSTANCE;
    }
}
