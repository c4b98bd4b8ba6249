/*
 * A kotlin.Function type with one invoke taking no arguments and returning R.
 */
package functions;

import kotlin.Function;

public interface NullaryFunction<R> extends Function<R> {
    R invoke();
}
