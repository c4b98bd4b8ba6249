/*
 * Collects Hilt's activity entry points and each screen's members-injector interface into one
 * abstract component type, so one activity component can be cast to whichever injector an activity
 * needs.
 */
package app.ads;

import app.query.QueryActivityInjector;
import app.screens.HostActivityInjector;
import app.screens.EntryActivityInjector;

public abstract class HiltActivityBase implements dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityComponent, PrivacyPolicyActivityMembersInjector,
        TestActivityMembersInjector, EntryActivityInjector,
        HostActivityInjector, QueryActivityInjector {

}
