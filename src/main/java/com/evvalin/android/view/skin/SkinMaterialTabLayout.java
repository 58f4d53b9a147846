/*
 * Extends the Material tab layout so that its indicator, tab text, selected-text and background
 * resources can be re-applied from a skin. The constructor reads resource ids into four public
 * fields from the layout attributes and from the tab text appearance. It then calls refreshSkin,
 * which posts applySkinColors to run later on the view's message queue. applySkinColors passes
 * each stored id through SkinResolver and stores the result back in the field. It applies an id
 * only when it is non-zero, so zero leaves that property to the base TabLayout.
 */
package com.evvalin.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evvalin.android.R$styleable;
import com.dhh.websocket.R;
import com.google.android.material.tabs.TabLayout;

import gi.SkinResources;

import oi.SkinResolver;
import oi.Skinnable;

public class SkinMaterialTabLayout extends TabLayout implements Skinnable {

    public int tabIndicatorColorRes = 0;

    public int tabTextColorRes = 0;

    public int tabTextSelectedColorRes = 0;

    public int tabBackgroundRes = 0;

    public SkinMaterialTabLayout(Context context) {
        this(context, null);
    }

    public SkinMaterialTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinMaterialTabLayout(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);

        // Reads the attributes with the caller's style attribute and no default style resource; ta
        // stays open until all four ids are read and is recycled after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R$styleable.TabLayout, styleAttr, 0);

        // ========== Indicator color ==========
        tabIndicatorColorRes =
                ta.getResourceId(8, 0);

        // ========== Text color (from the tab text appearance) ==========
        int tabTextAppearance =
                ta.getResourceId(
                        23,
                        R.style.TextAppearance_Design_Tab
                );

        // The text appearance style is opened as a second TypedArray just to take its color
        // resource id, and the finally block recycles it even if that read throws.
        TypedArray appearance =
                context.obtainStyledAttributes(
                        tabTextAppearance,
                        R$styleable.SkinTextAppearance
                );

        try {
            tabTextColorRes =
                    appearance.getResourceId(
                            3,
                            0
                    );
        } finally {
            appearance.recycle();
        }

        // ========== Override text color ==========
        if (ta.hasValue(24)) {
            // An explicit text-color attribute replaces the color taken from the appearance; the
            // hasValue check keeps the appearance color when that attribute is absent.
            tabTextColorRes =
                    ta.getResourceId(
                            24,
                            0
                    );
        }

        // ========== Selected text color ==========
        if (ta.hasValue(22)) {
            tabTextSelectedColorRes =
                    ta.getResourceId(
                            22,
                            0
                    );
        }

        // ========== Background ==========
        if (ta.hasValue(0)) {
            tabBackgroundRes =
                    ta.getResourceId(
                            0,
                            0
                    );
        }

        ta.recycle();

        // Runs only after all four ids are read, so the first skin pass sees every one of them.
        refreshSkin();
    }

    @Override
    public void refreshSkin() {
        // Posting defers the work until the view's queue runs it, which is after the constructor
        // has returned.
        post(this::applySkinColors);
    }

    private void applySkinColors() {

        // Indicator
        tabIndicatorColorRes =
                SkinResolver.resolveResourceId(tabIndicatorColorRes);

        if (tabIndicatorColorRes != 0) {
            setSelectedTabIndicatorColor(
                    SkinResources.getColor(getContext(), tabIndicatorColorRes));
        }

        // Text color
        tabTextColorRes =
                SkinResolver.resolveResourceId(tabTextColorRes);

        if (tabTextColorRes != 0) {
            setTabTextColors(
                    SkinResources.getColorStateList(getContext(), tabTextColorRes));
        }

        // Selected text color
        tabTextSelectedColorRes =
                SkinResolver.resolveResourceId(tabTextSelectedColorRes);

        if (tabTextSelectedColorRes != 0) {
            int selectedColor =
                    SkinResources.getColor(getContext(), tabTextSelectedColorRes);

            // The selected color is paired with the default color of the list set in the step
            // above, so the plain text color step must come first. Without a current list, the
            // selected color is not applied.
            if (getTabTextColors() != null) {
                setTabTextColors(
                        getTabTextColors().getDefaultColor(),
                        selectedColor
                );
            }
        }

        // Background
        tabBackgroundRes =
                SkinResolver.resolveResourceId(tabBackgroundRes);

        if (tabBackgroundRes != 0) {
            setBackground(
                    SkinResources.getDrawable(getContext(), tabBackgroundRes));
        }
    }
}
