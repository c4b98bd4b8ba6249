package app.ads;

import app.query.QueryActivityInjector;
import app.screens.HostActivityInjector;
import app.screens.ScreenActivityInjector;

/**
 * Gathers every activity injector interface so one component can serve all the activities.
 */
public abstract class HiltActivityBase implements wa.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2, za.a_2, PrivacyPolicyActivityMembersInjector,
        TestActivityMembersInjector, ScreenActivityInjector,
        HostActivityInjector, QueryActivityInjector {

}
