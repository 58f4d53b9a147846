/*
 * Drives the app's home, market, search, chart, signal-settings and scanner screens on the
 * simulated phone and checks what each shows, stores or sends. A Robolectric shadow of WebView
 * appends every string handed to loadUrl to one static list, which pageCalls clears, fills during
 * a timed window and copies, and any searches for a call holding several fragments at once.
 * Because the home and market tabs share view ids, tapOnHome and rankList look only inside the
 * HomeFragment. scan renders a QR code into a camera preview frame and hands it to the scanner's
 * preview callback, so the decode runs as if the camera had seen it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.hardware.Camera;

import com.evvalin.android.ui.withdraw.IECaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.page.main.PageMainActivity;
import com.valvovik.android.page.main.fragment.HomeFragment;
import com.valvovik.android.page.main.fragment.MarketFragment;
import com.valvovik.android.ui.webview.WebViewActivity;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import android.widget.TextView;

import app.api.AppConstants;
import server.TradingServer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.page.k.view.SymbolInfoView;
import com.valvovik.android.page.k.view.SymbolOrderView;
import com.valvovik.android.page.ViewSymbolActivity;
import com.valvovik.android.page.kchart.PageKChartActivity;
import com.valvovik.android.page.search.SearchActivity;
import com.valvovik.android.page.main.fragment.SymbolRankFragment;
import com.valvovik.android.ui.kchart.SignalSettingActivity;
import com.valvovik.android.view.KLineChartWebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.AppCachePrefs;
import app.trading.SignalParamHolder;
import host.Phone;

/** Jobs J30-J35 (home, market, search, chart, indicators) through the app's screens. */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi", shadows = MarketJobsTest.PageWebView.class)
public class MarketJobsTest extends Phone.JobTest {

    /** The phone's web view, keeping every script the app hands the page (the page's own script does not run here). */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static, so it outlives a single test and collects from every web view; callers clear it
         * before each window they read. Only the adds are guarded by the synchronized wrapper, so
         * copying it still has to hold its lock.
         */
        static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        /**
         * Robolectric routes WebView.loadUrl(String) here; after the string is kept, super still
         * runs, so the base shadow keeps its own record that getLastLoadedUrl reads in the home
         * test.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            calls.add(url);
            super.loadUrl(url);
        }
    }

    /** The first view (depth first) of a type under a root. */
    static <T extends View> T first(View root, Class<T> type) {
        // The root is tested before its children, so the search is pre-order: a root of the type
        // returns itself, and for anything else the first match in the first matching subtree
        // wins. A tree with no match gives null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The scripts the app hands the chart page from now on, during ms milliseconds. */
    List<String> pageCalls(Runnable action, long ms) {
        // Cleared first so scripts from earlier steps or earlier tests are not read as answers to
        // this action.
        PageWebView.calls.clear();
        action.run();
        // The settle lets queued and delayed work run for ms milliseconds, so scripts the app
        // sends asynchronously land inside the window.
        phone.settle(ms);
        // A copy taken under the list's lock, so later adds cannot change what the caller checks.
        synchronized (PageWebView.calls) {
            return new ArrayList<>(PageWebView.calls);
        }
    }

    /**
     * True when one single call contains every fragment; fragments spread across different calls
     * do not count. Example: any(["a('x')", "b('y')"], "b", "y") matches the second call, while
     * any(same, "a", "y") is false. An empty list gives false.
     */
    static boolean any(List<String> calls, String... parts) {
        for (String call : calls) {
            boolean all = true;
            for (String part : parts) {
                // Each fragment is checked, with no early exit; one miss makes all false for this
                // call.
                all &= call.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** J32: search filters on the typed text and opens the chart; "see more" lists all symbols. */
    @Test
    public void searchFiltersAndOpensChartAndAllSymbols() throws Exception {
        start();
        tapOnHome("tv_home_search");
        assertTrue(phone.describeTop(), phone.top() instanceof SearchActivity);
        phone.type("et_search", "eth");
        // The screen's visible text at once, so the check covers both the match being listed and
        // the non-match being filtered out.
        String list = phone.screen();
        assertTrue(list, list.contains("ETH/USDT"));
        assertTrue("only matches are listed: " + list, !list.contains("BTC/USDT"));
        phone.tap("ETH/USDT");
        phone.settle(1500);
        assertTrue(phone.describeTop(), phone.top() instanceof PageKChartActivity);
        // The chart keeps the pair without its slash, while the list shows it with one.
        assertEquals("ETHUSDT", ((PageKChartActivity) phone.top()).symbol);
        // Two backs: the chart, then the search screen, back to the home tab.
        phone.back();
        phone.back();

        tapOnHome("rb_symbol_hot");
        tapOnHome("tv_see_more_symbol");
        phone.settle(1500);
        assertTrue(phone.describeTop(), phone.top() instanceof ViewSymbolActivity);
        // The see-more screen's first fragment is the rank list; more than a hundred rows means
        // every symbol, not just the six on home.
        SymbolRankFragment all = (SymbolRankFragment) ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        assertTrue("all symbols: " + all.displayedList.size(), all.displayedList.size() > 100);

        // gainers and losers each open their own list, not one shared with the others
        String[] firsts = new String[2];
        // Round 0 opens gainers, round 1 losers; each round first goes back from the list screen
        // the previous step opened.
        for (int i = 0; i < 2; i++) {
            phone.back();
            tapOnHome(i == 0 ? "rb_symbol_gainers" : "rb_symbol_losers");
            tapOnHome("tv_see_more_symbol");
            phone.settle(1500);
            firsts[i] = ((SymbolRankFragment) ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().get(0)).rankList.get(0).symbol;
        }
        // Different leading symbols show the two lists were not one shared list.
        assertTrue(firsts[0] + " leads both", !firsts[0].equals(firsts[1]));
    }

    /** J33: the chart page gets history, live candles (until unsubscribed), interval and indicators, book, info, favourite. */
    @Test
    public void chartGetsHistoryLiveCandlesBookAndInfo() throws Exception {
        start();
        // The chart is opened by route with the pair as its extra, as the app's own links do.
        phone.open(ARouter.getInstance().build("/page/k_chart").withString("symbol", "ETHUSDT"));
        Activity chart = phone.top();
        assertTrue(phone.describeTop(), chart instanceof PageKChartActivity);

        KLineChartWebView webView = first(chart.getWindow().getDecorView(), KLineChartWebView.class);
        // The chart page lives in this view; later calls to its shadow need it found.
        assertNotNull(webView);
        // the page has loaded: the app configures it
        List<String> calls = pageCalls(() -> shadowOf(webView).getWebViewClient()
                .onPageFinished(webView, "file:///android_asset/web/index.html"), 500);
        // The page-finished callback is called by hand, since the page's script does not run; the
        // app answers by configuring the page for the pair.
        assertTrue(calls.toString(), any(calls, "setSymbol('ETHUSDT'"));

        // the page asks for history and the live candle through its bridge, as its script does
        KLineChartWebView bridge = (KLineChartWebView) shadowOf(webView).getJavascriptInterface("ValvovikAndroid");
        // The window starts 100 bars of 15 minutes (900000 ms) before now and ends one bar after;
        // with now = 1,000,000,000,000 it runs from 999,910,000,000 to 1,000,000,900,000.
        long now = System.currentTimeMillis();
        calls = pageCalls(() -> {
            // Messages go straight into the app's bridge object, in the shape the page's script
            // sends them.
            bridge.sendMessage("{\"cmd\":389,\"param\":{\"symbol\":\"ETHUSDT\",\"interval\":\"15m\",\"beginTime\":"
                    + (now - 900000L * 100) + ",\"endTime\":" + (now + 900000L) + "}}");
            bridge.sendMessage("{\"cmd\":387,\"param\":{\"data\":\"ETHUSDT@15m\"}}");
        }, 3000);
        assertTrue("history handed to the page", any(calls, "\"cmd\":389", "\"data\":[{"));
        assertTrue("live candles handed to the page", any(calls, "\"cmd\":581", "ETHUSDT", "15m"));
        // The unsubscribe is sent, then a 500 ms settle, so frames already in flight are not
        // caught in the next window.
        bridge.sendMessage("{\"cmd\":388,\"param\":{\"data\":\"ETHUSDT@15m\"}}");
        phone.settle(500);
        // An empty action: the 2500 ms window only listens for candles that should no longer come.
        calls = pageCalls(() -> { }, 2500);
        assertTrue("no live candles once unsubscribed: " + calls, !any(calls, "\"cmd\":581"));

        // interval and indicator choice reach the page
        calls = pageCalls(() -> phone.tap("rb_time_type2"), 300);
        // The second quick-interval button chooses one hour.
        assertTrue(calls.toString(), any(calls, "setPeriod('1h')"));
        calls = pageCalls(() -> phone.tap("EMA"), 300);
        // EMA is added beside the MA already shown, and both names reach the page together.
        assertTrue(calls.toString(), any(calls, "setIndicator('MA,EMA',true)"));

        // order book and coin info below the chart
        View root = chart.getWindow().getDecorView();
        assertTrue("order book levels", first(root, SymbolOrderView.class).bidsView.getChildCount() > 0);
        phone.tap("Info");
        SymbolInfoView info = first(root, SymbolInfoView.class);
        assertEquals(View.VISIBLE, info.getVisibility());
        // The info view is shown by the Info tap and filled with labelled coin data.
        assertTrue(info.tvCirculation.getText().toString(), info.tvCirculation.getText().toString().startsWith("Circulating supply: "));

        // favourite, kept in the app's store
        phone.tap("btn_collect");
        // Default false, so a missing key fails the check.
        assertTrue(AppCachePrefs.getSymbolCollect(phone.app).optBoolean("ETHUSDT", false));
        phone.tap("btn_collect");
        // Default true, so the check passes only when the key is present and false.
        assertTrue(!AppCachePrefs.getSymbolCollect(phone.app).optBoolean("ETHUSDT", true));

        // Buy: back on the main page, its trade tab, on this pair
        phone.tap("btn_buy");
        phone.settle(500);
        assertTrue(phone.describeTop(), phone.top() instanceof PageMainActivity);
        // A single screen on the stack: the chart closed itself on the way back to the main page.
        assertEquals(1, phone.stack.size());
        // Page 2 of the main pager is the trade tab.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) phone.find("viewpager")).getCurrentItem());
        // The trade tab picks up the chart's pair through this shared field.
        assertEquals("ETHUSDT", com.valvovik.android.ui.main.MainViewModel.defaultSymbol);
    }

    /** J33: with two quick intervals kept, the chart's third button and the picker's third tab choose nothing. */
    @Test
    public void chartWithTwoQuickIntervals() throws Exception {
        start();
        phone.open(ARouter.getInstance().build("/page/k_chart").withString("symbol", "ETHUSDT"));
        phone.settle(1500);
        phone.tap("ll_setting");
        phone.tap("4h");
        phone.tap("1d");
        phone.tap("btn_confirm");
        // Only the two picked intervals are kept as quick choices.
        assertEquals(2, AppCachePrefs.getPreferredKChartTimes(phone.app).size());
        // With two kept, a third button and a third picker tab have nothing behind them; the
        // selection stays at 15m and the chart stays open.
        phone.tap("rb_time_type3");
        phone.tap("ll_more");
        phone.tap("tv_time_type_3");
        assertTrue(phone.describeTop(), phone.top() instanceof PageKChartActivity);
        assertEquals("15m", AppCachePrefs.getSelectedKChartTime(phone.app).getQueryType());
    }

    /** J35: signal settings change the periods the indicators use. */
    @Test
    public void signalSettingsChangeIndicatorPeriods() throws Exception {
        start();
        // Started for a result from the top screen with type 1, the MA indicator's settings per
        // the checks below.
        phone.top().startActivityForResult(new android.content.Intent(phone.top(), SignalSettingActivity.class).putExtra("type", 1), 101);
        phone.settle(1000);
        assertTrue(phone.describeTop(), phone.top() instanceof SignalSettingActivity);
        phone.type("edit_set_1", "7");
        phone.tap("btn_save");
        assertEquals(7, SignalParamHolder.getInstance().getParams().ma.value1);
        phone.type("edit_set_2", "999");
        phone.tap("btn_save");
        // The out-of-range 999 is refused on save, so the second period keeps its earlier 10.
        assertEquals("out of range is refused", 10, SignalParamHolder.getInstance().getParams().ma.value2);
        phone.tap("btn_reset");
        phone.tap("btn_save");
        assertEquals(5, SignalParamHolder.getInstance().getParams().ma.value1);
        // A one-element array, since the lambda may only capture effectively final locals but can
        // write into an array.
        int[] tapped = {-1};
        ((com.evvalin.android.view.verticalTabView.TabView) phone.top().findViewById(com.valvovik.android.R.id.tabView))
                .setOnTabChildClickListener((position, image, title) -> tapped[0] = position);
        phone.tap("EMA");
        assertEquals("the tab's listener hears the tap", 1, tapped[0]);
    }

    /** The rank list fragments of the shown screen. */
    List<SymbolRankFragment> rankLists() {
        List<SymbolRankFragment> lists = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            // Fragments not added are skipped, since asking an unattached fragment for its child
            // manager throws.
            for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (child instanceof SymbolRankFragment) {
                    lists.add((SymbolRankFragment) child);
                }
            }
        }
        return lists;
    }

    /** J30: the home tab: banners, rate, the rank lists with live quotes and sorting, favourites picker. */
    @Test
    public void homeShowsBannersRateRankListsAndFavourites() throws Exception {
        start();
        phone.settle(1500);
        assertTrue(phone.describeTop(), phone.top() instanceof PageMainActivity);
        assertEquals(3, ((Banner) phone.find("banner")).getRealCount());
        // a banner opens its web page, on the server's host
        ((RecyclerView) ((Banner) phone.find("banner")).getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        phone.settle(1000);
        WebView page = (WebView) ((ViewGroup) phone.find("fl_webView")).getChildAt(0);
        // The banner page is loaded from the test server's host.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(phone.serverUrl + "static/banner-"));
        phone.back();
        // The exchange rate the app fetched on start.
        assertEquals(7.2, AppConstants.exchangeRate, 1e-9);

        // hot: six symbols whose quotes move with the pushes
        tapOnHome("rb_symbol_hot");
        // Rank type 1 is the hot list, 2 gainers and 0 favourites, as used in this test.
        SymbolRankFragment hot = rankList(1);
        assertEquals(6, hot.displayedList.size());
        assertTrue("rows shown", ((RecyclerView) hot.getView().findViewById(com.valvovik.android.R.id.rv_symbol_rank)).getChildCount() > 0);
        List<Double> before = new ArrayList<>();
        for (KMarketBean bean : hot.displayedList) before.add(bean.closePrice);
        // Six seconds of pushes; at least one close price must differ for the lists to differ.
        phone.settle(6000);
        List<Double> after = new ArrayList<>();
        for (KMarketBean bean : hot.displayedList) after.add(bean.closePrice);
        assertTrue("quotes reach the list: " + before + " " + after, !before.equals(after));

        // gainers: highest change first
        tapOnHome("rb_symbol_gainers");
        phone.settle(3000);
        SymbolRankFragment gainers = rankList(2);
        List<KMarketBean> shown = gainers.rankAdapter.markets;
        assertEquals(6, shown.size());
        // Each change is at least the next one's, so ties are allowed.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue("gainers sorted", shown.get(i - 1).deltaPercent >= shown.get(i).deltaPercent);
        }

        // favourites: none yet, so the picker offers eight; adding them fills the list
        tapOnHome("rb_collect");
        SymbolRankFragment favourites = rankList(0);
        assertTrue(favourites.isCollectEmpty);
        assertEquals(8, favourites.collectAdapter.getItemCount());
        favourites.getView().findViewById(com.valvovik.android.R.id.tv_add_collect).performClick();
        phone.settle(300);
        assertTrue(!favourites.isCollectEmpty);
        assertEquals(8, favourites.rankList.size());
        // Counts only keys stored as true, so the picker's eight were all saved as favourites.
        assertEquals(8, count(AppCachePrefs.getSymbolCollect(phone.app)));

        // signed in: the account summary shows the balance of a deposit
        signIn("j30@example.com");
        TradingServer.deposit("j30@example.com", "USDT", 1250);
        phone.settle(3000);
        // The deposit reaches the summary after the settle, shown with two decimals.
        assertEquals("1250.00", ((TextView) phone.find("tv_current_balance")).getText().toString());
    }

    /** J31: the market tab: favourites and contracts with live quotes; a favourite removed on the chart leaves the list. */
    @Test
    public void marketTabListsFavouritesAndContracts() throws Exception {
        start();
        phone.tap("Markets");
        phone.settle(1500);
        MarketFragment market = null;
        // The last MarketFragment found is kept.
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketFragment) market = (MarketFragment) f;
        }
        assertNotNull(market);
        SymbolRankFragment favourites = market.collectFragment;
        SymbolRankFragment contracts = market.contractFragment;
        assertTrue(contracts.rankList.size() > 100);

        favourites.getView().findViewById(com.valvovik.android.R.id.tv_add_collect).performClick();
        phone.settle(300);
        assertEquals(8, favourites.rankList.size());
        phone.settle(1000);
        String first = favourites.rankAdapter.markets.get(0).symbol;

        // open the first favourite's chart and take it off the favourites there
        RecyclerView rows = favourites.getView().findViewById(com.valvovik.android.R.id.rv_symbol_rank);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.settle(1500);
        assertTrue(phone.describeTop(), phone.top() instanceof PageKChartActivity);
        assertEquals(first, ((PageKChartActivity) phone.top()).symbol);
        phone.tap("btn_collect");
        phone.back();
        phone.settle(1000);
        // Eight favourites minus the one removed on the chart.
        assertEquals(7, favourites.rankList.size());
        for (KMarketBean bean : favourites.rankList) {
            assertTrue(!bean.symbol.equals(first));
        }

        // contracts: all symbols, their quotes moving
        phone.tap("rb_contract");
        double before = 0;
        // The sum of all close prices stands for the list; any pushed quote that changes a price
        // changes the sum.
        for (KMarketBean bean : contracts.rankList) before += bean.closePrice;
        phone.settle(6000);
        double after = 0;
        for (KMarketBean bean : contracts.rankList) after += bean.closePrice;
        assertTrue("quotes reach the contracts list", before != after);
    }

    /** J34: the scanner on the home tab: a URL opens the web page, other text a dialog. */
    @Test
    public void scanOpensUrlOrShowsText() throws Exception {
        start();
        // Camera permission is granted first, so the scan button opens the scanner.
        shadowOf(phone.app).grantPermissions(Manifest.permission.CAMERA);
        scan("https://example.org/promo");
        assertTrue(phone.describeTop(), phone.top() instanceof WebViewActivity);
        phone.back();
        phone.settle(500);
        // Text that is not a URL keeps the main page on top and shows the text there.
        scan("VALVOVIK-INVITE-42");
        assertTrue(phone.describeTop(), phone.top() instanceof PageMainActivity);
        assertTrue(phone.screen(), phone.screen().contains("VALVOVIK-INVITE-42"));
    }

    /** Taps the scan button and holds a QR code with the text before the camera. */
    void scan(String text) throws Exception {
        phone.tap("iv_home_scan");
        phone.settle(500);
        Activity scanner = phone.top();
        assertTrue(phone.describeTop(), scanner instanceof IECaptureActivity);
        // The scanner's private camera is read by reflection to learn its preview size.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn at the preview's full size, so the frame's pixels match it one for
        // one.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame: a luma plane of width times height, then half as many chroma bytes;
        // 640 by 480 gives 460,800 bytes, 307,200 of them luma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is filled: dark modules 0, light ones 255; the chroma bytes
                // stay zero.
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // The frame goes to the preview callback the scanner set on the camera, as a live frame
        // would.
        shadowOf(camera).invokePreviewCallback(frame);
        phone.settle(1000);
    }

    /** Taps a view of the home tab (the market tab beside it has views with the same ids). */
    void tapOnHome(String idName) {
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // The id is looked up from its name in the app's package, then clicked inside the
                // home fragment only.
                f.getView().findViewById(phone.app.getResources().getIdentifier(idName, "id", Phone.PACKAGE)).performClick();
            }
        }
        // Settles even when no home fragment was found and nothing was tapped.
        phone.settle(500);
    }

    SymbolRankFragment rankList(int rankType) {
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                // Only a home fragment's child of the asked rank type matches, since the market
                // tab holds rank lists too.
                if (child instanceof SymbolRankFragment && ((SymbolRankFragment) child).rankType == rankType
                        && f instanceof HomeFragment) {
                    return (SymbolRankFragment) child;
                }
            }
        }
        // Failing here, rather than returning null, stops the test at the missing list.
        throw new AssertionError("no rank list " + rankType);
    }

    static int count(JSONObject collect) {
        int n = 0;
        for (java.util.Iterator<String> it = collect.keys(); it.hasNext(); ) {
            // Keys whose value is false are not counted, so a favourite turned off leaves the
            // total.
            if (collect.optBoolean(it.next(), false)) n++;
        }
        return n;
    }
}
