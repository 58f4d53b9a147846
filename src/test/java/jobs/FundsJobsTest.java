/*
 * Runs the funds jobs through the running app's screens and compares what they show with values
 * fetched from the test server through ask, phone.post and cash. Each test first sets the
 * account's starting state with signIn, TradingServer.deposit or direct API calls, and only then
 * opens the screen under test. The helpers turn a QR code into an NV21 camera frame for the
 * scanner, decode the QR image an ImageView shows with ZXing, and read what the app put on the
 * clipboard or in a wallet list row. Results are checked on screen and then against the server's
 * balances where money moves.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.evvalin.android.ui.withdraw.IECaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.page.deposit.PageDepositActivity;
import com.valvovik.android.page.deposit.PageDepositDrawRecordActivity;
import com.valvovik.android.page.recharge.RechargeRecordActivity;
import com.valvovik.android.ui.buy.BuyActivity;
import com.valvovik.android.ui.mybalance.MyBalanceActivity;
import com.valvovik.android.ui.withdraw.WithdrawActivity;
import com.valvovik.android.ui.withdraw.WithdrawFlowActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.common.MaskedPasswordTransformation;
import app.common.NumberFormatter;
import app.common.TradeTextUtils;
import server.TradingServer;

/**
 * Jobs J60-J67 (funds), each through the app's screens against the server stand-in, from the
 * app's start.
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class FundsJobsTest extends FundsScreens {

    /** J60: the deposit address per coin and network with its QR code, copied and saved; XRP's tag. */
    @Test
    public void j60DepositAddressQrCopyAndTag() throws Exception {
        signIn("j60@example.com");
        phone.open("/page/deposit");
        PageDepositActivity screen = (PageDepositActivity) phone.top();
        // The address the server assigns for the TRC20 network. The screen must show this same
        // value.
        String trc20 = ask("token/getTokenAddress", "token", "USDT-TRC20").get("address").getAsString();
        assertEquals(trc20, text("tv_address"));
        // Decoding the rendered QR code proves it encodes the shown address, not just that an
        // image exists.
        assertEquals(trc20, qrText("img_qr_code"));

        phone.tap("img_address_copy");
        assertEquals(string(R.string.copyAddress), lastToast());
        assertEquals(trc20, clipboard());
        // Saving the QR code is checked only through its toast.
        phone.tap("ll_download");
        assertEquals(string(R.string.QR_code_saved), lastToast());

        // The network option is clicked through the screen's field, not looked up by id.
        screen.trcOption.performClick();
        phone.settle(300);
        String erc20 = text("tv_address");
        assertTrue(erc20, erc20.startsWith("0x"));
        assertEquals(erc20, qrText("img_qr_code"));
        // The hint is the resource formatted with the network name and the two figures the deposit
        // config holds.
        assertEquals("confirmations from the deposit config", string(R.string.recommendedContent, "USDT-ERC20", "12", "30"),
                text("tv_deposit_recommended"));

        phone.tap("tb_deposit_btc");
        String btc = ask("token/getTokenAddress", "token", "BTC").get("address").getAsString();
        assertEquals("BTC is the address the login reply carries", btc, text("tv_address"));

        phone.tap("tb_deposit_xrp");
        // Choosing XRP first shows a tag notice, which has to be dismissed before the tag can be
        // used.
        phone.tap("tag_tips_btn_ok");
        String tag = ask("token/getTokenAddress", "token", "XRP").get("tag").getAsString();
        assertEquals(tag, text("tv_deposit_tag"));
        phone.tap("img_tag_copy");
        assertEquals(tag, clipboard());

        // the older deposit screen shows the same USDT address
        phone.open("/user/deposit");
        assertEquals(trc20, text("tv_btc_address"));
        assertEquals(trc20, qrText("iv_qr_code"));
    }

    /** J61: a USDT withdrawal with the emailed code, then its status screen; the address scan. */
    @Test
    public void j61WithdrawWithEmailCode() throws Exception {
        openWithdrawal("j61@example.com", 100);
        assertEquals("100.00000000 USDT", text("tv_available_balance_value"));

        // the scanner (camera allowed) reads the address off a camera frame and hands it back
        shadowOf(phone.app).grantPermissions(android.Manifest.permission.CAMERA);
        phone.tap("ib_qr_scan");
        assertEquals(IECaptureActivity.class, phone.top().getClass());
        // The frame is delivered to the scanner, which decodes it and returns the address to the
        // withdrawal screen.
        showToCamera(phone.top(), "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE");
        phone.settle(500);
        assertEquals(WithdrawActivity.class, phone.top().getClass());
        assertEquals("TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", text("et_address"));

        phone.type("et_amount", "30");
        // The received amount is the typed amount less the fee: 30 − 1 = 29 here.
        assertEquals("29.00000000 USDT", text("tv_actual_received_value"));
        tapSlowly("tv_send");
        assertEquals(string(R.string.verifycode_sended), lastToast());
        // a code that starts with 0 goes as typed (sent again until the server issues one)
        while (!TradingServer.lastCode("j61@example.com").startsWith("0")) phone.post(jwt(), "code/send", "codeType", "3");
        phone.type("et_verification_code", TradingServer.lastCode("j61@example.com"));
        // tapSlowly waits between taps on the withdrawal button.
        tapSlowly("bt_withdrawal_now");
        phone.settle(1500);

        assertEquals(WithdrawFlowActivity.class, phone.top().getClass());
        assertEquals("30.00000000 USDT", text("tv_withdrawal_amount"));
        assertEquals("TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", text("tv_withdraw_address"));
        // The wallet is debited at once: 100 − 30 = 70.
        assertEquals(70.0, cash("USDT"), 1e-9);
    }

    /** J62: deposit and withdrawal records, with a time filter. */
    @Test
    public void j62DepositAndWithdrawalRecords() throws Exception {
        signIn("j62@example.com");
        TradingServer.deposit("j62@example.com", "USDT", 50);
        // Code type 3 is the withdrawal code. The next call spends it directly through the API, so
        // the records exist before the screen opens.
        phone.post(jwt(), "code/send", "email", "j62@example.com", "codeType", "3");
        phone.post(jwt(), "token/withdraw", "token", "USDT-TRC20", "address", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", "addressTag", "",
                "tokenNum", "20", "code", TradingServer.lastCode("j62@example.com"));
        phone.open("/history/deposit_draw_record");
        assertEquals(PageDepositDrawRecordActivity.class, phone.top().getClass());
        // The deposit record shows first, signed and with two decimals.
        assertEquals("+50.00", text("tv_name"));
        assertEquals(string(R.string.successful), text("tv_status"));

        // Tapping the current "all" filter opens the choices, and the second tap picks today.
        phone.tap(string(R.string.time_type_all));
        phone.tap(string(R.string.time_type_today));
        // The filter's label must now read today.
        assertNotNull(phone.findText(phone.top().getWindow().getDecorView(), string(R.string.time_type_today)));
        assertEquals("today's deposit stays", "+50.00", text("tv_name"));

        phone.tap(string(R.string.withdrawal_records));
        assertEquals("20.00", text("tv_profit"));
        // The withdrawal made through the API is still processing.
        assertEquals(string(R.string.processing), text("tv_item_records_type"));

        // Turned (a later turn than the first, which restarts the app from its splash): the lists
        // the system recreates load their records again.
        App.splashScheduled = true;
        // The top activity is recreated as on a rotation, and after the wait its lists must be
        // loaded again.
        phone.stack.get(phone.stack.size() - 1).controller.recreate();
        phone.settle(1500);
        assertEquals("20.00", text("tv_profit"));
        phone.tap(string(R.string.deposit_records));
        assertEquals("+50.00", text("tv_name"));
    }

    /** J63: the balances screen, trading and wallet tabs; amounts hidden, zero balances hidden. */
    @Test
    public void j63BalancesHideAmountsAndZeroBalances() throws Exception {
        signIn("j63@example.com");
        TradingServer.deposit("j63@example.com", "USDT", 25);
        TradingServer.deposit("j63@example.com", "BTC", 0.5);
        phone.open("/user/balance");
        assertEquals(MyBalanceActivity.class, phone.top().getClass());
        phone.settle(1500);
        // The deposits went to the wallet, so the trading total stays at zero.
        assertEquals("0.00", text("tv_balance"));
        assertEquals("USDT", text("tv_total_amount_unit"));

        phone.tap(string(R.string.page_profile_fund));
        ListView wallet = (ListView) phone.find("balance_spot_listview");
        // Two funded coins plus two zero rows make four.
        assertEquals(4, wallet.getAdapter().getCount());
        assertEquals("0.50000000", rowBalance(wallet, "BTC"));
        assertEquals("25.00", rowBalance(wallet, "USDT"));

        // The eye toggle hides the zero rows, leaving 4 − 2 = 2.
        phone.tap("balance_eyes_seed");
        phone.settle(1200);
        assertEquals("zero balances hidden", 2, ((ListView) phone.find("balance_spot_listview")).getAdapter().getCount());
        phone.tap(string(R.string.trading));
        // Hidden amounts use the masking transformation, not changed text.
        assertTrue("amounts masked", ((android.widget.TextView) phone.find("tv_balance")).getTransformationMethod() instanceof MaskedPasswordTransformation);
    }

    /** J64: wallet coin to the trading account (BTC to USDT), with the wallet dialogs' checks. */
    @Test
    public void j64SpotToTrading() throws Exception {
        signIn("j64@example.com");
        TradingServer.deposit("j64@example.com", "BTC", 0.01);
        phone.open("/user/balance");
        phone.tap(string(R.string.page_profile_fund));
        phone.tap("BTC");
        // Only the part before the "(" is compared, since the label carries more after it.
        assertEquals("USDT", text("tv_to_name").split("\\(")[0]);
        assertEquals(string(R.string.token_available, "0.01000000", "BTC"), text("tv_available"));
        phone.tap("rl_transfer2");
        phone.tap("ibt_close");
        // Closing the picker without a choice keeps USDT as the target.
        assertEquals("closing the picker keeps the target", "USDT", text("tv_to_name").split("\\(")[0]);

        phone.tap("btn_ok");
        assertEquals("empty", string(R.string.invalid_input), lastToast());
        phone.type("t_amount", "0");
        phone.tap("btn_ok");
        // The dialog keeps the zero amount instead of closing.
        assertEquals("zero is refused and the dialog stays", "0", text("t_amount"));
        phone.type("t_amount", "1");
        // An amount above the balance is cut down to the 0.01 BTC held, shown with eight decimals.
        assertEquals("capped at the balance", "0.01000000", text("t_amount"));
        phone.type("t_amount", "0.004");
        phone.tap("btn_ok");
        // A valid amount moves on to the confirmation step, which shows the USDT result.
        assertEquals("USDT:", text("tv_profit_title"));
        // The rate is fetched just before confirming, so the expected USDT amount uses the same
        // price.
        double price = phone.post(jwt(), "token/btcExchangeRate", "token", "BTC", "to", "USDT").getDouble("data");
        phone.tap("btn_ok");
        phone.settle(800);

        // The wallet keeps 0.01 − 0.004 = 0.006 BTC.
        assertEquals(0.006, cash("BTC"), 1e-9);
        JsonObject real = ask("asset/getAssets", "accountType", "2", "token", "USDT");
        // The trading account's USDT must be 0.004 × price within 1 %, which allows for fees and
        // rounding.
        assertEquals(0.004 * price, real.get("balance").getAsDouble(), 0.004 * price * 0.01);
    }

    /** J65: a transfer from the cash account to the contract account and back, and its records. */
    @Test
    public void j65TransferBetweenAccountsAndRecords() throws Exception {
        signIn("j65@example.com");
        TradingServer.deposit("j65@example.com", "USDT", 40);
        phone.open("/user/recharge");
        // By default the transfer runs from the cash account to the contract account.
        assertEquals(string(R.string.page_profile_cash_account), text("tv_from"));
        assertEquals(string(R.string.page_profile_contract_account), text("tv_to"));
        phone.type("et_num", "15");
        phone.tap("btn_submit");
        phone.settle(800);
        assertEquals(string(R.string.rechargeSuccessful), lastToast());
        // 40 − 15 leaves 25 in cash.
        assertEquals(25.0, cash("USDT"), 1e-9);
        assertEquals("25.00 USDT", text("tv_available"));

        // Swaps the direction, so the contract account's 15 is now available.
        phone.tap("btn_transfer");
        assertEquals(string(R.string.page_profile_contract_account), text("tv_from"));
        assertEquals("15.00 USDT", text("tv_available"));
        phone.type("et_num", "5");
        phone.tap("btn_submit");
        phone.settle(800);
        // Moving 5 back gives 25 + 5 = 30.
        assertEquals(30.0, cash("USDT"), 1e-9);

        phone.tap("iv_topBar_right");
        assertEquals(RechargeRecordActivity.class, phone.top().getClass());
        assertNotNull(phone.findText(phone.top().getWindow().getDecorView(), "15.00 USDT"));
        assertNotNull(phone.findText(phone.top().getWindow().getDecorView(), "5.00 USDT"));
    }

    /** J66: a week's profit with its figures, today's profit, the calendar, the symbol ranking, funding fees. */
    @Test
    public void j66ProfitCalendarRankAndFundingFees() throws Exception {
        signIn("j66@example.com");
        TradingServer.deposit("j66@example.com", "USDT", 1000);
        // Moves the whole 1000 USDT from account type 1 to type 2 through the API, so the trade
        // can use it.
        phone.post(jwt(), "token/tokenTransfer", "from", "USDT", "to", "USDT", "value", "1000", "fromAccountType", "1", "toAccountType", "2");
        tradeRoundTrip("BTCUSDT", 100);
        double weekProfit = ask("asset/getProfitLoss", "accountType", "2", "dateType", "3").get("totalProfit").getAsDouble();
        // Today's profit is the equity less the 1000 moved in. An equity of 1003.2 gives 3.2.
        double todayProfit = ask("asset/getAssets", "accountType", "2", "token", "USDT").get("equity").getAsDouble() - 1000;
        phone.open("/profit/profit");
        phone.settle(2000);
        assertEquals("com.valvovik.android.page.profit.ProfitActivity", phone.top().getClass().getName());
        assertEquals("1", text("tv_position_count"));
        assertEquals(NumberFormatter.formatAmount(weekProfit), text("tv_profit_total"));
        // A "+" is prefixed only when the profit is zero or more, then formatted with two decimals
        // and the unit.
        assertTrue(text("tv_profit_today"), text("tv_profit_today").startsWith(
                (todayProfit >= 0 ? "+" : "") + TradeTextUtils.formatWithSuffix(todayProfit, " USDT", 2)));
        // Reads the calendar's private month view and its marks map by reflection, since no public
        // accessor is used.
        Object month = ReflectionHelpers.getField(phone.find("calendarView"), "monthView");
        java.util.Map<?, ?> marks = ReflectionHelpers.getField(month, "schemes");
        assertEquals("today is marked on the calendar", 1, marks.size());
        // The ranking's first row is the traded symbol.
        assertTrue("ranked", text("tv_name").startsWith("BTCUSDT"));

        phone.tap(string(R.string.profit_funding_fee));
        assertEquals(NumberFormatter.format(0.0), text("tv_fee_all"));
    }

    /** J67: buying crypto opens the provider's page in the browser. */
    @Test
    public void j67BuyOpensTheProviderPage() throws Exception {
        signIn("j67@example.com");
        phone.open("/user/buy");
        assertEquals(BuyActivity.class, phone.top().getClass());
        // Clears earlier notes so that only what this tap causes is counted.
        phone.notes.clear();
        phone.tap("bt_buy2");
        // the phone hands the view intent to the browser, outside the app
        assertEquals(1, phone.notes.size());
        String note = phone.notes.get(0);
        // The note must be a VIEW intent for the provider's page, handled outside the app.
        assertTrue(note, note.startsWith("outside app: Intent { act=android.intent.action.VIEW") && note.contains("banxa.com"));
        // The app itself stays on the buy screen.
        assertEquals(BuyActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ helpers

    /** A camera frame (NV21) showing the QR code of text, given to the scanner's preview. */
    void showToCamera(android.app.Activity scanner, String text) throws Exception {
        // The scanner's camera is a private field read by reflection. Its preview size sets the
        // frame size.
        android.hardware.Camera camera = ReflectionHelpers.getField(scanner, "camera");
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at exactly the preview size, so each matrix cell maps to one pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full luma plane followed by an interleaved chroma plane of half that size. For
        // 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame stays grey. The luma bytes are overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module is written as luma 0 and a light one as 255. The byte is signed in
                // Java but read as unsigned.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Calls the preview callback as if the camera had delivered the frame.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The text the QR code in the image view encodes. */
    String qrText(String idName) throws Exception {
        // Assumes the view holds a BitmapDrawable. Any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) phone.find(idName)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row, with the width as the stride, in ARGB form as
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image is only an upright code, so it skips finder
        // detection. If no code is found, decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the clip's first item, which is where the copy controls put their
        // text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The balance a wallet row shows for a coin. */
    String rowBalance(ListView list, String coin) {
        // Only rows laid out as child views are searched, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The coin's name has to match exactly.
            if (coin.equals(((android.widget.TextView) row.findViewById(R.id.tv_token_name)).getText().toString())) {
                return ((android.widget.TextView) row.findViewById(R.id.tv_token_balance)).getText().toString();
            }
        }
        // Null when no laid-out row shows the coin.
        return null;
    }
}
