/*
 * Checks that SupplierThreadLocal makes one value per thread from its supplier: repeated get calls
 * on one thread return the same StringBuilder, and a second thread gets a different one.
 */
package app.util.threading;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplierThreadLocalTest {

    @Test
    public void eachThreadGetsItsOwnValue() throws Exception {
        SupplierThreadLocal local = new SupplierThreadLocal(StringBuilder::new);
        Object mine = local.get();
        assertSame(mine, local.get());
        Object[] other = new Object[1];
        // A one-element array carries the value out of the lambda, and join makes the write
        // visible before the comparison.
        Thread thread = new Thread(() -> other[0] = local.get());
        thread.start();
        thread.join();
        assertNotSame(mine, other[0]);
    }
}
