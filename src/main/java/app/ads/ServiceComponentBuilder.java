package app.ads;

import android.app.Service;
/**
 * Builds the service component over the app-wide component.
 */
public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

    /**
     * Despite its name, the field holds the app-wide SingletonComponent.
     */
    public final SingletonComponent activityModule;

    public ServiceComponentBuilder(SingletonComponent activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        return this;
    }

    @Override
    public ServiceComponent build() {
        return new ServiceComponent(activityModule);
    }
}
