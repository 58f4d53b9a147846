/*
 * Lets the user pick up to four preferred chart times out of the full list and save them. The grid
 * lists every time from IndicatorNames, and its cells read the working selection, selectedTitles,
 * from the outer view at bind time. A cell tap travels from the holder through itemClickListener
 * to toggleSelection, which edits the selection, refreshes the counter and confirm state, and
 * rebinds the grid. Reset reloads the saved list, and confirm stores the selection in full-list
 * order, clears the first and selected time prefs, and notifies confirmListener.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovik.android.R;
import com.valvovik.android.data.model.TimeTitleBean;

import app.api.ResultCallback;
import app.common.AppCachePrefs;
import app.indicator.IndicatorNames;
import app.api.DensityUtils;
import util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class TimeTypeSettingView extends LinearLayout {

     public TextView countView;
     public RecyclerView recyclerView;
     public TextView resetView;
     /**
      * Enabled only while at least two times are selected, as set by refreshSelectionState;
      * saveSelection does nothing while it is disabled.
      */
     public CommonButton confirmButton;
     /**
      * Receives adapter positions from the holders, and those positions index allTimeTitles, the
      * list the adapter shows.
      */
     public ResultCallback<Integer> itemClickListener;
     public List<TimeTitleBean> allTimeTitles;
     /**
      * Working copy of the user's choice, matched to grid entries by query type. Reset replaces
      * it, and it reaches AppCachePrefs only on confirm.
      */
     public List<TimeTitleBean> selectedTitles;
     public SettingItemAdapter adapter;
     public ResultCallback<String> confirmListener;


     public TimeTypeSettingView(Context context) {
          super(context);
          initView(context, null);
     }

     public TimeTypeSettingView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView(context, attrs);
     }

     public TimeTypeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          initView(context, attrs);
     }

     public final void initView(Context context, AttributeSet attrs) {
          setOrientation(VERTICAL);

          LayoutInflater inflater = LayoutInflater.from(context);
          inflater.inflate(R.layout.dialog_k_chart_time_type_view_setting, this, true);

          countView = findViewById(R.id.tv_count);
          recyclerView = findViewById(R.id.recycler_view);
          resetView = findViewById(R.id.btn_reset);
          confirmButton = findViewById(R.id.btn_confirm);
          selectedTitles = AppCachePrefs.getPreferredKChartTimes(getContext());
          allTimeTitles = IndicatorNames.getTimeTitles(getContext());

          // Shows the count against the cap of four; with three saved times it ends in "(3/4)".
          countView.setText(getContext().getString(R.string.k_line_chart_time_type_choose) + " (" + selectedTitles.size() + "/4)");
          setupRecyclerView();
          // The holders check itemClickListener for null, so any tap that arrives before this runs
          // is ignored.
          setClickListeners();
     }

     public final void setupRecyclerView() {
          adapter = new SettingItemAdapter(allTimeTitles);
          // 设置 4 列、按行填充的网格布局
          GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
          recyclerView.setLayoutManager(layoutManager);

          // 添加自定义装饰器，控制行间距
          recyclerView.addItemDecoration(new GridSpacingDecoration(
                  4, // 列数
                  DensityUtils.dp2px(8.0F), // 列间距 (水平)
                  DensityUtils.dp2px(16.0F)  // 行间距 (垂直)
          ));
          recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
          recyclerView.setAdapter(adapter);
     }

     public final void setClickListeners() {
          itemClickListener = (position) -> {
               toggleSelection(position);
          };

          resetView.setOnClickListener(this::onResetClick);
          confirmButton.setOnClickListener(this::onConfirmClick);
     }

     /**
      * Beans are matched by query type rather than identity because selectedTitles and
      * allTimeTitles are loaded from different sources. Example: with A and B selected, tapping A
      * removes it and leaves one item, which disables confirm. Tapping a new item when four are
      * already held only shows the hint and changes nothing.
      */
     private void toggleSelection(int position) {
          TimeTitleBean timeTitle = allTimeTitles.get(position);
          int selectedIndex = -1;
          for (int i = 0; i < selectedTitles.size(); i++) {
               if (timeTitle.getQueryType().equals(selectedTitles.get(i).getQueryType())) {
                    selectedIndex = i;
                    break;
               }
          }

          if (selectedIndex >= 0) {
               // 已选中，取消选中
               selectedTitles.remove(selectedIndex);

               // The counter and button are refreshed before the rebind, so the checkmarks and the
               // "(n/4)" label always agree.
               refreshSelectionState();
               adapter.notifyDataSetChanged();
          } else {
               // 未选中，检查是否超过最大数量 (4个)
               if (selectedTitles.size() == 4) {
                    // 达到最大数，显示提示
                    ToastUtils.show(getContext().getString(R.string.k_line_chart_time_type_choose_hint));
               } else {
                    // 未达到最大数，添加选中
                    selectedTitles.add(timeTitle);

                    refreshSelectionState();
                    adapter.notifyDataSetChanged();
               }
          }
     }

     /**
      * With one selection the label reads "(1/4)" and confirm is disabled; at two or more it is
      * enabled again.
      */
     public final void refreshSelectionState() {
          countView.setText(getContext().getString(R.string.k_line_chart_time_type_choose) + " (" + selectedTitles.size() + "/4)");
          if (selectedTitles.size() < 2) {
               confirmButton.setEnabled(false);
          } else {
               confirmButton.setEnabled(true);
          }
     }

     /**
      * Throws away unsaved toggles by reloading the saved list. The holders read the outer field
      * at bind time, so the rebind picks up the new list object.
      */
     private void onResetClick(View view) {
          selectedTitles = AppCachePrefs.getPreferredKChartTimes(getContext());
          refreshSelectionState();
          adapter.notifyDataSetChanged();
     }

     private void onConfirmClick(View view) {
          saveSelection();
     }

     /**
      * The new list is stored before the first and selected time prefs are cleared to an empty
      * string, and only then is the listener told.
      */
     public final void saveSelection() {
          if (confirmButton.isEnabled()) {
               AppCachePrefs.savePreferredKChartTimes(getContext(), filterTitles(selectedTitles));
               AppCachePrefs.setFirstKChartTime(getContext(), "");
               AppCachePrefs.setSelectedKChartTime(getContext(), "");
               if (confirmListener != null) {
                    confirmListener.onResult("");
               }
          }

     }

     /**
      * Returns the beans of allTimeTitles whose query type appears in the given list, in full-list
      * order and as full-list instances. For example, with full list A,B,C,D,E and choice E,B, the
      * result is B,E; a chosen type missing from the full list is dropped.
      */
     public final List<TimeTitleBean> filterTitles(List<TimeTitleBean> timeTitles) {
          List<TimeTitleBean> selectedTitles = new ArrayList<>();
          for (int i = 0; i < allTimeTitles.size(); i++) {
               TimeTitleBean allTimeTitle = allTimeTitles.get(i);
               for (int j = 0; j < timeTitles.size(); j++) {
                    if (allTimeTitle.getQueryType().equals(timeTitles.get(j).getQueryType())) {
                         selectedTitles.add(allTimeTitle);
                         break;
                    }
               }
          }
          return selectedTitles;
     }



     /**
      * Holds only the full list; selection is read from the outer selectedTitles in each bind, so
      * notifyDataSetChanged is enough after any change.
      */
     public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemViewHolder> {

          public List<TimeTitleBean> titles;

          public SettingItemAdapter(List<TimeTitleBean> titles) {
               this.titles = titles;
          }

          @NonNull
          @Override
          public SettingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
               View itemView = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.view_k_chat_time_type_dialog_setting_item, parent, false);
               return new SettingItemViewHolder(itemView);
          }

          @Override
          public void onBindViewHolder(@NonNull SettingItemViewHolder holder, int position) {
               holder.bind(titles.get(position));
          }

          @Override
          public int getItemCount() {
               return titles.size();
          }

     }

     /**
      * An inner class, so bind and the click handler can reach the view's selectedTitles and
      * itemClickListener.
      */
     public class SettingItemViewHolder extends RecyclerView.ViewHolder {

          public TextView titleView;
          public ImageView checkedView;

          public SettingItemViewHolder(@NonNull View itemView) {
               super(itemView);
               titleView = (TextView) itemView.findViewById(R.id.time_type);
               checkedView = (ImageView) itemView.findViewById(R.id.img_selected);
               itemView.setOnClickListener(this::onItemClick);
          }

          private void onItemClick(View v) {
               // getAdapterPosition gives the position at click time, and NO_POSITION is skipped
               // because it cannot index the list.
               int position = getAdapterPosition();
               if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onResult(position);
               }
          }

          /**
           * A cell counts as checked when any selected bean shares its query type; checked cells
           * get the selected title state and a visible checkmark, and the others hide it with
           * GONE.
           */
          public void bind(TimeTitleBean timeTitle) {
               // 检查是否被选中
               boolean isSelected = false;
               for (TimeTitleBean selectedTitle : selectedTitles) {
                    if (timeTitle.getQueryType().equals(selectedTitle.getQueryType())) {
                         isSelected = true;
                         break;
                    }
               }

               // 更新UI
               titleView.setSelected(isSelected);
               titleView.setText(timeTitle.getTimeTitle());

               if (isSelected) {
                    checkedView.setVisibility(VISIBLE);

               } else {
                    checkedView.setVisibility(GONE);
               }
          }
     }


     public void setOnConfirmClickListener(ResultCallback<String> listener) {
          this.confirmListener = listener;
     }
}
