/*
 * Implements TernaryFunction with a lambda that calls emit on its first argument, and checks that
 * invoking it hands the second argument to that FlowCollector. The continuation is null
 * throughout, since the collector lambda never suspends.
 */
package functions;

import static org.junit.Assert.assertEquals;

import kotlinx.coroutines.flow.FlowCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    @Test
    public void ternaryFunctionEmitsToItsCollector() {
        StringBuilder collected = new StringBuilder();
        FlowCollector<Object> collector = (value, continuation) -> collected.append(value);
        TernaryFunction<FlowCollector<Object>, Object, Object, Object> emit =
                (receiver, value, continuation) -> receiver.emit(value, null);
        emit.invoke(collector, "a", null);
        assertEquals("a", collected.toString());
    }
}
