/*
 * A kotlin.Function type with one invoke taking two arguments and returning R.
 */
package functions;

import kotlin.Function;

public interface BinaryFunction<P1, P2, R> extends Function<R> {
    R invoke(P1 p1, P2 p2);
}
