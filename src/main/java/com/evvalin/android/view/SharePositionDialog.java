/*
 * Renders a shareable card image of a trading position and shows it in a dialog with close and
 * confirm buttons. When the dialog window gains focus, createShareBitmap paints onto a bitmap
 * sized to the preview ImageView: side, leverage, symbol, profit, two prices, an invite QR code
 * and wrapped footer text. That bitmap is displayed and kept in shareBitmap. Confirming hands
 * shareBitmap to ShareUtils with a timestamped file name. ButterKnife binds the views at the end
 * of initView, so they stay null until the constructor returns.
 */
package com.evvalin.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;

import util.NumberFormatter;
import util.NumberUtils;
import util.QrCodeUtils;
import util.ShareUtils;

import display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import account.UserManager;

import model.Ticker;
import model.Position;

public class SharePositionDialog extends Dialog {

    public Context context;
    public Position position;
    public Map<String, Ticker> prices;
    public View.OnClickListener clickListener;


    @BindView(R.id.btn_confirm)
    Button btnOk;

    @BindView(R.id.fingerprint_error)
    ImageButton ibtClose;

    @BindView(R.id.iv_collect_yes)
    ImageView iv_share;

    /**
     * Filled with the current time in milliseconds on each confirm, so repeated shares get
     * distinct file names.
     */
    public final String fileNameFormat = "share_%s.png";
    /**
     * Null until the window first gains focus, and redrawn each time focus returns.
     */
    public Bitmap shareBitmap;

    /**
     * Draws onto a fresh ARGB_8888 bitmap at fixed pixel coordinates that do not scale with width
     * and height, so anything past the bounds is clipped. Both arguments must be positive, because
     * Bitmap.createBitmap rejects zero sizes.
     */
    public final Bitmap createShareBitmap(int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setTextSize(40);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);

        Paint extraStyle = new Paint(paint);
        extraStyle.setColor(0xff00ff00);

        Bitmap iconCoin = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_btc);
        canvas.drawBitmap(iconCoin, 0, 0, null);

        Bitmap iconBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fet);
        canvas.drawBitmap(iconBit, 50, 40, null);

        String price = NumberUtils.getSideText(position.getSide());
        String multiple = position.getLeverage() + "x";
        String symbol = position.getSymbol().replace("USDT", "/USDT");

        // Side 1 switches the side text to the loss color; any other side keeps the color set just
        // above.
        if (position.getSide() == 1) {
            extraStyle.setColor(0xffff0000);
        }

        canvas.drawText(price, 50, 150, extraStyle);
        // Each header item starts 10px after the measured width of the one before; e.g. if the
        // side text measures 80px, the first separator starts at x = 140.
        float top = 50 + extraStyle.measureText(price) + 10;

        canvas.drawText("|", top, 150, paint);
        top += paint.measureText("|") + 10;

        canvas.drawText(multiple, top, 150, paint);
        top += paint.measureText(multiple) + 10;

        canvas.drawText("|", top, 150, paint);
        top += paint.measureText("|") + 10;

        canvas.drawText(symbol, top, 150, paint);

        Ticker ticker = prices.get("BTCUSDT");
        String symbolStr = "";
        // Under a USDT contract the profit is shown as it is; otherwise, when a BTCUSDT ticker is
        // present, it is multiplied by that price.
        String myProfit = NumberUtils.formatAmount(position.getProfit(), "", 2);

        if (ticker != null && !UserManager.usdtContract) {
            myProfit = NumberUtils.formatAmount(position.getProfit() * ticker.price, "", 2);
        }

        // Only a positive profit gets an explicit plus sign; a negative value already carries its
        // minus from formatting, and zero is drawn in a neutral color.
        if (position.getProfit() > 0) {
            symbolStr = "+";
            extraStyle.setColor(0xff00ff00);
            myProfit = "+" + myProfit;
        } else if (position.getProfit() < 0) {
            extraStyle.setColor(0xffff0000);
        } else {
            extraStyle.setColor(0xff888888);
        }

        myProfit = String.format("(%s USDT)", myProfit);
        // The rate is a fraction, so a gain of 0.1234 becomes "+12.34%".
        String percent = String.format("%s%.2f%%", symbolStr, position.getProfitRate() * 100);


        extraStyle.setTextSize(60);
        canvas.drawText(percent, 50, 230, extraStyle);

        // The bracketed amount starts right after the percentage, which is measured at its 60px
        // size before the size drops back to 40.
        top = 50 + +extraStyle.measureText(percent);
        // The bracketed amount is drawn only when it is in USDT, meaning under a USDT contract or
        // after conversion with a present BTCUSDT ticker.
        if (ticker != null || UserManager.usdtContract) {
            extraStyle.setTextSize(40);
            canvas.drawText(myProfit, top, 230, extraStyle);
        }

        String entered = context.getString(R.string.selector_easy_photos);
        String opened = context.getString(R.string.selector_folder_all_easy_photos);
        double openPrice = position.getOpenPrice();
        double enterPrice = position.getEnterPrice();

        paint.setTextSize(30);
        paint.setFakeBoldText(false);

        Paint pricePaint = new Paint(paint);
        pricePaint.setColor(0xffffff00);

        float topTitlePadding = 30;
        float topPricePadding = 50;

        // te2 is the wider of the two label widths plus 30, so both prices start at te2 + 100 and
        // line up in one column whichever label is longer.
        float te1 = topTitlePadding + paint.measureText(entered);
        float te2;
        if (paint.measureText(entered) < paint.measureText(opened)) {
            te2 = topTitlePadding + paint.measureText(opened);
        } else {
            te2 = te1;
        }
        canvas.drawText(entered, 50, 280, paint);
        // Prices are printed with Double.toString, so they are not rounded or padded.
        canvas.drawText(Double.toString(openPrice), te2 + 50 + topPricePadding, 280, pricePaint);

        canvas.drawText(opened, 50, 330, paint);
        canvas.drawText(Double.toString(enterPrice), te2 + 50 + topPricePadding, 330, pricePaint);


        String preview = context.getString(R.string.selector_preview_easy_photos);
        String send = context.getString(R.string.send);
        String name = UserManager.getInstance().getLoginInfo().user.inviteCode;

        float blockHeight = 120.0f;  //二维码高度
        float blockWidth = 120.0f;

        String codeUrl = "https://www.exchange.example/";
        // Without an invite code the QR encodes the base address alone; with one, a signup path
        // carrying the code as a query parameter is appended.
        if (name != null) {
            codeUrl += "login/signup?bbcode=" + name;
        }


        // The QR is generated at 1000x1000 and scaled by 120/1000 = 0.12 on each axis, giving a
        // 120x120 image drawn at (50, 380).
        Bitmap bb = QrCodeUtils.createQrCode(codeUrl, 1000, 1000);
        float scaleWidth = blockWidth / bb.getWidth();
        float scaleHeight = blockHeight / bb.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap temp = Bitmap.createBitmap(bb, 0, 0, bb.getWidth(), bb.getHeight(), matrix, false);

        int left = 50;
        canvas.drawBitmap(temp, left, 380, null);


        Paint myPreview = new Paint(paint);
        myPreview.setFakeBoldText(true);

        float top2 = 30;
        myPreview.setTextSize(50);
        float fixLeft = 200;
        // With an invite code, the label and code fill a column at x=200, and the footer moves
        // right by the wider of the two plus 30 and starts at y=440. Without one, the footer
        // starts at x=200, y=420.
        if (name != null) {
            canvas.drawText(send, fixLeft, 420, paint);

            float delta = Math.max(paint.measureText(send), myPreview.measureText(name));
            canvas.drawText(name, fixLeft, 480, myPreview);

            fixLeft = fixLeft + (delta + top2);
            top = 440;
        } else {
            top = 420;
        }

        myPreview.setTextSize(20);
        // Footer lines are wrapped to 400px at 20px text size and drawn 30px apart.
        String[] array = wrapText(myPreview, preview, 400);

        for (String e : array) {
            canvas.drawText(e, fixLeft, top, myPreview);
            top += 30;
        }

        return bitmap;
    }

    /**
     * Greedily packs space-separated words into lines narrower than wrapWidth. A word wider than
     * the limit on its own still gets a line and is not split. trim removes the separator that
     * leads the first line. The last buffer is always added, so empty text yields one empty line.
     * E.g. if " one two" fits but " one two three" measures 420 against 400, "one two" is emitted
     * and the buffer restarts with "three".
     */
    public final String[] wrapText(Paint paint, String text, int wrapWidth) {
        String seperator = " ";
        String[] lines = text.split(seperator);
        StringBuilder buf = new StringBuilder();
        List<String> aa = new ArrayList<>();

        for (String w : lines) {
            if (paint.measureText(buf.toString() + seperator + w) < wrapWidth) {
                buf.append(seperator);
                buf.append(w);
            } else {
                String preLine = buf.toString().trim();
                if (!preLine.isEmpty()) {
                    aa.add(preLine);
                }
                buf = new StringBuilder(w);
            }
        }

        String preLine = buf.toString().trim();
        aa.add(preLine);
        String[] array = new String[aa.size()];

        return aa.toArray(array);
    }

    /**
     * Only stores the arguments and builds the view; nothing is drawn until the window gains
     * focus. prices must be non-null, since createShareBitmap looks up BTCUSDT in it.
     */
    public SharePositionDialog(@NonNull Context context, Position position, Map<String, Ticker> prices) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        this.position = position;
        this.prices = prices;

        initView();
    }

    public final void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_share_position_dialog, null);
        // The content is as wide as the screen and as tall as the inflated layout needs.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.7f);
        }

        addContentView(view, layoutParams);
        // Binding must follow addContentView, because ButterKnife looks up the views in the dialog
        // window.
        ButterKnife.bind(this);


    }

    /**
     * Both buttons reach this method through the generated binding, which installs debounced
     * listeners.
     */
    @OnClick({R.id.fingerprint_error, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fingerprint_error://点击了关闭按钮
                dismiss();
                break;

            case R.id.btn_confirm://确认分享
                String fileName = NumberFormatter.formatString(fileNameFormat, System.currentTimeMillis());
                String title = context.getString(R.string.srl_header_finish);
                // Needs a dialog built with an Activity context, and relies on shareBitmap from an
                // earlier focus gain.
                ShareUtils.shareImage((Activity) context, shareBitmap, fileName, title);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the bound listener on the confirm button, so onClick no longer runs for it and the
     * built-in share is skipped.
     */
    public SharePositionDialog setConfirmListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Drawing waits for focus because the preview ImageView has its laid-out size by then, and
        // that width and height become the bitmap size.
        if (hasFocus) {  //生成图片
            shareBitmap = createShareBitmap(iv_share.getWidth(), iv_share.getHeight());
            iv_share.setImageBitmap(shareBitmap);
        }
    }

    public void showWithPosition(Position position) {
        show();
    }
}
