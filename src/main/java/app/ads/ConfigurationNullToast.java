package app.ads;

import android.widget.Toast;

import app.core.Unit;
import app.runtime.Lambda;
import functions.NullaryFunction;
import mp3.tubeplay.descargar.TestActivity;

/**
 * A no-argument function that shows a short toast and always returns Unit.INSTANCE.
 */
public final class ConfigurationNullToast
        extends Lambda
        implements NullaryFunction {

    public final TestActivity activity;

    public ConfigurationNullToast(TestActivity activity) {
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
