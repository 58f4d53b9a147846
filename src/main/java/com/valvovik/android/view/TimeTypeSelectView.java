/*
 * Shows a compact time-frame picker: four tabs carrying the user's preferred times, an underlined
 * edit link, and a four-column grid of every available time. The preferred list comes from
 * AppCachePrefs and feeds the tabs, while the grid keeps its own full list from IndicatorNames.
 * Tapping a tab or a grid cell passes its TimeTitleBean to selectListener, and the edit link fires
 * editListener. Calling setQueryType reloads the preferred list, writes the tab texts and marks
 * the tab and grid cell whose query type matches. Tab texts are written only when setQueryType
 * runs.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

public class TimeTypeSelectView extends LinearLayout {


     /**
      * The four tabs map in order to timeTitles entries 0 to 3, so tab n reports entry n-1.
      */
     public TextView typeView1;
     public TextView typeView2;
     public TextView typeView3;
     public TextView typeView4;
     public TextView editView;
     public RecyclerView recyclerView;

     public ResultCallback<TimeTitleBean> selectListener;
     public ResultCallback<String> editListener;
     /**
      * Preferred time list, read in initView and read again on every setQueryType; only the tabs
      * use it, since the grid keeps its own list.
      */
     public List<TimeTitleBean> timeTitles;
     public SelectItemAdapter adapter;
     /**
      * Query type of the current selection; a tab or grid cell is drawn selected only when its
      * bean's query type equals this value.
      */
     public String queryType = "";



     public TimeTypeSelectView(Context context) {
          super(context);
          initView(context, null);
     }

     public TimeTypeSelectView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView(context, attrs);
     }

     public TimeTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          initView(context, attrs);
     }

     /**
      * The layout must be inflated into this view before the findViewById calls can resolve.
      * timeTitles must also be loaded before the tab listeners can fire, because those listeners
      * index into it.
      */
     public final void initView(Context context, AttributeSet attrs) {
          setOrientation(VERTICAL);
          LayoutInflater inflater = LayoutInflater.from(context);
          inflater.inflate(R.layout.dialog_k_chart_time_type_view_select, this, true);
          typeView1 = findViewById(R.id.tv_time_type_1);
          typeView2 = findViewById(R.id.tv_time_type_2);
          typeView3 = findViewById(R.id.tv_time_type_3);
          typeView4 = findViewById(R.id.tv_time_type_4);
          editView = findViewById(R.id.tv_edit);
          recyclerView = findViewById(R.id.recycler_view);

          timeTitles = AppCachePrefs.getPreferredKChartTimes(getContext());

          setTabClickListeners();
          String text = getContext().getString(R.string.k_line_chart_time_type_edit);
          SpannableString spannableString = new SpannableString(text);
          // The underline covers the whole string, from 0 to text.length(), with exclusive bounds
          // so the span does not grow if text is inserted at either edge.
          spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          editView.setText(spannableString);
          editView.setOnClickListener(this::onEditClick);
          setupRecyclerView();
     }

     /**
      * The edit listener is optional: a click with none set is dropped, and the callback carries
      * an empty string as a bare signal.
      */
     private void onEditClick(View v) {
          if (editListener != null) {
               editListener.onResult("");
          }
     }

     public final void setTabClickListeners() {
          typeView1.setOnClickListener(this::onType1Click);
          typeView2.setOnClickListener(this::onType2Click);
          typeView3.setOnClickListener(this::onType3Click);
          typeView4.setOnClickListener(this::onType4Click);
     }

     /**
      * Each tab handler checks the list size, so tabs past the end of a short list do nothing;
      * with two saved times, tabs 3 and 4 ignore taps. selectListener is called without a null
      * check, so setOnSelectClickListener must run before the user can tap.
      */
     private void onType4Click(View v) {
          if (timeTitles.size() > 3) {
               selectListener.onResult(timeTitles.get(3));
          }
     }

     private void onType3Click(View v) {
          if (timeTitles.size() > 2) {
               selectListener.onResult(timeTitles.get(2));
          }
     }

     private void onType2Click(View v) {
          if (timeTitles.size() > 1) {
               selectListener.onResult(timeTitles.get(1));
          }
     }

     private void onType1Click(View v) {
          if (timeTitles.size() > 0) {
               selectListener.onResult(timeTitles.get(0));
          }
     }

     public final void setupRecyclerView() {
          // This local shadows the timeTitles field: the grid shows the full time list, not the
          // preferred one, and the adapter keeps it for its lifetime.
          List<TimeTitleBean> timeTitles = IndicatorNames.getTimeTitles(getContext());
          adapter = new SelectItemAdapter(timeTitles);
          // 设置 4 列、按行填充的网格布局
          GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
          recyclerView.setLayoutManager(layoutManager);

          // 添加自定义装饰器，控制行间距
          recyclerView.addItemDecoration(new GridSpacingDecoration(
                  4, // 列数
                  DensityUtils.dp2px(8.0F), // 列间距 (水平)
                  DensityUtils.dp2px(16.0F)  // 行间距 (垂直)
          ));
          // Turns off the overscroll edge effect on the grid.
          recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
          recyclerView.setAdapter(adapter);
     }


     /**
      * Only indices 0 to 3 map to tabs, and later entries are skipped. When the list has fewer
      * than four entries, the tabs past its end keep whatever text they last had.
      */
     public final void updateTabTexts() {
          for (int i = 0; i < timeTitles.size(); i++) {
               if (i == 0) {
                    bindTab(typeView1, timeTitles.get(i));
               } else if (i == 1) {
                    bindTab(typeView2, timeTitles.get(i));
               } else if (i == 2) {
                    bindTab(typeView3, timeTitles.get(i));
               } else if (i == 3) {
                    bindTab(typeView4, timeTitles.get(i));
               }
          }
     }

     public final void bindTab(TextView tv, TimeTitleBean title) {
          tv.setText(title.getTimeTitle());
          // The selected state is true only for the bean whose query type matches queryType.
          tv.setSelected(title.getQueryType().equals(queryType));
     }


     /**
      * queryType is assigned first so that bindTab and the adapter's rebinding compare against the
      * new value. notifyDataSetChanged rebinds every grid cell, but the grid's own list is not
      * reloaded.
      */
     public void setQueryType(String type) {
          queryType = type;
          timeTitles = AppCachePrefs.getPreferredKChartTimes(getContext());
          updateTabTexts();
          adapter.notifyDataSetChanged();
     }


     public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemViewHolder> {

          public List<TimeTitleBean> timeTitles;

          public SelectItemAdapter(List<TimeTitleBean> timeTitles) {
               this.timeTitles = timeTitles;
          }

          @Override
          public void onBindViewHolder(@NonNull SelectItemViewHolder holder, int position) {
               // Uses the same selection rule as bindTab, so a time present in both the tabs and
               // the grid is highlighted in both places.
               holder.textView.setSelected(timeTitles.get(position).getQueryType().equals(queryType));
               holder.textView.setText(timeTitles.get(position).getTimeTitle());
               // The listener is replaced at every bind so that a recycled holder reports the
               // position it now shows.
               holder.textView.setOnClickListener((v)->{
                    onItemClick(position, v);
               });
          }

          @NonNull
          @Override
          public SelectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
               View view = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.view_k_chat_time_type_dialog_item, parent, false);
               return new SelectItemViewHolder(view);
          }

          @Override
          public int getItemCount() {
               return timeTitles.size();
          }

          private void onItemClick(int position, View view) {
               selectListener.onResult(timeTitles.get(position));
          }
     }

     public static class SelectItemViewHolder extends RecyclerView.ViewHolder {

          public TextView textView;

          public SelectItemViewHolder(@NonNull View view) {
               super(view);
               // The cast requires the root of the item layout to be a TextView, or construction
               // throws ClassCastException.
               textView = (TextView) view;
          }
     }

     public void setOnEditClickListener(ResultCallback<String> listener) {
          this.editListener = listener;
     }


     public void setOnSelectClickListener(ResultCallback<TimeTitleBean> listener) {
          this.selectListener = listener;
     }
}
