/*
 * Shows a centred modal dialog with a title, one text field, a close button and an OK button, and
 * hands the entered text to a listener. The constructor inflates the layout and binds the views
 * once, so showInput or showInputRes can only be called after construction; they fill the title
 * and field and then show the dialog. If OK is pressed while StringUtils judges the text empty, a
 * toast appears and the dialog stays open. Otherwise the listener, if one is set, receives the
 * text before the dialog closes.
 */
package com.valvovik.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;

import common.ToastHelper;

import utils.KeyboardUtils;
import utils.ScreenUtils;
import app.common.StringUtils;
public class InputDialog extends Dialog {

    /**
     * Used to inflate the layout and as the context for the toast shown on empty input.
     */
    public Context context;
    public OnInputConfirmListener listener;
    public View.OnClickListener onClickListener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ibt_close)
    ImageButton ibtClose;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_ok)
    Button btnOk;

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_dialog, null);
        // The width is the full screen width in pixels and the height wraps the content.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.7f);
        }
        addContentView(view, layoutParams);
        // Binding must come after addContentView, because the binder looks the views up in the
        // window's decor view and would not find them earlier.
        ButterKnife.bind(this);

        // Any editor action, including the soft keyboard's done key, only hides the keyboard.
        // Returning true consumes the action, so it never confirms the input.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(etInput);
                return true;
            }
        });
    }

    public InputDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        initView();
    }

    /**
     * Both ints are string resource ids, because setText(int) on each view looks up a resource; a
     * plain number that is not a valid id cannot be shown this way.
     */
    public void showInputRes(int title, int value) {
        tvTitle.setText(title);
        etInput.setText(value);
        show();
    }

    public void showInput(String title, String value) {
        tvTitle.setText(title);
        etInput.setText(value);
        show();
    }

    @OnClick({R.id.btn_ok, R.id.ibt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_close:
                dismiss();
                break;
            case R.id.btn_ok:
                // Returning here skips dismiss, so the dialog stays open for the user to correct
                // the input.
                if (StringUtils.isEmpty(etInput.getText().toString())) {
                    ToastHelper.show(context, R.string.page_setting_username);
                    return;
                }
                // The dialog still closes when no listener is set; the text is then simply
                // discarded.
                if (listener != null) {
                    listener.onConfirm(etInput.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public interface OnInputConfirmListener {
        void onConfirm(String value);
    }

    public void setListener(OnInputConfirmListener listener) {
        this.listener = listener;
    }
}
