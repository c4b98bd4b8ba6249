/*
 * One global mutable Retrofit slot that stays null until some caller assigns it.
 */
package app.stream;

import retrofit2.Retrofit;

public final class ClientHolder
{
    public static Retrofit client = null;
}
