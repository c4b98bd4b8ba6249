/*
 * Caches a javax.inject Provider's result using double-checked locking. The volatile value starts
 * as the UNINITIALIZED sentinel. The first get() takes the lock, calls the delegate, stores the
 * result and drops the delegate. Later calls read the cached value without locking.
 */
package app.di;

import javax.inject.Provider;

/** Lazily asks the delegate once and then keeps returning the same value. */
public final class ScopedProvider<T> implements Provider<T> {
	public static final Object UNINITIALIZED = new Object();

	public volatile Object value = UNINITIALIZED;
	public volatile Provider<T> delegate;

	public ScopedProvider(Provider<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final T get() {
		Object v = value;
		if (v == UNINITIALIZED) {
			synchronized (this) {
				v = value;
				if (v == UNINITIALIZED) {
					v = delegate.get();
					final Object currentValue = value;
					// If the delegate's own get() reentered this provider and stored a value, a
					// second, different result means a dependency cycle, so get() fails instead of
					// overwriting.
					if (currentValue != UNINITIALIZED && currentValue != v) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & "
								+ v + ". This is likely due to a circular dependency.");
					}
					value = v;
					delegate = null;
				}
			}
		}
		return (T) v;
	}

	/**
	 * A provider that is already a ScopedProvider is returned as is, so wrapping twice adds no
	 * second cache layer.
	 */
	public static <P extends Provider<T>, T> Provider<T> wrap(final P creator) {
		if (creator instanceof ScopedProvider) {
			return creator;
		} else {
			return new ScopedProvider<>(creator);
		}
	}

}
