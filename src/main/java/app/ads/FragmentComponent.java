package app.ads;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
/**
 * Keeps the app component and the activity component that created it, and builds the fragment
 * injector over them.
 */
public final class FragmentComponent implements FragmentComponentBuilder {
    public final SingletonComponent appModule;
    public final ActivityComponent activityComponent;

    public FragmentComponent(SingletonComponent appModule, SessionModule activityModule, ActivityComponent activityComponent) {
        this.appModule = appModule;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponent fragment(Fragment fragment) {
        return this;
    }

    @Override
    public HomeFragmentInjector build() {
        return new HomeFragmentInjector(appModule, activityComponent);
    }
}
