/*
 * Abstract service component type that adds the ServiceCallback hook that ServiceComponent
 * implements.
 */
package app.ads;

import playback.ServiceCallback;

public abstract class HiltServiceBase implements dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ServiceComponent, ServiceCallback {


}
