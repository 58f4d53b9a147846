/*
 * A bottom sheet for changing a position's leverage. The user types a value, drags a seek bar or
 * taps minus and plus, and the confirm button passes the integer to the onLeverageSet callback
 * given to showDialog. onCreateDialog builds and binds the sheet, takes MainViewModel from either
 * of two host activities and calls bindData. bindData installs an input filter that keeps the
 * field within 1 to maxLeverage, plus a text watcher and the seek bar. Each later change to the
 * field updates leverage and reruns refreshLimits, which recomputes the openable amount and the
 * needed margin from the view model's positions, free margin and market prices.
 */
package com.valvovik.android.ui.teade;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.page.main.PageMainActivity;
import com.valvovik.android.page.setting.paperTrading.PaperTradingActivity;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.StepSeekBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import state.LiveValueState;

import app.ui.base.BaseBottomSheetFragment;

import app.api.UserSession;

import app.common.TradeCalculator;

public class SetLeverageFragment extends BaseBottomSheetFragment {

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.tv_leverage_sub)
    TextView tvLeverageSub;

    @BindView(R.id.tv_leverage_add)
    TextView tvLeverageAdd;

    @BindView(R.id.btn_leverage)
    Button btnLeverage;

    @BindView(R.id.et_leverage)
    EditText etLeverage;

    @BindView(R.id.tv_leverage_curr)
    TextView tvLeverageCurr;

    @BindView(R.id.ssb_leverage)
    StepSeekBar stepSeekBar;

    @BindView(R.id.tv_open_max_unit)
    TextView tvOpenMaxUnit;

    @BindView(R.id.tv_open_max)
    TextView tvOpenMax;

    @BindView(R.id.tv_need_max)
    TextView tvNeedMax;

    @BindView(R.id.tv_tip_margin_change)
    TextView tvChangeMarginTips;

    /**
     * Set only when the host is PageMainActivity or PaperTradingActivity; bindData and
     * refreshLimits read it without a check.
     */
    public MainViewModel mainViewModel;

    @Inject
    public ViewModelFactory viewModelFactory;
    public BottomSheetDialog dialog;
    public Function<Integer, Void> onLeverageSet;

    public Position position;
    public Symbol symbol;

    /**
     * Filled by the text watcher; refreshLimits falls back to the position's leverage while it is
     * null.
     */
    public Integer leverage;

    /**
     * Shared bound for the input filter, the seek bar and adjustLeverage. It stays 200 for the
     * no-argument constructor.
     */
    public int maxLeverage = 200;
    public List<String> leverageSymbols = Arrays.asList("BTCUSDT","ETHUSDT","SOLUSDT","XRPUSDT","ADAUSDT");

    public SetLeverageFragment() {
    }

    public SetLeverageFragment(Position position){
        this.position = position;
        // 列表中的交易对最大杠杆为 500，其余为 200
        maxLeverage = leverageSymbols.contains(position.getSymbol()) ? 500 : 200;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        if (position == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_set_leverage, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, dialog);
        FragmentActivity fragmentActivity = requireActivity();
        if(fragmentActivity instanceof PageMainActivity || fragmentActivity instanceof PaperTradingActivity) {
            mainViewModel = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(MainViewModel.class);
        }
        bindData();
        return dialog;
    }


    public void showDialog(@NonNull FragmentManager fragmentManager, @Nullable String tag, Function<Integer, Void> onLeverageSet) {
        this.onLeverageSet = onLeverageSet;
        super.show(fragmentManager, tag);
    }

    public void setPosition(Position position) {
        this.position = position;
    }


    /**
     * A null leverage closes the sheet without calling back. Otherwise the callback gets the value
     * and this method leaves the sheet open.
     */
    private void onLeverageConfirmed(Object obj) throws Exception {
        if(leverage == null){
            dismiss();
            return;
        }
        onLeverageSet.apply(leverage);
    }

    @OnClick({R.id.tv_leverage_sub,R.id.tv_leverage_add})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_leverage_sub:
                adjustLeverage(-1);
                break;
            case R.id.tv_leverage_add:
                adjustLeverage(1);
                break;
        }
    }

    /**
     * Sets the thumb, then the range 1 to maxLeverage with an X unit and the listener, and then
     * sets the thumb again after the range has changed.
     */
    public final void setupSeekBar(int progress) {
        stepSeekBar.setmThumbStep(progress);
        stepSeekBar.maxProgress = maxLeverage;
        stepSeekBar.setMin(1);
        stepSeekBar.setUnit("X");
        stepSeekBar.setOnProgressChangedListener(new StepSeekBar.StepSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, float percent) {
                // Step 0 is written as 1 because the input filter also checks text set from code
                // and would refuse 0.
                if (progress == 0){
                    etLeverage.setText("1");
                }else{
                    etLeverage.setText(progress+"");
                }
            }
        });
        stepSeekBar.setmThumbStep(progress);
    }

    /**
     * Returns early without a symbol map or a position. The unit label shows the symbol's coin
     * when UserSession.isTouchIdEnabled is set and USDT otherwise, matching which amount
     * refreshLimits writes to tvOpenMax.
     */
    public final void bindData() {
        LiveValueState<Map<String, Symbol>> symbolMapState = mainViewModel.symbolMapState;
        if (symbolMapState == null || position == null) {
            return;
        }
        symbol = symbolMapState.getValue().get(position.getSymbol());
        tvOpenMaxUnit.setText(UserSession.isTouchIdEnabled ? symbol.getCoin() : "USDT");
        tvLeverageCurr.setText(position.leverage+"x");
        etLeverage.setText(position.leverage+"");
        // The filters run in order: LengthFilter caps the text at three characters, then
        // filterLeverageInput refuses any result outside 1 to maxLeverage. The initial setText
        // above runs before they exist.
        etLeverage.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3),
                (source, start, end, dest, dstart, dend) -> filterLeverageInput(source, start, end, dest, dstart, dend)
        });
        // Added after the initial text, so only later changes (typed, or set by the seek bar or
        // adjustLeverage) update leverage and refresh the limits.
        etLeverage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                leverage = TradeCalculator.getIntInput(etLeverage);
                refreshFragment(SetLeverageFragment.this);

            }
        });

        // Only the first click in each second passes, so one confirm reaches onLeverageConfirmed
        // per burst of taps.
        RxView.clicks(btnLeverage)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(onDestroyScope())
                .subscribe((object)->{
                    onLeverageConfirmed(object);
                });

        setupSeekBar(position.leverage);

        // Fills the limit labels once up front, because the watcher fires only on later changes.
        refreshLimits();

    }

    /**
     * Compares the chosen leverage against positions with the same symbol, leverage and margin
     * mode. With no match, the openable amount is free margin times leverage, and the needed
     * amount shows --. With matches, dSum is their total margin and dUsTotal rescales it to the
     * new leverage. For example, a dSum of 100 at leverage 10 moved to 20 gives a dUsTotal of 50.
     */
    public final void refreshLimits() {
        if (leverage == null){
            leverage = position.leverage;
        }
        List<Position> collect = mainViewModel.positionListState.getValue().stream().filter(positionInList ->
                isSamePosition(positionInList)).collect(Collectors.toList());
        if (collect.isEmpty()){
            tvNeedMax.setText("--");
            tvOpenMax.setText("--");
            double dAvailable = mainViewModel.spotAssetState.getValue().getMargin_free() * leverage;
            KMarketBean kMarketBean = mainViewModel.kMarketMap.get(position.getSymbol());
            // With no market entry for the symbol, the openable volume falls back to 0.
            double newVolume = kMarketBean != null ? (dAvailable / kMarketBean.closePrice) : 0;
            String newVolumeText = symbol.formatVolume(newVolume);
            String dAvailableText2 = String.format("%.2f", dAvailable);
            // With the flag set, the openable amount is shown as a volume at the symbol's close
            // price; otherwise it is shown as the margin value with two decimals.
            if (UserSession.isTouchIdEnabled){
                tvOpenMax.setText(newVolumeText);
            }else{
                tvOpenMax.setText(dAvailableText2);
            }
        } else {
            double dSum = collect.stream().mapToDouble(value -> value.getMargin()).sum();
            double dUsTotal;
            // A leverage of 0 sets dUsTotal to 0 instead of dividing by it.
            if (leverage == 0){
                dUsTotal = 0;
            }else {
                dUsTotal = (position.leverage * dSum) / leverage;
            }
            double dLeverage;
            double margin_free = mainViewModel.spotAssetState.getValue().getMargin_free();
            // Margin mode 1 uses only the matched margin as the base; any other mode uses the
            // account's free margin.
            if (position.getMarginMode() == 1){
                dLeverage = dSum;
            } else {
                dLeverage = margin_free;
            }
            // For example, a base of 200 with dSum 100, dUsTotal 50 and leverage 20 gives (200 +
            // 100 − 50) × 20 = 5000.
            double dTotal = (dLeverage + dSum - dUsTotal);
            double dAvailable2 = dTotal * leverage;
            KMarketBean kMarketBean = mainViewModel.kMarketMap.get(position.getSymbol());
            double newVolume2 = kMarketBean != null ? (dAvailable2 / kMarketBean.closePrice) : 0;
            String newVolumeText2 = symbol.formatVolume(newVolume2);
            String dAvailable2Text = String.format("%.2f", dAvailable2);
            if (UserSession.isTouchIdEnabled){
                tvOpenMax.setText(newVolumeText2);
            }else{
                tvOpenMax.setText(dAvailable2Text);
            }
            // At the unchanged leverage the needed margin is the current total; otherwise it is
            // the rescaled total.
            tvNeedMax.setText(String.format("%.2f", (leverage == position.leverage) ? dSum : dUsTotal));
            // A negative amount blanks both labels and switches to the other tip text.
            if ((dAvailable2 < 0) || (newVolume2 < 0)){
                tvNeedMax.setText("--");
                tvOpenMax.setText("--");
                tvChangeMarginTips.setText(R.string.trade_change_leverage_tip_no);
            }else{
                tvChangeMarginTips.setText(R.string.trade_change_leverage_tip);
            }

        }
    }

    /**
     * Clamps to 1 through maxLeverage and writes the value back without decimals. For example, 1
     * minus 1 gives 0 and becomes 1, and maxLeverage plus 1 stays at maxLeverage.
     */
    public final void adjustLeverage(int delta) {
        double value = TradeCalculator.getDoubleInput(etLeverage);
        double result = value + delta;
        // 限制范围
        result = Math.max(1, Math.min(maxLeverage, result));
        // 更新 EditText（自动触发 TextWatcher）
        etLeverage.setText(String.format("%.0f", result));
        refreshLimits();
    }

    /**
     * Returning null keeps the edit, and "" cancels it. Clearing the field is allowed; text that
     * is not an int, or is outside 1 to maxLeverage, is refused. For example, with maxLeverage
     * 200, typing 5 after 50 gives 505 and is refused, while typing 0 after 2 gives 20 and is
     * kept.
     */
    private CharSequence filterLeverageInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // 拼接新内容
            String newVal = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());

            // 如果为空，允许
            if (newVal.isEmpty()) return null;

            int value = Integer.parseInt(newVal);

            if (value >= 1 && value <= maxLeverage) {
                return null; // 允许
            }
        } catch (NumberFormatException ignored) {}

        // 其他情况：拒绝输入（返回空字符串）
        return "";
    }

    /**
     * The sheet's own position also matches when it is in the list.
     */
    private boolean isSamePosition(Position o) {
        return o.getSymbol().equals(position.getSymbol()) &&
                o.getLeverage() == position.getLeverage() &&
                o.getMarginMode() == position.getMarginMode();
    }

    /**
     * Called from the text watcher's anonymous class to reach refreshLimits.
     */
    public static void refreshFragment(SetLeverageFragment fragment) {
        fragment.refreshLimits();
    }


}
