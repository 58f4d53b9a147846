package j5;

import androidx.fragment.app.Fragment;

/** One tab of TabView: its title and the fragment it shows. */
public class TabItem {

    private final String title;
    private final Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
