/*
 * Builds a share card for a position as a bottom sheet, showing symbol, direction and leverage,
 * profit rate, open and market price, the current time and a QR code. onCreateDialog bails out
 * when there is no position; otherwise it binds the views, fills them through updateViews and
 * expands the sheet once it is shown. The two action rows turn the card area llPic into a bitmap,
 * either through the drawing cache and BitmapUtils or by drawing into picBitmap and storing it
 * with ImageStore. qrBitmap and picBitmap are recycled when replaced and in onDestroy.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lingxi.common.util.utilCode.AppContextProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import app.ui.base.BaseBottomSheetFragment;

import app.common.BitmapUtils;
import app.common.ImageStore;
import app.common.RiseFallStyles;
import app.common.TradeTextUtils;
import app.common.InviteUtils;
import app.common.NumberFormatter;
import common.ToastHelper;
import app.common.PreferenceStore;

import app.api.DensityUtils;
import util.DateUtils;

public class ShareDialog extends BaseBottomSheetFragment {

  @BindView(R.id.tv_share_time)
  TextView tvShareTime;
  @BindView(R.id.tv_symbol)
  TextView tvSymbol;
  @BindView(R.id.tv_profit)
  TextView tvProfit;
  @BindView(R.id.tv_open_price)
  TextView tvOpenPrice;
  @BindView(R.id.tv_market_price)
  TextView tvMarketPrice;
  @BindView(R.id.img_qr_code)
  ImageView imgQrCode;

  /**
   * Set only by the two-argument constructor. A null here makes onCreateDialog dismiss the dialog.
   */
  public Position position;
  public KMarketBean market;
  public Bitmap qrBitmap;
  public Bitmap picBitmap;
  @BindView(R.id.ll_pic)
  View llPic;
  @BindView(R.id.ll_copy)
  View llCopy;

  /**
   * Filled with System.currentTimeMillis, giving names of the form share_<millis>.png, so each
   * save is named from its own timestamp.
   */
  public final String fileNameFormat = "share_%s.png";

  public ShareDialog(Position position, KMarketBean marketBean) {
    this.position = position;
    this.market = marketBean;
  }

  /**
   * For the system, which recreates the dialog with this after rotation or process restore; the
   * position is not kept, so such a dialog closes itself in onCreateDialog.
   */
  public ShareDialog() {
  }

  @NonNull
  @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    if (getActivity() == null) {
      return super.onCreateDialog(savedInstanceState);
    }
    // Instances recreated by the system reach here without a position. Dismissing and returning
    // the default dialog keeps updateViews from reading a null position.
    if (position == null) {
      dismissAllowingStateLoss();
      return super.onCreateDialog(savedInstanceState);
    }

    BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(R.layout.dialog_share, null);
    dialog.setContentView(view);
    // 底部弹窗背景设为透明
    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(
        getResources().getColor(android.R.color.transparent));
    // Runs after setContentView so the bound ids resolve inside the dialog's window.
    ButterKnife.bind(this, dialog);

    updateViews();

    // 弹窗显示时展开底部弹窗
    dialog.setOnShowListener(dlg -> ShareDialog.expandBottomSheet(dialog, dlg));

    return dialog;
  }

  /**
   * Called from the show listener to put the sheet fully open instead of its default collapsed
   * height. If the container view is not found, nothing changes, and the DialogInterface argument
   * is not read.
   */
  public static void expandBottomSheet(BottomSheetDialog dialog, DialogInterface dialogInterface) {
    // 获取bottomSheet视图
    FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
      // 设置初始状态为展开
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }


  /**
   * Reads both position and market, so both must be set. The time line shows the moment the dialog
   * is built, not a time from the position.
   */
  public final void updateViews() {
    tvShareTime.setText(String.format(getString(R.string.share_time),
        DateUtils.DATE_FORMAT.format(new Date())));
    updateSymbol();
    updateProfit();
    tvOpenPrice.setText(position.getOpen_price() + "");
    tvMarketPrice.setText(market.marketPrice + "");
    updateQrCode();
  }

  public final void updateQrCode() {
    // Recycling first frees any earlier code bitmap before replacing it. The code is square, with
    // a side of 140dp converted to pixels and rounded.
    recycleQrBitmap();
    int length = DensityUtils.round(getContext().getResources().getDimension(R.dimen.dp_140));
    qrBitmap = InviteUtils.createQrCode(length, length);
    imgQrCode.setImageBitmap(qrBitmap);
  }

  /**
   * Produces text of the form "SYMBOL | direction | 10x", with only the direction coloured.
   */
  public final void updateSymbol() {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(position.getSymbol());
    builder.append(" | ");
    String directionStr;
    if (position.orderType != null) {
      directionStr =
          TradeTextUtils.getOrderTypeText(getContext(), position.orderType, position.getOnlyClose());
    } else {
      directionStr = TradeTextUtils.getDirectionText(getContext(), position.getDirection());
    }
    builder.append(directionStr);
    boolean isRedRiseGreenFall = PreferenceStore.getInstance(AppContextProvider.getApp())
        .getBoolean("RedRiseGreenFall", true);
    // Opening long or closing short keeps the stored preference, and opening short or closing long
    // inverts it. Any other text, such as a label that matches none of these four literals, gets
    // false. The flag picks the highlight colour, so opposite trade sides get opposite colours.
    if ("开空".equalsIgnoreCase(directionStr) || "平多".equalsIgnoreCase(directionStr)) {
      isRedRiseGreenFall = !isRedRiseGreenFall;
    } else if (!"开多".equalsIgnoreCase(directionStr) && !"平空".equalsIgnoreCase(directionStr)) {
      isRedRiseGreenFall = false;
    }
    // The span starts at the current length minus the direction's length, so it covers exactly the
    // text just appended, before the leverage part is added.
    builder.setSpan(new ForegroundColorSpan(
            RiseFallStyles.getHighlightColor(getContext(), isRedRiseGreenFall)),
        builder.length() - directionStr.length(),
        builder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(" | ");
    builder.append(position.getLeverage() + "");
    builder.append("x");
    tvSymbol.setText(builder);
  }

  public final void updateProfit() {
    // A floating value of exactly zero hides the profit line entirely.
    if (position.getFloating() == 0) {
      tvProfit.setVisibility(View.GONE);
      return;
    }
    tvProfit.setVisibility(View.VISIBLE);

    String prefix = "";
    if (position.getFloating() > 0) {
      prefix = "+";
    }
    // Example: a profitRate of 0.1234 with a positive floating value prints "+12.34%". A negative
    // rate prints its own minus sign, so only the "+" is added here.
    tvProfit.setText(
        String.format("%s%.2f%%", prefix, position.getProfitRate() * 100));
    // The colour follows the sign of floating, the same value that chose the prefix.
    tvProfit.setTextColor(RiseFallStyles.getHighlightColor(getContext(), position.getFloating() >= 0));
  }

  /**
   * Builds the view's drawing cache, passes it through Bitmap.createBitmap while the cache is
   * still enabled, then switches the cache off and returns the createBitmap result.
   */
  public final Bitmap captureView(View view) {
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    Bitmap bitmap = view.getDrawingCache();
    bitmap = Bitmap.createBitmap(bitmap);
    view.setDrawingCacheEnabled(false);
    return bitmap;
  }

  /**
   * Frees both bitmaps when the fragment is destroyed. The helpers skip bitmaps that are null or
   * already recycled.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    recycleQrBitmap();
    recyclePicBitmap();
  }

  /**
   * The field is cleared only when a recycle actually happens, so a repeat call afterwards does
   * nothing.
   */
  public final void recycleQrBitmap() {
    if (qrBitmap != null && !qrBitmap.isRecycled()) {
      qrBitmap.recycle();
      qrBitmap = null;
    }
  }

  public final void recyclePicBitmap() {
    if (picBitmap != null && !picBitmap.isRecycled()) {
      picBitmap.recycle();
      picBitmap = null;
    }
  }


  /**
   * The ll_copy row runs shareImage and the ll_save row runs saveImage.
   */
  @OnClick({R.id.ll_save, R.id.ll_copy})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.ll_save:
        saveImage();
        break;
      case R.id.ll_copy:
        shareImage();
        break;
      default:
        break;
    }
  }

  /**
   * Draws llPic onto a new ARGB_8888 bitmap of its current size, so the view must already be laid
   * out; a zero width or height makes createBitmap throw. The previous picBitmap is recycled
   * first, and the new one stays in the field until the next call or onDestroy.
   */
  public final void shareImage() {
    recyclePicBitmap();
    picBitmap = Bitmap.createBitmap(llPic.getWidth(), llPic.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(picBitmap);
    llPic.draw(canvas);
    ImageStore.saveImageWithToast(getActivity(), picBitmap, NumberFormatter.formatText(
        fileNameFormat, System.currentTimeMillis()), getString(R.string.success_excl));
  }

  /**
   * Goes through the drawing cache instead of a canvas, saves under the fixed name share_img, then
   * shows the success toast.
   */
  public final void saveImage() {
    Bitmap bitmap = captureView(llPic);
    BitmapUtils.saveBitmap(getContext(), bitmap, "share_img");
    ToastHelper.show(getContext(), R.string.share_save_success);
  }
}
