/*
 * Edits the period values of one chart indicator, chosen by the "indicator" argument. The layout
 * has five rows, each a name, an input, a seek bar and its range labels. names() decides how many
 * rows are shown, and values() decides which group of SignalParamValues they edit. show copies a
 * value group into the rows and links each seek bar to its input. save validates every shown
 * input, writes the values into the shared parameters held by SignalParamHolder, stores the whole
 * set as JSON and sets the activity's result.
 */
package com.valvovik.android.ui.kchart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.gson.Gson;
import com.valvovik.android.R;
import com.valvovik.android.data.model.SignalParamValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import app.api.PrefKeys;
import app.common.PreferenceStore;
import app.trading.SignalParamHolder;
import app.ui.base.BaseAnalyticsFragment;
import util.ToastUtils;

/**
 * The periods of one indicator (argument "indicator"), up to five rows of a name, an input and a
 * seek bar over the allowed range. Save writes them into SignalParamHolder's values (and keeps
 * them under PrefKeys.signalParamsSetKey); reset puts back the defaults.
 */
public class SignalSettingFragment extends BaseAnalyticsFragment {

    /** The indicators with settable periods, in tab order. */
    public static final List<String> INDICATORS = Arrays.asList(
            "MA", "EMA", "BOLL", "MACD", "KDJ", "KD", "RSI", "WR", "CCI", "BIAS", "LWR", "BBI", "ARBR", "ATR", "MIKE");

    /** The smallest and largest value of a period, and of BOLL's band width. */
    static final int MIN = 1, MAX = 200, MAX_WIDTH = 10;

    /**
     * SignalSettingFragment_ViewBinding fills these in onViewCreated; suffixes 1 to 5 are row
     * indexes 0 to 4 in the array helpers below.
     */
    TextView tagName1, tagName2, tagName3, tagName4, tagName5;
    EditText editSet1, editSet2, editSet3, editSet4, editSet5;
    TextView tvStartValue1, tvStartValue2, tvStartValue3, tvStartValue4, tvStartValue5;
    AppCompatSeekBar seekBar1, seekBar2, seekBar3, seekBar4, seekBar5;
    TextView tvEndValue1, tvEndValue2, tvEndValue3, tvEndValue4, tvEndValue5;
    LinearLayout layoutSignal1, layoutSignal2, layoutSignal3, layoutSignal4, layoutSignal5;
    TextView btnSave, btnReset;
    LinearLayout layoutContent, emptyLayout;

    /**
     * MA is used when no argument is given.
     */
    public String indicator = "MA";
    public SignalSettingFragment_ViewBinding binding;

    public static SignalSettingFragment newInstance(String indicator) {
        SignalSettingFragment fragment = new SignalSettingFragment();
        Bundle args = new Bundle();
        args.putString("indicator", indicator);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key keeps the current value.
            indicator = getArguments().getString("indicator", indicator);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signal_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new SignalSettingFragment_ViewBinding(this, view);
        // The rows start from the parameters currently in use, not from the defaults.
        show(values(SignalParamHolder.getInstance().getParams()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // The binding is dropped with the view, so a recreated view binds anew.
            binding.unbind();
            binding = null;
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_save) {
            save();
        } else if (view.getId() == R.id.btn_reset) {
            // Reset only shows the default values; they are stored and used only after a save.
            show(values(SignalParamValues.create()));
        }
    }

    /** The values of this fragment's indicator in a set of parameters. */
    public final SignalParamValues.Values values(SignalParamValues p) {
        // MA, and any name not listed, fall back to the MA values.
        switch (indicator) {
            case "EMA": return p.ema;
            case "BOLL": return p.boll;
            case "MACD": return p.macd;
            case "KDJ": return p.kdj;
            case "KD": return p.kd;
            case "RSI": return p.rsi;
            case "WR": return p.wr;
            case "CCI": return p.cci;
            case "BIAS": return p.bias;
            case "LWR": return p.lwr;
            case "BBI": return p.bbi;
            case "ARBR": return p.arbr;
            case "ATR": return p.atr;
            case "MIKE": return p.mike;
            default: return p.ma;
        }
    }

    /** The row names of the indicator; their number is the number of its values. */
    public final String[] names() {
        // MA, EMA and BBI have four values; MACD, KDJ, KD, LWR, RSI and BIAS have three; BOLL has
        // two; the rest have one. So the fifth row is never shown.
        switch (indicator) {
            case "MA": case "EMA": return new String[]{indicator + "1", indicator + "2", indicator + "3", indicator + "4"};
            case "BBI": return new String[]{"MA1", "MA2", "MA3", "MA4"};
            case "BOLL": return new String[]{"N", "P"};
            case "MACD": return new String[]{"SHORT", "LONG", "MID"};
            case "KDJ": case "KD": case "LWR": return new String[]{"N", "M1", "M2"};
            case "RSI": case "BIAS": return new String[]{indicator + "1", indicator + "2", indicator + "3"};
            default: return new String[]{"N"};
        }
    }

    private int max(int row) {
        // Only BOLL's second value, the band width P, is capped at MAX_WIDTH; every other value
        // can go up to MAX.
        return "BOLL".equals(indicator) && row == 1 ? MAX_WIDTH : MAX;
    }

    /**
     * Each helper builds a fresh array in row order, so index i means the same row in all of them.
     */
    private TextView[] tags() { return new TextView[]{tagName1, tagName2, tagName3, tagName4, tagName5}; }
    private EditText[] edits() { return new EditText[]{editSet1, editSet2, editSet3, editSet4, editSet5}; }
    private AppCompatSeekBar[] bars() { return new AppCompatSeekBar[]{seekBar1, seekBar2, seekBar3, seekBar4, seekBar5}; }
    private TextView[] starts() { return new TextView[]{tvStartValue1, tvStartValue2, tvStartValue3, tvStartValue4, tvStartValue5}; }
    private TextView[] ends() { return new TextView[]{tvEndValue1, tvEndValue2, tvEndValue3, tvEndValue4, tvEndValue5}; }
    private LinearLayout[] rows() { return new LinearLayout[]{layoutSignal1, layoutSignal2, layoutSignal3, layoutSignal4, layoutSignal5}; }

    private static int get(SignalParamValues.Values v, int i) {
        // Any index past 2 reads value4; with at most four rows shown, index 3 is the only one of
        // these in use.
        return i == 0 ? v.value1 : i == 1 ? v.value2 : i == 2 ? v.value3 : v.value4;
    }

    private static void set(SignalParamValues.Values v, int i, int value) {
        if (i == 0) v.value1 = value;
        else if (i == 1) v.value2 = value;
        else if (i == 2) v.value3 = value;
        else v.value4 = value;
    }

    /** Fills the rows with the values; rows past the indicator's count are hidden. */
    public final void show(SignalParamValues.Values v) {
        String[] names = names();
        layoutContent.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        View[][] rowViews = {tags(), edits(), bars(), starts(), ends(), rows()};
        for (int i = 0; i < 5; i++) {
            // Rows beyond the indicator's count are hidden in all six view groups and skipped
            // below.
            int visibility = i < names.length ? View.VISIBLE : View.GONE;
            for (View[] views : rowViews) {
                views[i].setVisibility(visibility);
            }
            if (i >= names.length) {
                continue;
            }
            final EditText edit = edits()[i];
            final AppCompatSeekBar bar = bars()[i];
            final int max = max(i);
            tags()[i].setText(names[i]);
            starts()[i].setText(String.valueOf(MIN));
            ends()[i].setText(String.valueOf(max));
            // The old listener is removed first so that setMax and setProgress here do not echo
            // back into the input.
            bar.setOnSeekBarChangeListener(null);
            // The bar counts from 0, so values are offset by MIN. The range 1 to 200 becomes max
            // 199, and a value of 20 becomes progress 19.
            bar.setMax(max - MIN);
            bar.setProgress(get(v, i) - MIN);
            edit.setText(String.valueOf(get(v, i)));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags write the input. Typing in the input does not move the bar
                    // until save sets it.
                    if (fromUser) {
                        edit.setText(String.valueOf(progress + MIN));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Takes the typed values; one that is empty or outside its range is refused with a toast and
     * nothing is saved.
     */
    public final void save() {
        String[] names = names();
        int[] typed = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String text = edits()[i].getText().toString().trim();
            int value;
            try {
                // An empty or unparsable entry becomes -1, which the range check below refuses.
                value = TextUtils.isEmpty(text) ? -1 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                value = -1;
            }
            // Every row is checked before anything is written, so no partial set is saved. Typing
            // 12 for BOLL's P (limit 10) refuses the whole save, even if N is valid.
            if (value < MIN || value > max(i)) {
                ToastUtils.show(getString(R.string.signal_setting_out_of_range, names[i], MIN, max(i)));
                return;
            }
            typed[i] = value;
        }
        // The holder's own parameter object is changed in place, so users of SignalParamHolder see
        // the new values without reloading.
        SignalParamValues params = SignalParamHolder.getInstance().getParams();
        SignalParamValues.Values v = values(params);
        for (int i = 0; i < typed.length; i++) {
            set(v, i, typed[i]);
            // Each bar is moved to its saved value, since typing alone does not move it.
            bars()[i].setProgress(typed[i] - MIN);
        }
        try {
            // The whole parameter set, not only this indicator's values, is stored as one JSON
            // object under signalParamsSetKey.
            PreferenceStore.getInstance(requireContext())
                    .putJSONObject(PrefKeys.signalParamsSetKey, new JSONObject(new Gson().toJson(params)));
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked; by then the values are already in the holder.
            throw new IllegalStateException(e);
        }
        ToastUtils.show(getString(R.string.signal_setting_saved));
        // This only sets the result: the activity stays open, and the caller receives 101 when the
        // activity finishes.
        requireActivity().setResult(SignalSettingActivity.RESULT_SAVED);
    }
}
