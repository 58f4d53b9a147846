/*
 * Shows a bottom sheet with one tappable row per string in items. The row at selectedIndex gets a
 * check mark, and each row gets an icon when an icon list of the same length is supplied.
 * onCreateDialog builds the sheet and binds layoutContainer, then initOptionViews inflates the
 * rows into it. Each row's tag holds its position; onClick reads it back to move the check mark
 * and report the choice to the listener, and the sheet stays open afterwards.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovik.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseBottomSheetFragment;

public class CommonOptionDialog extends BaseBottomSheetFragment implements View.OnClickListener {


    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    /**
     * Row labels in display order; when null, onCreateDialog closes the sheet without building any
     * rows.
     */
    public ArrayList<String> items;

    /**
     * Optional; when null, a tap only moves the check mark.
     */
    public OptionSelectListener listener;

    /**
     * Row views in the same order as items, filled by initOptionViews; onClick walks it by
     * position.
     */
    public List<View> optionViews;

    /**
     * Position in items; a value outside 0..size-1, such as -1, leaves every row unchecked.
     */
    public int selectedIndex;

    /**
     * Drawable resource ids matched to items by position; ignored unless the counts are equal.
     */
    public ArrayList<Integer> icons;

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Without icons, every row hides its icon view.
     */
    public CommonOptionDialog(ArrayList<String> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public CommonOptionDialog(ArrayList<String> items, ArrayList<Integer> icons, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.icons = icons;
    }

    /**
     * For the system, which recreates the sheet with this after rotation or process restore; the
     * items and the listener are not kept, so such a sheet closes itself in onCreateDialog.
     */
    public CommonOptionDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no host activity there is nothing to inflate against, so the plain dialog from the
        // base class is returned.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // A sheet recreated through the no-argument constructor has no items, so it closes itself;
        // dismissAllowingStateLoss lets this work even after state has been saved.
        if (items == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }

        // 创建BottomSheetDialog
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        // 显示内容
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common_option, null));
        // 设置背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Binding must come before initOptionViews, which adds rows to layoutContainer.
        ButterKnife.bind(this, dialog);

        initOptionViews();
        return dialog;
    }


    /**
     * Expects a bound layoutContainer; rows are appended and rows already in the container are not
     * removed.
     */
    public final void initOptionViews() {
        optionViews = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < items.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_option_item, null, false);
            optionViews.add(itemView);
            TextView itemText = itemView.findViewById(R.id.tv_option);
            TextView tvDesc = itemView.findViewById(R.id.tv_desc);
            ImageView ivChecked = itemView.findViewById(R.id.iv_option_checked);
            ImageView ivIcon = itemView.findViewById(R.id.iv_option_icon);

            itemText.setText(items.get(i));
            // Icons are shown only when there is one for every option
            if (icons != null && items.size() == icons.size()) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(icons.get(i));
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the check mark's space, so the labels do not shift
            // when the selection moves.
            if (i == selectedIndex) {
                ivChecked.setVisibility(View.VISIBLE);
            } else {
                ivChecked.setVisibility(View.INVISIBLE);
            }
            // The boxed position is what onClick casts back to Integer.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            layoutContainer.addView(itemView, params);
        }
    }

    @Override
    public void onClick(View v) {
        selectedIndex = (Integer) v.getTag();
        // For example, tapping row 2 of 4 shows the check on row 2 and hides it on rows 0, 1 and
        // 3.
        for (int i = 0; i < optionViews.size(); i++) {
            View view = optionViews.get(i);
            ImageView ivChecked = view.findViewById(R.id.iv_option_checked);
            if (i == selectedIndex) {
                ivChecked.setVisibility(View.VISIBLE);
            } else {
                ivChecked.setVisibility(View.INVISIBLE);
            }
        }
        if (listener != null) {
            // The sheet is not dismissed here; the listener receives both the label and its index.
            listener.onOptionSelected(items.get(selectedIndex), selectedIndex);
        }
    }

    /**
     * Only rows built afterwards by initOptionViews read this; check marks already shown are not
     * changed.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public interface OptionSelectListener {
        void onOptionSelected(String option, int index);
    }
}
