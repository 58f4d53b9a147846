/*
 * Connects SetCloseFragment's annotated view fields to the views found under a source view, and
 * forwards clicks on the minus and plus volume views to the fragment's onClick. The constructor
 * looks up each required id, casting to the field's type, and keeps the two clickable views so
 * their listeners can be removed later. unbind clears the fragment's view fields and those
 * listeners, and can succeed only once per binding.
 */
package com.valvovik.android.ui.teade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.StepSeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SetCloseFragment_ViewBinding implements Unbinder {
    /**
     * A null value marks this binding as already released.
     */
    public SetCloseFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    public View volumeSubView;
    public View volumeAddView;

    @UiThread
    public SetCloseFragment_ViewBinding(final SetCloseFragment target, View source) {
        this.target = target;

        // The quoted description appears in the error raised when the id is not found under
        // source.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
        target.closeVol = Utils.findRequiredViewAsType(source, R.id.close_vol, "field 'closeVol'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_volume_sub, "field 'tvVolumeSub' and method 'onClick'");
        target.tvVolumeSub = Utils.castView(view2, R.id.tv_volume_sub, "field 'tvVolumeSub'", TextView.class);
        volumeSubView = view2;
        // DebouncingOnClickListener debounces repeated taps before handing the view to onClick,
        // which picks minus or plus by id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_volume_add, "field 'tvVolumeAdd' and method 'onClick'");
        target.tvVolumeAdd = Utils.castView(view3, R.id.tv_volume_add, "field 'tvVolumeAdd'", TextView.class);
        volumeAddView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnCloseVol = Utils.findRequiredViewAsType(source, R.id.btn_close_vol, "field 'btnCloseVol'", Button.class);
        target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'tvVolumeTitle'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.step_seek_bar, "field 'seekBar'", StepSeekBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is read and then nulled first, so a second unbind sees null and throws instead of
        // clearing again.
        SetCloseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLine = null;
        target.rlVolume = null;
        target.closeVol = null;
        target.tvVolumeSub = null;
        target.tvVolumeAdd = null;
        target.btnCloseVol = null;
        target.tvVolumeTitle = null;
        target.seekBar = null;

        // Removing the listeners drops their references to the fragment held by the views.
        volumeSubView.setOnClickListener(null);
        volumeSubView = null;
        volumeAddView.setOnClickListener(null);
        volumeAddView = null;
    }
}
