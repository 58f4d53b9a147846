/*
 * Keeps the current API, K-line and WebSocket base URLs in static fields, restores them from the
 * api_host preferences, and replaces them through three background selections. probeApiHosts sends
 * a GET health check to every configured API host at once and keeps the first success.
 * fetchRemoteHosts posts to the current API host and reads a JSON config with new API, K-line and
 * WS URLs. selectFastestWsHost opens a WebSocket to every WS host and keeps the first one to open.
 * Each chosen value is saved to preferences and put in its static field, and the API and WS values
 * are also copied into NetworkModule.BASE_URL or NetworkModule2.host, all before the callback
 * runs; init must run first because the save helpers use appContext.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.di2.NetworkModule;
import app.di2.NetworkModule2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.di3.BuildConfig;

import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

public class ApiHostManager {
    // SharedPreferences keys:
    public static final String PREFS_NAME      = "api_host";
    /**
     * Each key holds one chosen URL. init reads all three keys and the save helpers below write
     * them.
     */
    public static final String KEY_BASE_URL      = "base_url";
    public static final String KEY_BASE_KLINE_URL      = "base_kline_url";
    public static final String KEY_BASE_WS_URL   = "base_ws_url";

    /**
     * Applied through both connectTimeout and readTimeout on the probe and WebSocket clients.
     */
    public static final int TIMEOUT_MILLIS = 3000;
    // 备用 API 域名列表
    public static final String[] hosts = BuildConfig.API_URLS;

    // WebSocket 域名列表
    public static final String[] wsHosts = BuildConfig.WS_URLS;

    // 选中的基地址，默认先用 hosts[0]
    public static String baseUrl =  hosts[0];
    /**
     * The K-line URL starts out equal to the API URL, hosts[0]. Only init or a remote config with
     * a non-empty kapiAndroid changes it. Both default lines need non-empty BuildConfig arrays, or
     * class initialization fails with ArrayIndexOutOfBoundsException.
     */
    public static String klineUrl =  hosts[0];

    // WebSocket 基地址
    public static String wsUrl = wsHosts[0];

    // 用于读写 SharedPreferences 的 Context
    public static Context appContext;

    /**
     * 从 SharedPreferences 中恢复上一次选中的 Host（如果有）。
     */
    public static void init(Context ctx) {
        // Stored before the loads so later saves from background callbacks have a Context. Each
        // load falls back to the field's current value, so with nothing saved baseUrl stays
        // hosts[0].
        appContext = ctx;
        // 1) 尝试加载上次成功的 HTTP Base URL，若无则使用默认 hosts[0]
        baseUrl = loadBaseUrl(ctx);
        klineUrl = loadKlineUrl(ctx);

        // 2) 尝试加载上次成功的 WS URL，若无则使用默认 wsHosts[0]
        wsUrl = loadWsUrl(ctx);
    }

    /**
     * 调用者传入一个 callback，当并发探测结果出来后回调：
     *   - onHostChosen(String chosenHost)：找到第一个健康域名
     *   - onNoHostAvailable()：所有域名均失败
     *
     * 并发探测：对每个 host 并行发起 GET host + "/login/health"；
     * 首先返回成功响应（认为该域名可用）即停止其他探测。
     */
    public static void probeApiHosts(final HostSelectionCallback callback) {

        // 使用单共享的 OkHttpClient 做探测
        final OkHttpClient probeClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();

        // 启动一个专用线程池，用来并发 check 各个 host
        final ExecutorService pool = Executors.newFixedThreadPool(hosts.length);
        final CompletionService<String> completionService = new ExecutorCompletionService<>(pool);

        // 提交所有探测任务
        for (String host : hosts) {
            // All probes share one client and its 3-second connect and read timeouts. The waiter
            // submitted next goes into the same pool, which has one thread per host, so it waits
            // in the queue until the first probe ends and frees a thread.
            completionService.submit(() -> checkHealth(host, probeClient));
        }

        // 等待“第一个探测返回成功”即可，然后立即关闭其余任务
        pool.execute(() -> awaitFirstHealthyHost(completionService, callback, pool));
    }
    /**
     * 从远端配置接口拉取 API / K 线 / WS 域名：
     *   - onHostChosen(String chosenHost)：配置已刷新，回传当前 baseUrl
     *   - onNoHostAvailable()：拉取失败
     */
    public static void fetchRemoteHosts(HostSelectionCallback callback) {
        // Built with OkHttp's default timeouts, not TIMEOUT_MILLIS.
        final OkHttpClient client = new OkHttpClient.Builder().build();

        // Only one endpoint, so the pool and the wait loop each handle a single task. It is the
        // setting's host (prefs api_host, read by init), not a fixed one; a trailing "/" is
        // dropped because the path below starts with one.
        List<String> endpoints = SingletonLists.singletonList(baseUrl.replaceAll("/+$", ""));
        // An empty form-encoded body, because the config endpoint is called with POST.
        RequestBody emptyBody = RequestBody.create("", MediaType.parse("application/x-www-form-urlencoded"));
        // Sized from the list, so it has one thread; the waiter queued below starts only after the
        // fetch task ends.
        ExecutorService pool = Executors.newFixedThreadPool(endpoints.size());
        CompletionService<JSONObject> cs = new ExecutorCompletionService<>(pool);

        for (String ep : endpoints) {
            cs.submit(() -> fetchHostConfig(ep, emptyBody, client));
        }
        pool.execute(() -> awaitHostConfig(endpoints, cs, callback, pool));
    }

    /**
     * 选中最先连上的 WS 域名；
     * 其它 WebSocket 连接只要连上就立刻断开。
     */
    public static void selectFastestWsHost(HostSelectionCallback callback) {
        final OkHttpClient wsClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();

        // found lets exactly one onOpen win across all sockets. failures counts onFailure calls,
        // so the no-host callback can only fire after every host has failed.
        final AtomicBoolean found = new AtomicBoolean(false);
        final AtomicInteger failures = new AtomicInteger(0);

        for (String host : wsHosts) {
            final Request reqWs = new Request.Builder()
                    .url(host)
                    .build();

            // Taken per host just before its connect call, so the logged time covers that host's
            // handshake.
            long startTime = System.currentTimeMillis();

            wsClient.newWebSocket(reqWs, new WebSocketListener() {
                @Override public void onOpen(WebSocket webSocket, Response response) {
                    // compareAndSet makes the first socket to open the only winner, even when
                    // several open at once on different threads. The winning socket is also closed
                    // with the normal code 1000, because only its host is kept.
                    if (found.compareAndSet(false, true)) {
                        long elapsedTimeMS = System.currentTimeMillis() - startTime;
                        saveWsUrl(getAppContext(), host);
                        ApiHostManager.wsUrl = host;
                        NetworkModule2.host = host;
                        callback.onHostChosen(host);
                        Log.i("WS", "选中最快: " + host + " 耗时=" + elapsedTimeMS + "ms");
                        webSocket.close(1000, "fastest");
                    } else {
                        webSocket.close(1000, "not fastest");
                    }
                }
                // Failures are logged. Once every host has failed, onNoHostAvailable is called.
                @Override public void onFailure(WebSocket webSocket, Throwable t, Response resp) {
                    Log.w("WS", "连接失败: " + host);
                    // Example with 3 hosts: if one opens and two fail, the count stops at 2,
                    // because a normally closed socket does not reach onFailure, so no no-host
                    // callback fires.
                    if (failures.incrementAndGet() == wsHosts.length && !found.get()) {
                        callback.onNoHostAvailable();
                    }
                }
            });
        }

        // 并行创建所有 WebSocket 连接（有些会成功，有些失败）
        // 只保留第一个连接成功的连接，其他失败即可
    }

    /** 供外部读取：当前最优的 API Base URL */
    public static String loadBaseUrl(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns the saved value when present. Otherwise it returns the current static field,
        // which is hosts[0] until something changes it.
        return prefs.getString(KEY_BASE_URL, baseUrl);
    }
    /** 供外部读取：当前最优的 K 线 Base URL */
    public static String loadKlineUrl(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_BASE_KLINE_URL, klineUrl);
    }

    /** 供外部读取：当前最优的 WebSocket Base URL */
    public static String loadWsUrl(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_BASE_WS_URL, wsUrl);
    }

    /**
     * Both methods run on background threads, either the waiter's pool thread or OkHttp's
     * WebSocket listener thread, so an implementation that touches Android views must switch to
     * the main thread.
     */
    public interface HostSelectionCallback {
        /** 找到可用的 Host，并且它已被保存 */
        void onHostChosen(String chosenHost);
        /** 未找到任何可用域名时回调 */
        void onNoHostAvailable();
    }

    public static String checkHealth(String host, OkHttpClient client) throws Exception {
        String url = host + "/login/health";

        Request req = new Request.Builder()
                .url(url)
                .get()
                .build();

        try {
            Response resp = FirebasePerfOkHttpClient.execute(client.newCall(req));  // 同步调用，不影响当前线程，因为我们本身就在一个子线程中运行
            try {
                // isSuccessful accepts codes 200 to 299, so a 301 or a 503 counts as unhealthy and
                // returns null.
                if (resp.isSuccessful()) {
                    // 成功响应视为可用
                    return host;
                }
                else{
                    return null;
                }
            } finally {
                // Closed in finally on both branches, so the connection is released even though
                // the body is never read.
                resp.close();
            }
        } catch (Exception e) {
            // 网络错误都算探测失败
            return null;
        }
    }
    public static void awaitFirstHealthyHost(CompletionService<String> completionService,
                                              HostSelectionCallback callback,
                                              ExecutorService pool) {
        try {
            // Takes at most one result per submitted probe, so after hosts.length nulls it stops
            // instead of blocking forever. Example with hosts A, B and C: if C answers 500 first
            // and B then answers 200, B is chosen and A's probe is interrupted.
            for (int i = 0; i < hosts.length; i++) {
                Future<String> fut = completionService.take();  // 等待最早完成的一个 Future
                String result = fut.get();          // 可能返回某个 host 或 null
                if (result != null) {
                    // Saves the host and sets both the field and NetworkModule.BASE_URL before the
                    // callback, so the callback already sees the new host.
                    saveBaseUrl(appContext, result);
                    baseUrl = result;
                    NetworkModule.BASE_URL = baseUrl;
                    callback.onHostChosen(result);
                    // Interrupts any probes still running. Their results are never taken.
                    pool.shutdownNow();
                    return;
                }

            }
            callback.onNoHostAvailable();
            pool.shutdownNow();
        } catch (Exception e) {
            // 出现异常则当作所有 Host 都失败
            callback.onNoHostAvailable();
            // Also reached when init never ran, because saveBaseUrl then dereferences a null
            // appContext.
            pool.shutdownNow();
        }
    }
    public static JSONObject fetchHostConfig(String host, RequestBody body, OkHttpClient client) throws Exception {
        // Expects a JSON object whose data member holds the URLs. A non-2xx code, a missing body,
        // non-JSON text or a missing data member all give null.
        String url = host + "/login/healthApi";
        Request req = new Request.Builder().url(url).post(body).build();

        try {
            Response resp = FirebasePerfOkHttpClient.execute(client.newCall(req));  // 同步调用，不影响当前线程，因为我们本身就在一个子线程中运行
            try {
                if (!resp.isSuccessful())
                    return null;

                ResponseBody rb = resp.body();
                if (rb == null)
                    return null;

                // string() reads the whole body into memory. It runs inside the try, so resp.close
                // in finally still runs if parsing throws.
                String raw = rb.string();
                JSONObject json = new JSONObject(raw);
                return json.getJSONObject("data");   // 返回 data 对象
            } finally {
                resp.close();
            }
        } catch (Exception e) {
            // 网络错误或解析错误都算失败
            return null;
        }
    }
    public static void awaitHostConfig(List<String> endpoints,
                                        CompletionService<JSONObject> cs,
                                        HostSelectionCallback callback,
                                        ExecutorService pool) {
        try {
            for (int i = 0; i < endpoints.size(); i++) {
                JSONObject data = cs.take().get();      // 第一个返回的数据
                if (data != null) {

                    // getString throws when a key is missing, and the outer catch turns that into
                    // onNoHostAvailable even though data arrived, so all three keys must be
                    // present. An empty value leaves that URL unchanged: with apiAndroid empty and
                    // wsAndroid set, only the WS URL changes.
                    String newApi = data.getString("apiAndroid");
                    String newWs  = data.getString("wsAndroid");
                    String newKapi  = data.getString("kapiAndroid");

                    // 刷新 baseUrl
                    if (!newApi.isEmpty()) {
                        saveBaseUrl(appContext, newApi);
                        baseUrl = newApi;
                        NetworkModule.BASE_URL = baseUrl;
                    }
                    // 刷新 klineUrl
                    if (!newKapi.isEmpty()) {
                        saveKlineUrl(appContext, newKapi);
                        klineUrl = newKapi;
                    }
                    // 刷新 wsUrl
                    if (!newWs.isEmpty()) {
                        saveWsUrl(appContext, newWs);
                        wsUrl   = newWs;
                        NetworkModule2.host = wsUrl;
                    }
                    // Passes baseUrl, which is still the old value when apiAndroid was empty.
                    callback.onHostChosen(baseUrl);
                    pool.shutdownNow();
                    return;
                }
            }
            callback.onNoHostAvailable();
            pool.shutdownNow();
        } catch (Exception e) {
            callback.onNoHostAvailable();
            pool.shutdownNow();
        }
    }
    // --------------------------------------------------------------- SP Helpers

    public static void saveBaseUrl(Context ctx, String url) {
        // apply writes to disk asynchronously, but the in-memory value is visible to the load
        // methods right away.
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_BASE_URL, url)
                .apply();
    }

    public static void saveKlineUrl(Context ctx, String url) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_BASE_KLINE_URL, url)
                .apply();
    }

    public static void saveWsUrl(Context ctx, String url) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_BASE_WS_URL, url)
                .apply();
    }
    public static Context getAppContext() {
        // Null until init has run.
        return appContext;
    }
}
