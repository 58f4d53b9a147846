/*
 * Shows a full-height bottom sheet containing a share picture area with an invite QR code, plus
 * actions to copy the invite link, save the picture area to the gallery, or close. onCreateDialog
 * binds the views, draws the QR code into imgQrCode, and when the dialog is shown stretches the
 * sheet and expands it. The fragment owns qrBitmap and shareBitmap: each is recycled before it is
 * replaced, and both are recycled in onDestroy. Every dismissal notifies dismissListener.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.common.AppUtils;
import app.common.BitmapUtils;
import app.common.InviteUtils;
import common.ToastHelper;
import app.ui.base.BaseBottomSheetFragment;

import app.api.DensityUtils;
import utils.ScreenUtils;
import util.ToastUtils;

public class DefaultShareDialog extends BaseBottomSheetFragment {


    /**
     * Area whose drawing becomes the saved share image; it must be laid out with a non-zero size
     * before saveImage runs.
     */
    @BindView(R.id.ll_pic)
    View llPic;


    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;


    /**
     * ARGB_8888 copy of llPic at its current size, made in saveImage.
     */
    public Bitmap shareBitmap;

    /**
     * Called from onDismiss with an empty string; the string carries no data.
     */
    public ResultCallback<String> dismissListener;


    /**
     * QR image shown in imgQrCode and replaced by initQrCode.
     */
    public Bitmap qrBitmap;


    public void setDismissListener(ResultCallback<String> dismissListener) {
        this.dismissListener = dismissListener;
    }

    public DefaultShareDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Without an activity, the base class's dialog is returned and no content is set.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // 创建BottomSheetDialog
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_default, null));
        // 设置背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Must run before initViews, because initQrCode writes into imgQrCode.
        ButterKnife.bind(this, dialog);

        initViews();

        // The height change runs each time the dialog is shown.
        dialog.setOnShowListener((dialogInterface -> adjustSheetHeight(dialog, dialogInterface)));

        return dialog;
    }

    /**
     * The sheet is sized to the screen height minus the status bar, for example 2400 - 80 = 2320
     * px, then expanded so it does not stop at its collapsed height.
     */
    private void adjustSheetHeight(BottomSheetDialog dialog, DialogInterface dialogInterface) {

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            int screenHeight = ScreenUtils.getScreenHeight();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = screenHeight - statusBarHeight;
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleQrBitmap();
        recycleShareBitmap();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every way the sheet closes, including the dismiss() from the share button.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onResult("");
        }
    }

    /**
     * Clicks reach this through the binding's debounced listeners; view ids outside these three
     * are ignored.
     */
    @OnClick({R.id.ll_copy, R.id.layout_share, R.id.ll_save})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Only closes the sheet, and the closing is reported through onDismiss.
            case R.id.layout_share:
                dismiss();
                break;
            case R.id.ll_save:
                saveImage();
                break;
            case R.id.ll_copy:
                copyLink();
                break;
        }
    }

    /**
     * The null and isRecycled checks make repeat calls harmless, and nulling the field lets the
     * next check return early.
     */
    public final void recycleQrBitmap() {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    public final void recycleShareBitmap() {
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    public final String fileNameFormat = "share_%s.png";

    public final void copyLink() {
        AppUtils.copyToClipboard(InviteUtils.getInviteLink(), getContext());
        ToastUtils.show(getString(R.string.success_excl));
    }

    public final void initQrCode() {
        recycleQrBitmap();
        // dp_140 resolved to pixels; the same value is used for width and height, so the code is
        // square.
        int qrWidth = DensityUtils.toInt(getContext().getResources().getDimension(R.dimen.dp_140));
        qrBitmap = InviteUtils.createInviteQrCode(qrWidth, qrWidth);
        imgQrCode.setImageBitmap(qrBitmap);

    }


    public final void saveImage() {
        // Frees the previous capture before a new one takes the field.
        recycleShareBitmap();

        // Bitmap.createBitmap throws IllegalArgumentException if llPic has zero width or height,
        // as it does before layout.
        shareBitmap = Bitmap.createBitmap(llPic.getWidth(), llPic.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapHolder = new Canvas(shareBitmap);
        llPic.draw(bitmapHolder);
        // The image sent to the gallery is this second capture from the drawing cache, not
        // shareBitmap.
        Bitmap bitmap = createViewBitmap(llPic);
        BitmapUtils.saveToGallery(getContext(), bitmap, "share_img");
        ToastHelper.show(getContext(), R.string.share_save_success);
    }

    /**
     * Copies the drawing cache into a new bitmap before the cache is disabled, because disabling
     * destroys the cached bitmap.
     */
    public final Bitmap createViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * QR code drawing is the only setup done here.
     */
    public final void initViews() {
        initQrCode();
    }


}
