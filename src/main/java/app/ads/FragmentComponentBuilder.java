/*
 * Builds fragment components from the app-wide and activity components given at construction. The
 * fragment passed to fragment() is not kept, so each build() returns a new component over the same
 * parents.
 */
package app.ads;

import androidx.fragment.app.Fragment;
/**
 * Keeps the app component and the activity component that created it, and builds the fragment
 * component over them.
 */
public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final ActivityComponent activityComponent;

    public FragmentComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Returns this builder so the call chains into build().
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new FragmentComponent(singletonComponent, activityComponent);
    }
}
