/*
 * Shows a centered feedback dialog with a title, body text, a close button and a confirm button.
 * The constructor inflates the layout, sets the window animation, centered gravity and a 0.7 dim,
 * then binds the views through FeedbackSuccessDialog_ViewBinding, which routes both buttons to
 * onClick. No method here sets the title or body text, and callers open the dialog themselves.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;

import utils.ScreenUtils;

public class FeedbackSuccessDialog extends Dialog {
    @BindView(R.id.tv_hbar_percent)
    TextView tvTitle;
    @BindView(R.id.fingerprint_error)
    ImageButton ibtClose;
    @BindView(com.king.zxing.R.id.textSpacerNoTitle)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnOk;

    public Context context;
    public View.OnClickListener clickListener;

    public FeedbackSuccessDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        // This must be assigned before initView, which inflates with it.
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_feecback_dialog, null);
        // The content is as wide as the screen and wraps its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        Window dialogWindow = FeedbackSuccessDialog.this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setDimAmount(0.7f);
        }
        this.addContentView(view, layoutParams);
        // Binding must come after addContentView, because the lookup searches the decor view; the
        // view fields are null before this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fingerprint_error, R.id.btn_confirm})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm) {
            dismiss();

        } else if (i == R.id.fingerprint_error) {
            dismiss();

        }
    }

    /**
     * This replaces the close button's bound listener, so a close tap then runs only the given
     * listener and no longer dismisses through onClick; it returns this for chaining.
     */
    public FeedbackSuccessDialog setCloseListener(View.OnClickListener listener) {
        ibtClose.setOnClickListener(listener);
        return this;
    }

}
