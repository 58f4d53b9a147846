package com.valvovik.android.view.dialog.takeProfitStopLoss;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Hands out prebuilt instances through createFragment. getFragment returns the page the fragment
 * manager holds for an index, which after the host is recreated is the restored page rather than
 * the prebuilt one.
 */
public class TpslPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;
    public final List<String> titles;
    public final FragmentManager fragmentManager;

    public TpslPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments, List<String> titles) {
        // Pages live in the host's child fragment manager and follow its lifecycle.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public String getTitle(int position) {
        // A missing title list or an index past its end yields an empty title.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }

    public TpslPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments, List<String> titles) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public Fragment getFragment(int position) {
        // FragmentStateAdapter adds each page under the tag "f" plus its item id. A page not added
        // yet is the prebuilt one that createFragment will hand out.
        Fragment page = fragmentManager.findFragmentByTag("f" + getItemId(position));
        return page != null ? page : fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null fragment list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }
}
