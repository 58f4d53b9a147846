/*
 * Builds a vertical list of seven plain TextViews in code and fills them from one SymbolDescInfo.
 * Circulation, the two dates, web site and white paper get labelled lines; the symbol and the
 * introduction are shown bare.
 */
package com.valvovik.android.page.k.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovik.android.R;
import com.valvovik.android.data.model.SymbolDescInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The info panel of the chart page: the coin's circulation, issue and listing dates, web site,
 * white paper and introduction (source/getSymbolInfo).
 */
public class SymbolInfoView extends LinearLayout {

    public final TextView tvName, tvCirculation, tvIssueTime, tvReleaseTime, tvWebsite, tvWhitePaper, tvIntroduction;

    public SymbolInfoView(Context context) {
        this(context, null);
    }

    public SymbolInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The views are added in field order, which is also their top-to-bottom order on screen.
        tvName = add();
        tvCirculation = add();
        tvIssueTime = add();
        tvReleaseTime = add();
        tvWebsite = add();
        tvWhitePaper = add();
        tvIntroduction = add();
    }

    private TextView add() {
        TextView view = new TextView(getContext());
        addView(view);
        return view;
    }

    public void setData(SymbolDescInfo info) {
        // A null info leaves the previous text in place.
        if (info == null) {
            return;
        }
        Context c = getContext();
        tvName.setText(info.getSymbol());
        tvCirculation.setText(c.getString(R.string.symbol_info_circulation) + ": " + info.getCirculation());
        tvIssueTime.setText(c.getString(R.string.symbol_info_issue_time) + ": " + date(info.getIssueTime()));
        tvReleaseTime.setText(c.getString(R.string.symbol_info_release_time) + ": " + date(info.getReleaseTime()));
        tvWebsite.setText(c.getString(R.string.symbol_info_website) + ": " + text(info.getWebsite()));
        tvWhitePaper.setText(c.getString(R.string.symbol_info_white_paper) + ": " + text(info.getWhitePaper()));
        tvIntroduction.setText(text(info.getIntroduction()));
    }

    /** The server gives seconds. */
    private static String date(long seconds) {
        // Seconds are multiplied into milliseconds for Date, and zero or negative shows "--". The
        // day is formatted in the device's default time zone, with US-locale digits.
        return seconds <= 0 ? "--" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    private static String text(String value) {
        // A null or empty value shows "--", so a label is never followed by nothing.
        return value == null || value.isEmpty() ? "--" : value;
    }
}
