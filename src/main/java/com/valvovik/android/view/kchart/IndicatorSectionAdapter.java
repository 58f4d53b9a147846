package com.valvovik.android.view.kchart;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.valvovik.android.R;
import com.valvovik.android.data.model.CalendarItem;
import com.valvovik.android.data.model.FilterSection;

import java.util.List;

/**
 * The indicator picker of the k-line chart: section heads (main chart, child chart) and the
 * indicators under them, the selected ones highlighted. The head of a section that carries the
 * "more" flag (the child chart) has the switch that shows or hides the child chart.
 */
public class IndicatorSectionAdapter extends BaseQuickAdapter<FilterSection, BaseViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEAD = 1;

    public interface OnChildSwitchListener {
        void onSwitch(boolean show);
    }

    public boolean showChild;
    public OnChildSwitchListener childSwitchListener;

    public IndicatorSectionAdapter(int layoutResId, int sectionHeadResId, List<FilterSection> data) {
        super(layoutResId, data);
        setMultiTypeDelegate(new MultiTypeDelegate<FilterSection>() {
            @Override
            protected int getItemType(FilterSection section) {
                return section.isHeader ? TYPE_HEAD : TYPE_ITEM;
            }
        }.registerItemType(TYPE_ITEM, layoutResId).registerItemType(TYPE_HEAD, sectionHeadResId));
    }

    /** Whether the child chart is shown (the state of the switch). */
    public void setShowChild(boolean show) {
        showChild = show;
        notifyDataSetChanged();
    }

    public void setOnChildSwitchListener(OnChildSwitchListener listener) {
        childSwitchListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, FilterSection section) {
        if (section.isHeader) {
            holder.setText(R.id.tv_section_head, section.header);
            CompoundButton childSwitch = holder.getView(R.id.switch_section_child);
            childSwitch.setOnCheckedChangeListener(null);
            holder.setGone(R.id.switch_section_child, section.isMore());
            childSwitch.setChecked(showChild);
            childSwitch.setOnCheckedChangeListener((button, checked) -> {
                showChild = checked;
                if (childSwitchListener != null) {
                    childSwitchListener.onSwitch(checked);
                }
            });
            return;
        }
        CalendarItem item = section.t;
        TextView name = holder.getView(R.id.tv_section_item);
        name.setText(item.getName());
        name.setSelected(item.isUserCheck());
        name.setTextColor(ContextCompat.getColor(mContext, item.isUserCheck() ? R.color.colorAccent : R.color.default_text_hint));
    }
}
