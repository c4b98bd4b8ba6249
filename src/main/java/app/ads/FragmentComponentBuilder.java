package app.ads;

import androidx.fragment.app.Fragment;
/**
 * Keeps the app component and the activity component that created it, and builds the fragment
 * component over them.
 */
public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final SingletonComponent appModule;
    public final ActivityComponent activityComponent;

    public FragmentComponentBuilder(SingletonComponent appModule, ActivityRetainedComponent activityModule, ActivityComponent activityComponent) {
        this.appModule = appModule;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new FragmentComponent(appModule, activityComponent);
    }
}
