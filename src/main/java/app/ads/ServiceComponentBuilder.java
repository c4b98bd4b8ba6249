/*
 * Each build() creates a new service component over the one app-wide component; the service given
 * to service() is not kept.
 */
package app.ads;

import android.app.Service;
/**
 * Builds the service component over the app-wide component.
 */
public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

    public final SingletonComponent singletonComponent;

    public ServiceComponentBuilder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Returns this so the call chains into build().
        return this;
    }

    @Override
    public ServiceComponent build() {
        return new ServiceComponent(singletonComponent);
    }
}
