package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models and repositories that ViewModelProviders hands out.
 */
public abstract class BaseViewModel extends ViewModel {
}
