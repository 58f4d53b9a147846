/*
 * Hosts a JavaScript chart page and acts as a two-way bridge with it. Native calls become calls on
 * the page's window.valvovik object: the script text is built and run through a javascript: URL.
 * The page calls back through the object registered as ValvovikAndroid, whose sendMessage and
 * setHeight move to the main thread before touching listeners or layout. Each constructor creates
 * the main-thread handler before initSettings, because both bridge methods depend on it. Script
 * calls take effect only once the page defining window.valvovik has loaded.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovik.android.data.model.KLineEntity;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.DensityUtils;

public class KLineChartWebView extends WebView {

    /**
     * Bound to the main looper. Bridge callbacks arrive on a WebView background thread and are
     * posted here before any view work.
     */
    public Handler handler;
    public MessageListener messageListener;

    public KLineChartWebView(@NonNull Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        initSettings();
    }

    public KLineChartWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        initSettings();
    }

    public KLineChartWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        initSettings();
    }

    public KLineChartWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handler = new Handler(Looper.getMainLooper());
        initSettings();
    }

    public KLineChartWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        handler = new Handler(Looper.getMainLooper());
        initSettings();
    }

    public final void initSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setDomStorageEnabled(true);//设置启用或禁用DOM缓存。
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // 使用硬件加速层
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Exposes this view to page scripts as window.ValvovikAndroid; only the methods annotated
        // with JavascriptInterface can be reached from the page.
        this.addJavascriptInterface(this, "ValvovikAndroid");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    // Logs page console output with its source, line and level; returning true
                    // marks the message as handled.
                    Log.d("WebViewTag", consoleMessage.sourceId()
                            + " line: " + consoleMessage.lineNumber()
                            + ": " + consoleMessage.messageLevel()
                            + "：" + consoleMessage.message());
                }
                return true;
            }
        });

    }

    public final void executeScript(String script) {
        // Runs the script in the current page. No result comes back here, so replies from the page
        // arrive only through sendMessage.
        loadUrl("javascript:" + script);
    }

    public void dispatchOnMessage(String message) {
        // The message is inserted as a raw JavaScript expression, so it must already be a valid
        // literal such as a JSON object string, which is what setChartData passes.
        executeScript("window.valvovik.onMessage(" + message + ")");
    }

    public void setDarkMode(boolean dark, boolean web) {
        executeScript("window.valvovik.setDarkMode(" + dark + ", " + web + ")");
    }

    public void setSymbol(String symbol, String market, int decimal) {
        // Symbol and market are placed between single quotes exactly as given, and decimal goes in
        // as a bare number, so the call looks like setSymbol('ABC','X', 2).
        executeScript("window.valvovik.setSymbol('" + symbol + "','" + market + "', " + decimal + ")");
    }

    @JavascriptInterface
    public void sendMessage(String message) {
        // This runs on the bridge thread; posting moves delivery to the main thread so the
        // listener can touch views.
        handler.post(() -> dispatchMessage(message));
    }

    private void dispatchMessage(String message) {
        if (null != messageListener) {
            messageListener.onMessage(message);
        }
    }

    @JavascriptInterface
    public void setHeight(int height) {
        handler.post(() -> applyHeight(height));
    }

    private void applyHeight(int height) {
        // The height from the page is converted by dpToPx before it is used as the pixel height.
        int newHeight = DensityUtils.dpToPx(getContext(), height);
        // Layout params must already exist, which means the view has to be attached to a parent.
        // The same params object is changed and set again so that a new layout runs.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = newHeight;
        setLayoutParams(params);
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void setApi(String api) {
        executeScript("window.valvovik.setApi('" + api + "')");
    }

    public void setIndicator(String indicator, boolean isMain) {
        executeScript("window.valvovik.setIndicator('" + indicator + "'," + isMain + ")");
        // After the indicator changes, synthetic taps are sent to this view on the main thread:
        // one at (0,0) after 1000 ms and one at (100,100) after 1500 ms.
        handler.postDelayed(this::simulateTapAtZero, 1000);
        handler.postDelayed(this::simulateTapAtHundred, 1500);
    }

    public void setLanguage(String time, String open, String close, String high, String low, String upPrice, String upPercent, String change, String volume, String volumePrice) {
        // Gson's JsonObject escapes the label strings, so its text can be placed directly as the
        // call's argument.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("time", time);
        jsonObject.addProperty("open", open);
        jsonObject.addProperty("close", close);
        jsonObject.addProperty("high", high);
        jsonObject.addProperty("low", low);
        jsonObject.addProperty("upPrice", upPrice);
        jsonObject.addProperty("upPercent", upPercent);
        jsonObject.addProperty("change", change);
        jsonObject.addProperty("volume", volume);
        jsonObject.addProperty("volumePrice", volumePrice);

        executeScript("window.valvovik.setLanguage(" + jsonObject.toString() + ")");
    }

    public void setChartData(Map<String, KLineEntity> charts) {
        for (String key : charts.keySet()) {
            KLineEntity lineEntity = charts.get(key);
            // Keys must have the form symbol@interval. For example, "ABC@15" gives symbol "ABC"
            // and interval "15". A key without "@" makes parts[1] throw, and anything after a
            // second "@" is dropped.
            String[] parts = key.split("@");
            String symbol = parts[0];
            String interval = parts[1];
            JSONObject chart = new JSONObject();
            try {
                chart.put("s", symbol);
                // The price and volume values are cast to double, which selects JSONObject's
                // double overload so they are stored as numbers.
                chart.put("t", lineEntity.kDate);
                chart.put("o", (double) lineEntity.Open);
                chart.put("h", (double) lineEntity.High);
                chart.put("l", (double) lineEntity.Low);
                chart.put("c", (double) lineEntity.Close);
                chart.put("v", (double) lineEntity.Volume);

                JSONObject content = new JSONObject();
                content.put("s", symbol);
                content.put("i", interval);
                content.put("ca", chart);

                // Each map entry becomes its own message of the form {cmd, content:{s, i,
                // ca:{s,t,o,h,l,c,v}}} and is sent at once, so n entries produce n script calls.
                JSONObject message = new JSONObject();
                message.put("cmd", 581);
                message.put("content", content);
                dispatchOnMessage(message.toString());
            } catch (JSONException e) {
                // A JSON failure stops the loop, and any entries already sent stay sent.
                throw new RuntimeException(e);
            }
        }
    }

    public void setBuySellPoints(JSONArray overlay) {
        executeScript("window.valvovik.setOverlays(" + overlay.toString() + ")");
    }

    public void setPeriod(String period) {
        executeScript("window.valvovik.setPeriod('" + period + "')");
    }

    private void simulateTapAtZero() {
        // Both events share one down time, and the up event is stamped 100 ms later. The
        // coordinates are in this view's own pixels, with no meta keys.
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        // 创建 DOWN 和 UP 事件
        MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, 0, 0, 0);

        MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime + 100,
                MotionEvent.ACTION_UP, 0, 0, 0);

        // 模拟触摸事件
        dispatchTouchEvent(downEvent);
        dispatchTouchEvent(upEvent);

        // 回收事件对象
        downEvent.recycle();
        upEvent.recycle();
    }

    private void simulateTapAtHundred() {
        // Same as the tap at zero, but at (100,100) in the view's pixels.
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        // 创建 DOWN 和 UP 事件
        MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, 100, 100, 0);

        MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime + 100,
                MotionEvent.ACTION_UP, 100, 100, 0);

        // 模拟触摸事件
        dispatchTouchEvent(downEvent);
        dispatchTouchEvent(upEvent);

        // 回收事件对象
        downEvent.recycle();
        upEvent.recycle();
    }

    public interface MessageListener {
        void onMessage(String message);
    }
}
