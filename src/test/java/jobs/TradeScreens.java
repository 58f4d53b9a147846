package jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import com.valvovik.android.App;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.page.main.PageMainActivity;
import com.valvovik.android.page.main.fragment.TradeFragment;

import java.util.ArrayList;

import api.ApiService;
import app.api.ApiCalls;
import host.Phone;
import server.TradingServer;

/**
 * What the trade tests do on the phone: start the app, sign a new account in through the login
 * screen, open the routes the app's menus take, type and tap, and read what the screens show.
 */
abstract class TradeScreens extends Phone.JobTest {

    /** USDT deposited to the cash wallet and moved to the (real) contract account the trade tab uses. */
    void fund(String email, int usdt) {
        TradingServer.deposit(email, "USDT", usdt);
        ApiService api = ((App) phone.app).getAppComponent().retrofit().create(ApiService.class);
        assertTrue(api.tokenTransfer("USDT", "USDT", String.valueOf(usdt), 1, 2).blockingFirst().code == 0);
    }

    /** The main screen's trade tab, shown. */
    TradeFragment tradeTab() {
        phone.tap("Trade");
        phone.settle(2500);
        return ((PageMainActivity) phone.top()).kline;
    }

    /** A new account, funded with 1000 USDT on the contract account, on the trade tab. */
    TradeFragment tradeTabFunded(String email) throws IOException {
        signIn(email);
        fund(email, 1000);
        return tradeTab();
    }

    View openPanel(TradeFragment trade) {
        return trade.openChildFragment.getView();
    }

    View positionsList(TradeFragment trade) {
        return trade.positionListFragment.positionFragment.getView();
    }

    View ordersList(TradeFragment trade) {
        return trade.positionListFragment.commissionFragment.getView();
    }

    /** The last price the open panel shows for the trade tab's symbol. */
    double lastPrice(TradeFragment trade) {
        return trade.openChildFragment.market.closePrice;
    }

    /** Picks an option of one of the open panel's menus (order type, margin mode). */
    void choose(View open, String menu, String option) {
        tapIn(open, menu);
        phone.tap(option);
        phone.settle(800);
    }

    /** Buys (or sells) amount on the open panel: the confirm dialog's OK, then the result dialog's. */
    void order(TradeFragment trade, boolean buy, String amount) {
        View open = openPanel(trade);
        typeIn(open, "et_volume", amount);
        phone.settle(1100);
        tapIn(open, buy ? "tv_btn_buy" : "tv_btn_sell");
        phone.settle(500);
        phone.tap("btn_ok");
        phone.settle(1500);
        phone.tap("btn_ok");
        phone.settle(1500);
    }

    /** A row's button in a list, by the row's index (0 first) and the button's id name. */
    void tapRow(View list, int row, String idName) {
        androidx.recyclerview.widget.RecyclerView rv = recycler(list);
        // a row is tapped as drawn: the list lays out its latest data just before the tap, so no
        // quote's refresh comes in between (a row's adapter position is unknown until the list's
        // next layout, and the adapter then drops the tap); a refresh already queued on the main
        // thread would run before the tap's dispatch, so the tap waits for an empty queue
        View item = null;
        for (int i = 0; i < 40 && (item == null || rv.getChildViewHolder(item).getAdapterPosition() < 0
                || !org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()); i++) {
            phone.settle(50);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            item = null;
            int seen = -1;
            for (int c = 0; c < rv.getChildCount(); c++) {
                View child = rv.getChildAt(c);
                if (in(child, idName) != null && ++seen == row) {
                    item = child;
                    break;
                }
            }
        }
        assertTrue("row " + row + " with " + idName, item != null);
        in(item, idName).performClick();
        phone.settle(1500);
    }

    androidx.recyclerview.widget.RecyclerView recycler(View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = recycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The open positions as the server keeps them, asked over the app's socket. */
    List<Position> positions() {
        return ApiCalls.wsGetPositionListUpdate(((App) phone.app).getComponent().socketClient(), new ArrayList<>())
                .blockingFirst().getOrElse(ArrayList::new);
    }

    /** The pending orders as the server keeps them. */
    List<Position> orders() {
        com.google.gson.JsonObject none = null;
        return ((App) phone.app).getComponent().socketClient().send(app.common.JsonParser.request(325, none).toString())
                .map(res -> {
                    com.valvovik.android.data.model.PositionList list = app.common.JsonParser.<com.valvovik.android.data.model.base.WsBaseModel<com.valvovik.android.data.model.PositionList>>fromJson(res,
                            new com.google.gson.reflect.TypeToken<com.valvovik.android.data.model.base.WsBaseModel<com.valvovik.android.data.model.PositionList>>() {}.getType()).content;
                    return list.data;
                }).blockingFirst();
    }

    /** A view of one screen part (a fragment's or a dialog's root), by its id name. */
    View in(View root, String idName) {
        return root.findViewById(phone.app.getResources().getIdentifier(idName, "id", Phone.PACKAGE));
    }

    void typeIn(View root, String idName, String text) {
        EditText field = (EditText) in(root, idName);
        field.requestFocus();
        field.setText(text);
        phone.settle(100);
    }

    void tapIn(View root, String idName) {
        in(root, idName).performClick();
        phone.settle(300);
    }

    String textIn(View root, String idName) {
        return ((TextView) in(root, idName)).getText().toString();
    }
}
