package jobs;

import static org.junit.Assert.assertEquals;

import com.valvovik.android.R;
import com.valvovik.android.ui.calculator.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Jobs J40-J50 (the trade tab, positions, orders, records, calculator, share), each through the
 * app's screens against the server stand-in, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TradeJobsTest extends TradeScreens {

    /** J49: the profit, margin and liquidation calculators, from the symbols the server lists. */
    @Test
    public void j49Calculators() throws Exception {
        start();
        phone.settle(3000);
        com.valvovik.android.App app = (com.valvovik.android.App) phone.app;
        System.out.println("socket open " + app.getComponent().socketClient().open + " symbols "
                + ((app.data.handler.SymbolHandler) app.getComponent().socketClient().dataSource.find(app.data.handler.SymbolHandler.class)).symbols.size());
        open("/profile/calculator");
        assertEquals(CalculatorActivity.class, phone.top().getClass());
        phone.settle(1500);
        CalculatorActivity calc = (CalculatorActivity) phone.top();
        System.out.println("calc symbols " + calc.viewModel.symbolMapState.getValue().size() + " sel " + calc.viewModel.selectedSymbol.getValue()
                + " keys " + new java.util.ArrayList<>(calc.viewModel.symbolMapState.getValue().keySet()).subList(0, Math.min(3, calc.viewModel.symbolMapState.getValue().size())));
        System.out.println("repo symbols " + calc.viewModel.marketSource.symbols().size() + " fetch " + calc.viewModel.fetchSymbolMap().blockingFirst().getOrElse(null).size());
        System.out.println(phone.screen());
        phone.type("et_volume", "0.5");
        phone.type("et_open_price", "50000");
        phone.type("et_close_price", "52000");
        phone.tap("btn_calculator");
        System.out.println(phone.screen());
        assertEquals("1000.00", text("tv_profit"));
    }
}
