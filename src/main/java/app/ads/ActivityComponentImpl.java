package app.ads;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
/**
 * Holds the singleton and activity-retained components for one activity, and builds the view-model
 * component over them.
 */
public final class ActivityComponentImpl implements ViewModelComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final SessionModule activityRetainedComponent;


    public ActivityComponentImpl(SingletonComponent component, SessionModule activityComponent) {
        this.singletonComponent = component;
        this.activityRetainedComponent = activityComponent;

    }

    @Override
    public ActivityComponentImpl savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ActivityComponentImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponent(singletonComponent, activityRetainedComponent);
    }


}
