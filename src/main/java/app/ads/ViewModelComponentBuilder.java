/*
 * Builds view-model components over one activity's app-wide and retained components. The
 * saved-state handle and view-model lifecycle it is given are accepted but not kept, so the
 * components it builds see neither.
 */
package app.ads;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
/**
 * Holds the singleton and activity-retained components for one activity, and builds the view-model
 * component over them.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;


    public ViewModelComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;

    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Both setters return this so the builder calls chain before build().
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // A new component per call, sharing the same two parents.
        return new ViewModelComponent(singletonComponent, activityRetainedComponent);
    }


}
