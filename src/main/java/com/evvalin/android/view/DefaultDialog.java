/*
 * Shows a centered message dialog with a title, body text, a close button and a confirm button.
 * The constructor inflates the layout and sets the window animation, gravity and a 0.7 dim.
 * ButterKnife then fills the view fields through DefaultDialog_ViewBinding, which also routes both
 * buttons to onClick. Callers set both texts and open the dialog in one call with
 * showWithResources or showWithText.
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

public class DefaultDialog extends Dialog {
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

    public DefaultDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        // This must be assigned before initView, because initView inflates with this context.
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_default_dialog, null);
        // The content is as wide as the screen, and its height wraps its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        Window dialogWindow = DefaultDialog.this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setDimAmount(0.7f);
        }
        this.addContentView(view, layoutParams);
        // Binding must follow addContentView, because it searches the window's decor view for the
        // ids; every bound field stays null until this call.
        ButterKnife.bind(this);
    }

    /**
     * Both arguments are string resource ids, not text, and show runs only after both views are
     * filled.
     */
    public void showWithResources(int tips, int content) {
        tvTitle.setText(tips);
        tvContent.setText(content);
        show();
    }

    public void showWithText(String tips, String content) {
        tvTitle.setText(tips);
        tvContent.setText(content);
        show();
    }

    /**
     * Both the close id and the confirm id only dismiss the dialog.
     */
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
     * This replaces the debouncing listener that binding put on the confirm button, so afterwards
     * a confirm tap runs only the given listener and no longer dismisses through onClick; it
     * returns this for chaining.
     */
    public DefaultDialog setConfirmListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }

}
