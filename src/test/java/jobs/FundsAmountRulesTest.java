package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvovik.android.R;
import com.valvovik.android.page.recharge.RechargeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.TradingServer;

/**
 * The amount rules of the transfer screen (empty, negative, above the balance, decimals) and of the
 * withdrawal screen (empty address, below the minimum, empty code, capped at the balance), on the
 * screens of the running app against the server stand-in.
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class FundsAmountRulesTest extends FundsScreens {

    @Test
    public void transferAmountRules() throws Exception {
        signIn("rules-transfer@example.com");
        TradingServer.deposit("rules-transfer@example.com", "USDT", 50);
        phone.open("/user/recharge");
        RechargeActivity screen = (RechargeActivity) phone.top();
        assertEquals("50.00 USDT", text("tv_available"));

        phone.tap("btn_submit");
        assertEquals("empty", string(R.string.please_enter_a_number), lastToast());
        phone.type("et_num", "60");
        phone.tap("btn_submit");
        phone.settle(800);
        assertEquals("above the balance", string(R.string.num_error), lastToast());
        // the field takes no minus sign; a negative amount that gets there is refused too
        phone.type("et_num", "-5");
        assertEquals("", text("et_num"));
        assertFalse(screen.validateAmount("-5"));
        assertTrue(screen.validateAmount("50"));

        // USDT takes two decimals, BTC eight
        typeKeys("et_num", "1.239");
        assertEquals("1.23", text("et_num"));
        screen.setSymbol("BTC");
        typeKeys("et_num", "0.123456789");
        assertEquals("0.12345678", text("et_num"));
        assertEquals("nothing moved", 50.0, cash("USDT"), 0);
    }

    @Test
    public void withdrawalAmountRules() throws Exception {
        openWithdrawal("rules-withdraw@example.com", 50);

        phone.type("et_amount", "20");
        tapSlowly("bt_withdrawal_now");
        assertEquals("empty address", string(R.string.fullMoneyInfo), lastToast());
        phone.type("et_address", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE");
        phone.type("et_amount", "5");
        tapSlowly("bt_withdrawal_now");
        assertEquals("below the USDT-TRC20 minimum of 10", string(R.string.lessWithDrawMin), lastToast());
        phone.type("et_amount", "80");
        assertEquals("capped at the balance", "50.0", text("et_amount"));
        tapSlowly("bt_withdrawal_now");
        assertEquals("no code", string(R.string.empty_verify_code_tips), lastToast());
        assertEquals("nothing left the wallet", 50.0, cash("USDT"), 0);
    }
}
