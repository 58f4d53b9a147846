// Renamed HasSupportFragmentInjector (androidx fragments): the holder of the fragment injector fc.a_2 uses.
package injection;

import androidx.fragment.app.Fragment;

public interface HasFragmentInjector {
    Injector<Fragment> getFragmentInjector();
}
