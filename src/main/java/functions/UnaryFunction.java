/*
 * A kotlin.Function type with one invoke taking one argument and returning R.
 */
package functions;

import kotlin.Function;

public interface UnaryFunction<P1, R> extends Function<R> {
    R invoke(P1 p1);
}
