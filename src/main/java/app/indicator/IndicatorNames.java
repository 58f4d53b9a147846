package app.indicator;

import android.content.Context;

import com.valvovik.android.data.model.KOperationNoteBean;
import com.valvovik.android.data.model.TimeTitleBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.AppConstants;
import app.common.AppCachePrefs;

/**
 * The names the chart screens show: the k-line intervals (TimeTitleBean, kTimeType in its order)
 * and the child indicators by their chart index (KOperationNoteBean.CHILD_NAMES).
 */
public class IndicatorNames {

    static final String[] INTERVALS = {"1m", "3m", "5m", "15m", "30m", "1h", "2h", "4h", "6h", "12h", "1d", "1w", "1M"};

    /** Every interval the chart offers. */
    public static List<TimeTitleBean> getTimeTitles(Context context) {
        List<TimeTitleBean> list = new ArrayList<>();
        for (int i = 0; i < INTERVALS.length; i++) {
            list.add(new TimeTitleBean(INTERVALS[i], INTERVALS[i], i));
        }
        return list;
    }

    /**
     * The quick intervals: one picked from "more" (when it is not a preferred one) first, then the
     * preferred ones.
     */
    public static List<TimeTitleBean> getTimeTypes(Context context) {
        List<TimeTitleBean> preferred = AppCachePrefs.getPreferredKChartTimes(context);
        List<TimeTitleBean> list = new ArrayList<>();
        String first = context.getApplicationContext().getSharedPreferences(AppCachePrefs.FILE_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.SpKeys.firstKChartTimeTypeKey, "");
        int index = Arrays.asList(INTERVALS).indexOf(first);
        if (index >= 0) {
            TimeTitleBean bean = new TimeTitleBean(first, first, index);
            if (!contains(bean, preferred)) {
                list.add(bean);
            }
        }
        list.addAll(preferred);
        return list;
    }

    public static List<TimeTitleBean> getKChartTimes(Context context) {
        return getTimeTypes(context);
    }

    /** Whether the list holds an interval of the same query type. */
    public static boolean contains(TimeTitleBean bean, List<TimeTitleBean> list) {
        for (TimeTitleBean item : list) {
            if (item.getQueryType().equals(bean.getQueryType())) {
                return true;
            }
        }
        return false;
    }

    /** The child indicator at a chart index. */
    public static String getChildName(int index) {
        return KOperationNoteBean.CHILD_NAMES[index];
    }

    public static String getName(int index) {
        return getChildName(index);
    }

    public static String getIndicatorName(int index) {
        return getChildName(index);
    }

    /** The child indicators in chart index order. */
    public static List<String> getIndicatorNames(Context context) {
        return new ArrayList<>(Arrays.asList(KOperationNoteBean.CHILD_NAMES));
    }
}
