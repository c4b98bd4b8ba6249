/*
 * Gathers the Hilt view-model component interfaces into one memberless abstract type.
 */
package app.ads;

public abstract class HiltViewModelBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
}
