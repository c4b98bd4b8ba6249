/*
 * A kotlin.Function type whose invoke takes four untyped arguments and returns an SQLiteCursor.
 */
package functions;

import android.database.sqlite.SQLiteCursor;

import kotlin.Function;

public interface QuaternaryFunction<P1, P2, P3, P4, R> extends Function<R> {
    SQLiteCursor invoke(Object p1, Object p2, Object p3, Object p4);
}
