/*
 * A kotlin.Function type whose invoke takes a FlowCollector receiver plus two more arguments.
 */
package functions;

import kotlin.Function;

public interface TernaryFunction<P1, P2, P3, R> extends Function<R> {
    Object invoke(kotlinx.coroutines.flow.FlowCollector receiver, Object p2, Object p3);
}
