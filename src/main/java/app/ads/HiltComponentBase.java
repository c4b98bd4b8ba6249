package app.ads;

import playback.ServiceCallback;

/**
 * Base of ServiceComponent, adding the ServiceCallback contract.
 */
public abstract class HiltComponentBase implements dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ServiceComponent, ServiceCallback {


}
