/*
 * Entry point that HiltApplication calls on its singleton graph to inject itself.
 */
package app.ads;

public interface ApplicationInjector {
    void inject();
}
