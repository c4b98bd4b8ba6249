package app.stream;

import rest.RestClient;

public final class ClientHolder
{
    /**
     * Shared mutable slot; it stays null until something assigns a client.
     */
    public static RestClient client = null;
}
