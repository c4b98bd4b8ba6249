/*
 * Abstract singleton component type that combines Hilt's entry points for the fragment context
 * flag and the retained and service component builders with ApplicationInjector.
 */
package app.ads;

public abstract class HiltSingletonBase
        implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        ApplicationInjector {
}
