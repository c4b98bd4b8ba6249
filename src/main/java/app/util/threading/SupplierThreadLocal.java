/*
 * Thread-local whose starting value per thread comes from the given supplier, called on a thread's
 * first get unless a value was set first.
 */
package app.util.threading;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {

    public final Supplier supplier;

    public SupplierThreadLocal(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        return supplier.get();
    }
}
