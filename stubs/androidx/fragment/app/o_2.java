// Renamed AndroidX FragmentPagerAdapter: hands on to androidx.fragment.app.FragmentPagerAdapter (b = destroyItem, q = setPrimaryItem)
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class o_2 extends FragmentPagerAdapter {
    public o_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }

    /** destroyItem */
    public void b(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        q(container, position, object);
    }

    /** setPrimaryItem */
    public void q(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
