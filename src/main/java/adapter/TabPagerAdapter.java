package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for a tab bar: one prebuilt fragment per page, the page title from the list of
 * titles at the same index.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<String> titles;
    public final List<? extends Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<? extends Fragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
