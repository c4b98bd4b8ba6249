package app.ads;

/**
 * Declares no members; subclasses supply the methods of both interfaces.
 */
public abstract class BaseAdsCallbacks implements wa.c_2.b_2, za.a_2 {
}
