package app.ads;

import playback.ServiceCallback;

/**
 * Base of ServiceComponent, adding the ServiceCallback contract.
 */
public abstract class HiltComponentBase implements za.a_2, ServiceCallback {


}
