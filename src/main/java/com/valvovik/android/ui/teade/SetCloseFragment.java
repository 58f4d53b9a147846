/*
 * A bottom sheet that lets the user choose how much of an open position to close, then passes that
 * amount as a long to the onVolumeSet callback given to showDialog. onCreateDialog builds and
 * binds the sheet, takes a view model from the hosting activity and then calls bindData. bindData
 * fills the volume field from the position and wires up the confirm button and the seek bar. The
 * seek bar, the minus and plus buttons and typing all write the same closeVol field, and
 * submitVolume reads it back on confirm. A sheet created without a position dismisses itself.
 */
package com.valvovik.android.ui.teade;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.ui.main.MainActivity;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.StepSeekBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.inject.Inject;

import app.ui.base.BaseBottomSheetFragment;

import app.common.TradeCalculator;
import app.common.TradeTextUtils;
import app.common.ValueUtils;

import app.common.StringUtils;
import util.ToastUtils;
public class SetCloseFragment extends BaseBottomSheetFragment {

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;

    @BindView(R.id.close_vol)
    EditText closeVol;

    @BindView(R.id.tv_volume_sub)
    TextView tvVolumeSub;

    @BindView(R.id.tv_volume_add)
    TextView tvVolumeAdd;

    @BindView(R.id.btn_close_vol)
    Button btnCloseVol;

    @BindView(R.id.tv_volume_title)
    TextView tvVolumeTitle;

    @BindView(R.id.step_seek_bar)
    StepSeekBar seekBar;

    public MainViewModel mainViewModel;
    public TradeViewModel positionViewModel;

    @Inject
    public ViewModelFactory viewModelFactory;
    public BottomSheetDialog dialog;
    public BottomSheetBehavior behavior;
    /**
     * Set by showDialog; submitVolume calls it with the entered volume after
     * TradeTextUtils.multiplyByTenThousand and a cast to long.
     */
    public Function<Long, Void> onVolumeSet;
    public Symbol symbol;

    public Position position;
    /**
     * Last step reported by the seek bar; setupSeekBar starts it at 100.
     */
    public int progress = 0;

    public SetCloseFragment(Position position){
        this.position = position;
    }

    /**
     * For the system, which recreates the sheet with this after rotation or process restore; the
     * position and onVolumeSet are not kept, so such a sheet closes itself in onCreateDialog.
     */
    public SetCloseFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // With no attached activity there is nothing to inflate into, so the base dialog is
        // returned to give the framework a Dialog.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        if (position == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_set_close, null);
        dialog.setContentView(view);
        // The transparent container background lets the inflated layout's own background show
        // through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The behavior comes from the inflated view's parent, which exists only after
        // setContentView has placed the view in the sheet.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        // Binding has to happen before bindData, which reads these views straight away.
        ButterKnife.bind(this, dialog);
        FragmentActivity fragmentActivity = requireActivity();
        // MainActivity supplies MainViewModel and any other activity supplies
        // TradeViewModel. bindData reads whichever one was set, so it has to run after this.
        if(fragmentActivity instanceof MainActivity) {
            mainViewModel = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(MainViewModel.class);
        }else {
            positionViewModel = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(TradeViewModel.class);
        }
        bindData();
        return dialog;
    }


    public void showDialog(@NonNull FragmentManager fragmentManager, @Nullable String tag, Function<Long, Void> onVolumeSet) {
        this.onVolumeSet = onVolumeSet;
        super.show(fragmentManager, tag);
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * Converts the seek bar percent to a ratio. For example, 25 becomes 0.25, so a quarter of the
     * position volume fills the field.
     */
    private void onSeekProgress(int progress,float percent) {
        this.progress = progress;
        updateVolumeFromRatio(percent / 100f);
    }


    /**
     * Starts the thumb and progress at 100, then sends each later change to onSeekProgress.
     */
    public final void setupSeekBar() {

        progress = 100;
        seekBar.setmThumbStep(progress);
        seekBar.setOnProgressChangedListener((progress,percent)->{
            onSeekProgress(progress,percent);
        });

    }


    /**
     * A leading dot is refused before any parsing. The text is then normalized by
     * TradeCalculator.normalizeInput and must be non-empty and pass ValueUtils.isValidNumber. The
     * parsed number goes through multiplyByTenThousand, and the cast to long drops any fraction
     * left over before the value reaches onVolumeSet.
     */
    private void submitVolume(Object obj) throws Exception {
        String str = closeVol.getText().toString();
        if(str.startsWith(".")){
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }
        String str2 = TradeCalculator.normalizeInput(str);

        if (StringUtils.isEmpty(str2) || !ValueUtils.isValidNumber(str2)) {
            ToastUtils.show(getString(R.string.PleaseInputVolume));
            return;
        }
        double dDouble = Double.parseDouble(str2);
        double truncateTo2Decimals = TradeTextUtils.multiplyByTenThousand(dDouble);
        onVolumeSet.apply((long)truncateTo2Decimals);

        // 1 秒后关闭弹窗
        Timer timer = new Timer();
        // The task runs on the Timer's own thread. Cancelling the timer inside the task ends that
        // thread after its single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checks the dialog again because the user may have closed the sheet during the
                // one-second wait.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                timer.cancel();
            }
        }, 1000);
    }

    @OnClick({R.id.tv_volume_sub,R.id.tv_volume_add})
    public void onClick(View view) {
        // Each button moves the volume by one symbol step; other ids do nothing.
        switch (view.getId()){
            case R.id.tv_volume_sub:
                adjustVolume(-1);
                break;
            case R.id.tv_volume_add:
                adjustVolume(1);
                break;
        }
    }

    /**
     * Needs onCreateDialog to have set position and one of the two view models. The symbol map
     * must hold an entry for the position's symbol, because symbol is used right after the lookup.
     */
    public final void bindData() {
        Map<String, Symbol> symbolMap = ((positionViewModel != null) ? positionViewModel.symbolsState : mainViewModel.symbolMapState).getValue();
        symbol = symbolMap.get(position.getSymbol());
        // For example, BTCUSDT is shown as BTC/USDT.
        tvVolumeTitle.setText(symbol.Symbol.replace("USDT","/USDT"));
        // The field starts at the full position volume, converted by divideByTenThousand and
        // formatted by the symbol.
        double volumeValue = TradeTextUtils.divideByTenThousand(position.getVolume());
        String volumeText = symbol.formatVolume(volumeValue);
        closeVol.setText(volumeText);


        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a quick double tap submits once. The subscription is bound to onDestroyScope.
        RxView.clicks(btnCloseVol)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(onDestroyScope())
                .subscribe((object)->{
                    submitVolume(object);
                });

        // Done last, so that closeVol, symbol and position are all ready when the listener fires.
        setupSeekBar();

    }

    /**
     * Scales the raw position volume before converting it. For example, a ratio of 0.5 on a raw
     * volume of 20000 gives 10000, which then goes through divideByTenThousand and formatting.
     */
    public final void updateVolumeFromRatio(double ratio) {
        double positionVolume = position.getVolume();
        double calculatedVolume = positionVolume * ratio;
        double volumeValue = TradeTextUtils.divideByTenThousand(calculatedVolume);
        String volumeText = symbol.formatVolume(volumeValue);
        closeVol.setText(volumeText);
    }

    /**
     * Steps by the symbol's VolumeMin after divideByTenThousand. Adding is capped at the converted
     * full position volume. Subtracting never goes below one step: once the difference is one step
     * or less, exactly one step is shown. For example, with a step of 0.01, minus on 0.03 gives
     * 0.02, and minus on 0.02 gives 0.01 ≤ 0.01, so 0.01 is shown. Directions other than 1 and -1
     * change nothing.
     */
    public final void adjustVolume(int direction) {
        // 最小变动数量
        double minVolume = TradeTextUtils.divideByTenThousand(symbol.VolumeMin);
        double currentUserVolume = TradeCalculator.getDoubleInput(closeVol);
        if (direction == 1) {
            double positionVolume = position.getVolume();
            double maxUserVolume = TradeTextUtils.divideByTenThousand(positionVolume);
            double increasedVolume;
            increasedVolume = Math.min(currentUserVolume + minVolume, maxUserVolume);
            String newVolumeText1 = symbol.formatVolume(increasedVolume);
            closeVol.setText(newVolumeText1);
        } else if(direction == -1){
            double dMinus = currentUserVolume - minVolume;
            if (dMinus <= minVolume){
                String newVolumeText2 = symbol.formatVolume(minVolume);
                closeVol.setText(newVolumeText2);
            } else {
                String newVolumeText = symbol.formatVolume(dMinus);
                closeVol.setText(newVolumeText);
            }
        }
    }
}
