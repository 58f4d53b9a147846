// Renamed AndroidX ViewModelProviders: hands on to androidx.lifecycle.ViewModelProvider (d/f = of(fragment/activity, factory), a = get)
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class a1_2 extends ViewModelProvider {
    private a1_2(ViewModelStoreOwner owner, Factory factory) {
        super(owner, factory);
    }

    /** of(fragment, factory) */
    public static a1_2 d(Fragment fragment, Factory factory) {
        return new a1_2(fragment, factory);
    }

    /** of(activity, factory) */
    public static a1_2 f(FragmentActivity activity, Factory factory) {
        return new a1_2(activity, factory);
    }

    /** get */
    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
