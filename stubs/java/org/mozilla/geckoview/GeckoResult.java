// Stand-in for GeckoView's org.mozilla.geckoview.GeckoResult: a completed result whose consumers run on the
// main thread, as GeckoView's do on the calling thread's looper.
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

public final class GeckoResult<T> {
    public interface Consumer<T> {
        void accept(T t);
    }

    private final T value;
    private final Throwable exception;

    private GeckoResult(T value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }

    public static <U> GeckoResult<U> fromValue(U value) {
        return new GeckoResult<>(value, null);
    }

    public static <U> GeckoResult<U> fromException(Throwable exception) {
        return new GeckoResult<>(null, exception);
    }

    public void accept(Consumer<T> valueConsumer, Consumer<Throwable> exceptionConsumer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (exception == null) {
                if (valueConsumer != null) valueConsumer.accept(value);
            } else if (exceptionConsumer != null) {
                exceptionConsumer.accept(exception);
            }
        });
    }
}
