/*
 * Builds a tab strip along the bottom, top, left or right edge next to a content frame, and
 * switches fragments in that frame when a tab is tapped. The constructor fills in defaults, lets
 * XML attributes override them, then inflates the strip and positions both views by tabGravity.
 * setItems must then be called with the tab items and a FragmentManager. It clamps the starting
 * position and calls populateTabs, which adds the starting fragment and one clickable item view
 * per tab. A click resets every item's look through clearTabStates and marks the tapped item.
 * commitFragment then hides the old fragment and shows the new one, tracked by selectedIndex and
 * currentIndex.
 */
package com.evvalin.android.view.verticalTabView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvovik.android.R;

import app.common.PreferenceStore;

import androidx.core.content.ContextCompat;

import j5.DisplayUtil;
import j5.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabView extends RelativeLayout {

    public List<TabItem> items;
    public int tabViewBackgroundColor;
    public FragmentManager fragmentManager;
    public int textViewSelectedColor;
    /**
     * Thickness of the strip: its height for top and bottom gravity, its width for left and right.
     */
    public int tabViewHeight;
    /**
     * Index of the fragment now shown; commitFragment compares it with selectedIndex and then
     * makes them equal.
     */
    public int currentIndex;
    public int imageViewTextViewMargin;
    public int textViewUnSelectedColor;
    public int textViewSize;
    public LinearLayout tabContainer;
    public Fragment[] fragments;
    /**
     * Read only in setupLayout, which runs from the constructor.
     */
    public int tabGravity = Gravity.BOTTOM;
    public static final int MATCH_PARENT_WIDTH = LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT_WIDTH = LayoutParams.WRAP_CONTENT;
    public static final int WRAP_CONTENT_HEIGHT = LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT_HEIGHT = LayoutParams.MATCH_PARENT;
    public int imageViewWidth;
    /**
     * Tab shown first; setItems resets it to 0 when it is not below the item count.
     */
    public int defaultPosition = 0;
    public FrameLayout contentFrame;
    public int imageViewHeight;
    /**
     * Index of the tapped tab, set by the click listener before commitFragment reads it.
     */
    public int selectedIndex = 0;
    public List<Integer> tabIds;
    public OnTabChildClickListener onTabChildClickListener = null;
    public Context context;

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The order matters: defaults first, then XML attributes override them, then setupLayout
        // uses the resulting gravity and height.
        initDefaults(context);
        readAttributes(context, attrs);
        setupLayout(context);
    }

    public final void initDefaults(Context context) {
        textViewSelectedColor = Color.rgb(252, 88, 17);
        textViewUnSelectedColor = Color.rgb(129, 130, 149);
        tabViewBackgroundColor = Color.rgb(255, 255, 255);

        // Sizes are converted to pixels once here; the attribute reads below also yield pixels
        // through getDimensionPixelSize.
        tabViewHeight = DisplayUtil.dp2px(context, 52);
        imageViewTextViewMargin = DisplayUtil.dp2px(context, 2);

        textViewSize = DisplayUtil.sp2px(context, 14);

        imageViewWidth = DisplayUtil.dp2px(context, 30);
        imageViewHeight = DisplayUtil.dp2px(context, 30);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        int count = typedArray.getIndexCount();

        // getIndexCount covers only the attributes actually given in XML or a style, so any
        // attribute not given keeps its value from initDefaults.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            applyAttribute(attr, typedArray);
        }
        typedArray.recycle();
    }

    // attr is an index into R.styleable.TabView
    public final void applyAttribute(int attr, TypedArray ta) {
        // Each branch passes the current field as the fallback, so a value that is not defined
        // leaves the default in place.
        if (attr == 7) {
            textViewSelectedColor = ta.getColor(attr, textViewSelectedColor);

        } else if (attr == 9) {
            textViewUnSelectedColor = ta.getColor(attr, textViewUnSelectedColor);

        } else if (attr == 3) {
            tabViewBackgroundColor = ta.getColor(attr, tabViewBackgroundColor);

        } else if (attr == 6) {
            tabViewHeight = ta.getDimensionPixelSize(attr, tabViewHeight);

        } else if (attr == 0) {
            imageViewTextViewMargin = ta.getDimensionPixelSize(attr, imageViewTextViewMargin);

        } else if (attr == 8) {
            textViewSize = ta.getDimensionPixelSize(attr, textViewSize);

        } else if (attr == 2) {
            imageViewWidth = ta.getDimensionPixelSize(attr, imageViewWidth);

        } else if (attr == 1) {
            imageViewHeight = ta.getDimensionPixelSize(attr, imageViewHeight);

        } else if (attr == 5) {
            tabGravity = ta.getInt(attr, tabGravity);

        } else if (attr == 4) {
            // The starting position also sets selectedIndex and currentIndex, so commitFragment
            // sees no change until a different tab is tapped.
            defaultPosition = ta.getInteger(attr, defaultPosition);
            selectedIndex = defaultPosition;
            currentIndex = defaultPosition;
        }
    }

    public final void setupLayout(Context context) {

        // Inflated without a parent, so the XML root's layout params are dropped and replaced by
        // tabParams below.
        View tabLayout = getScrollTabView();
        tabContainer = tabLayout.findViewById(R.id.rl_status);

        contentFrame = new FrameLayout(context);
        // Fragments are added under this id by populateTabs and commitFragment.
        contentFrame.setId(R.id.rl_real);

        RelativeLayout.LayoutParams frameParams =
                new RelativeLayout.LayoutParams(MATCH_PARENT_WIDTH, MATCH_PARENT_HEIGHT);

        RelativeLayout.LayoutParams tabParams = null;

        // Each branch anchors the strip to one parent edge and places the frame beside it by a
        // rule. A gravity other than these four leaves tabParams null and the frame without such a
        // rule.
        if (tabGravity == Gravity.BOTTOM) {
            tabParams = new RelativeLayout.LayoutParams(MATCH_PARENT_WIDTH, tabViewHeight);
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            tabParams.addRule(ALIGN_PARENT_BOTTOM);
            frameParams.addRule(ABOVE, R.id.positions_recyclerView);

        } else if (tabGravity == Gravity.LEFT) {
            tabParams = new RelativeLayout.LayoutParams(tabViewHeight, MATCH_PARENT_HEIGHT);
            tabContainer.setOrientation(LinearLayout.VERTICAL);
            tabParams.addRule(ALIGN_PARENT_LEFT);
            frameParams.addRule(RIGHT_OF, R.id.positions_recyclerView);

        } else if (tabGravity == Gravity.TOP) {
            tabParams = new RelativeLayout.LayoutParams(MATCH_PARENT_WIDTH, tabViewHeight);
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            tabParams.addRule(ALIGN_PARENT_TOP);
            frameParams.addRule(BELOW, R.id.positions_recyclerView);

        } else if (tabGravity == Gravity.RIGHT) {
            tabParams = new RelativeLayout.LayoutParams(tabViewHeight, MATCH_PARENT_HEIGHT);
            tabContainer.setOrientation(LinearLayout.VERTICAL);
            tabParams.addRule(ALIGN_PARENT_RIGHT);
            frameParams.addRule(LEFT_OF, R.id.positions_recyclerView);

        }
        tabLayout.setLayoutParams(tabParams);
        tabLayout.setBackgroundColor(tabViewBackgroundColor);

        // The theme background replaces the configured tab background color
        if (PreferenceStore.getInstance(this.context)
                .getBoolean("DarkMode", Boolean.TRUE)) {
            // A missing DarkMode preference counts as true, so the dark background is the default.
            tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.default_activity_background));
        } else {
            tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.default_activity_background_white));

        }

        contentFrame.setLayoutParams(frameParams);

        addView(tabLayout);
        addView(contentFrame);
    }

    /**
     * Needs items and fragmentManager, which setItems stores just before calling it. items must
     * hold at least one entry, since fragments[0] or fragments[defaultPosition] is read.
     */
    public final void populateTabs() {

        tabContainer.removeAllViews();
        tabIds = new ArrayList<>();

        // fragments[i] matches items[i] and tab view i, so a tab's index selects its fragment.
        fragments = new Fragment[items.size()];
        for (int i = 0; i < fragments.length; i++) {
            TabItem tabItem = items.get(i);
            fragments[i] = tabItem.getFragment();
        }

        // Only the starting fragment is added here; the others are added the first time
        // commitFragment shows them. A position past the end falls back to tab 0, so three items
        // with position 5 start on tab 0.
        if (defaultPosition >= items.size()) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.rl_real, fragments[0])
                    .show(fragments[0])
                    .commit();
        } else {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.rl_real, fragments[defaultPosition])
                    .show(fragments[defaultPosition])
                    .commit();
        }


        for (int i = 0; i < items.size(); i++) {
            TabItem data = items.get(i);
            // createItemView ignores its argument, so every tab inflates the same item layout.
            View customView = createItemView(0);
            tabContainer.addView(customView);

            final TextView titleView = customView.findViewById(R.id.seek_bar_5);
            final View priceView = customView.findViewById(R.id.tv_sl_price);
            final View expandedView = customView.findViewById(R.id.expanded);
            final View marginView = customView.findViewById(R.id.iv_margin_use);
            titleView.setText(data.getTitle());


            // Gives only the starting tab the selected look: title selected, price view shown,
            // expanded view hidden and the margin view in the default_background colors.
            // clearTabStates gives unselected tabs the activity background colors instead.
            if (defaultPosition >= items.size()) {
                if (i == 0) {
                    titleView.setSelected(true);
                    priceView.setVisibility(VISIBLE);
                    expandedView.setVisibility(GONE);
                    if (PreferenceStore.getInstance(this.context)
                            .getBoolean("DarkMode", Boolean.TRUE)) {
                        marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background));
                    } else {
                        marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background_white));

                    }

                }
            } else {
                if (defaultPosition == i) {
                    titleView.setSelected(true);
                    priceView.setVisibility(VISIBLE);
                    expandedView.setVisibility(GONE);

                    if (PreferenceStore.getInstance(this.context)
                            .getBoolean("DarkMode", Boolean.TRUE)) {
                        marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background));
                    } else {
                        marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background_white));

                    }
                }
            }


            // Copied to a final local so that each listener keeps its own tab number.
            final int index = i;
            customView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All tabs are reset first, so only the tapped one looks selected afterwards.
                    clearTabStates();

                    titleView.setSelected(true);
                    priceView.setVisibility(VISIBLE);
                    expandedView.setVisibility(GONE);
                    if (PreferenceStore.getInstance(context)
                            .getBoolean("DarkMode", Boolean.TRUE)) {
                        marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background));
                    } else {
                        marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background_white));

                    }

                    selectedIndex = index;
                    // selectedIndex is set before commitFragment reads it, and the listener is
                    // told only after the fragment switch has been scheduled.
                    commitFragment();
                    // The tab item has no image, so the listener gets null for it.
                    if (onTabChildClickListener != null) {
                        onTabChildClickListener.onTabChildClick(index, null, titleView);
                    }
                }
            });
        }
    }

    public View createItemView(int position) {
        // Overridable hook, inflated without a parent; the position is not used here.
        return LayoutInflater.from(getContext()).inflate(R.layout.signal_set_item, null);
    }

    public final void clearTabStates() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // The cast requires the root of each item layout to be a LinearLayout.
            LinearLayout child = (LinearLayout) tabContainer.getChildAt(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                View view = child;
                // findViewById searches from the item view itself, so each pass of the inner loop
                // resets the same four views.
                final TextView titleView = view.findViewById(R.id.seek_bar_5);
                final View priceView = view.findViewById(R.id.tv_sl_price);
                final View expandedView = view.findViewById(R.id.expanded);
                final View marginView = view.findViewById(R.id.iv_margin_use);

                if (PreferenceStore.getInstance(this.context)
                        .getBoolean("DarkMode", Boolean.TRUE)) {
                    marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_activity_background));
                } else {
                    marginView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_activity_background_white));

                }

                titleView.setSelected(false);
                priceView.setVisibility(GONE);
                expandedView.setVisibility(GONE);


            }
        }
    }

    public void setItems(List<TabItem> items, FragmentManager manager) {
        this.items = items;
        this.fragmentManager = manager;

        // A starting position at or past the list end resets all three indices to 0, so position 4
        // with 2 items becomes tab 0.
        if (defaultPosition >= items.size()) {
            this.selectedIndex = 0;
            this.currentIndex = 0;
            this.defaultPosition = 0;
        }

        populateTabs();
    }

    // Hides the current fragment and shows the selected one, adding it if needed
    public final void commitFragment() {
        // Tapping the tab already shown does nothing. Example: with currentIndex 0 and a tap on
        // tab 2, fragment 0 is hidden, fragment 2 is added if needed and shown, and currentIndex
        // becomes 2.
        if (currentIndex != selectedIndex) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragments[currentIndex]);
            // isAdded stops a fragment that was shown before from being added to the container a
            // second time.
            if (!fragments[selectedIndex].isAdded()) {
                transaction.add(R.id.rl_real, fragments[selectedIndex]);
            }
            // commitAllowingStateLoss lets a click that comes after the activity has saved its
            // state go through, where commit would throw IllegalStateException.
            transaction.show(fragments[selectedIndex]).commitAllowingStateLoss();
        }
        currentIndex = selectedIndex;
    }

    public View getScrollTabView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.signal_params_set_tab_view, null);
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public void setImageViewTextViewMargin(int imageViewTextViewMargin) {
        this.imageViewTextViewMargin = imageViewTextViewMargin;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener onTabChildClickListener) {
        this.onTabChildClickListener = onTabChildClickListener;
    }

    public void setTabViewBackgroundColor(int tabViewBackgroundColor) {
        this.tabViewBackgroundColor = tabViewBackgroundColor;
        tabContainer.setBackgroundColor(tabViewBackgroundColor);
    }

    public void setTabViewDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        selectedIndex = defaultPosition;
        // Keeps the three indices equal; calling this before setItems chooses the first fragment
        // shown.
        currentIndex = defaultPosition;
    }

    public void setTabViewGravity(int tabGravity) {
        // setupLayout has already run in the constructor, so this and setTabViewHeight only store
        // the value.
        this.tabGravity = tabGravity;
    }

    public void setTabViewHeight(int tabViewHeight) {
        this.tabViewHeight = tabViewHeight;
    }

    public void setTextViewSelectedColor(int textViewSelectedColor) {
        this.textViewSelectedColor = textViewSelectedColor;
    }

    public void setTextViewSize(int textViewSize) {
        // Unlike the other setters, this one converts its argument from sp to pixels.
        this.textViewSize = DisplayUtil.sp2px(getContext(), textViewSize);
    }

    public void setTextViewUnSelectedColor(int textViewUnSelectedColor) {
        this.textViewUnSelectedColor = textViewUnSelectedColor;
    }

    public interface OnTabChildClickListener {
        /**
         * position is the tab index, which is also the index into the fragments array.
         */
        void onTabChildClick(int position, ImageView imageView, TextView textView);
    }
}
