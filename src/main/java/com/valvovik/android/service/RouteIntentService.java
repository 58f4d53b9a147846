package com.valvovik.android.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.common.UrlRouter;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
@SuppressLint("NewApi")
public class RouteIntentService extends IntentService {
  public static final String ACTION_ROUTE = "com.valvovik.android.service.action.route";
  public static final String EXTRA_LINK = "com.valvovik.android.service.extra.link";
  public static final String EXTRA_MSG_ID = "com.valvovik.android.service.extra.msg_id";

  public RouteIntentService() {
    super("RouteIntentService");
  }

  /**
   * Starts this service to route the given link and message id. If
   * the service is already performing a task this action will be queued.
   *
   * @see IntentService
   */
  public static void start(Context context, String link, String msgId) {
    Intent intent = createIntent(context, link, msgId);
    context.startService(intent);
  }

  /**
   * This explicit intent also serves as the notification's PendingIntent target. Link and msgId
   * may be empty.
   */
  public static Intent createIntent(Context context, String link, String msgId) {
    Intent intent = new Intent(context, RouteIntentService.class);
    intent.setAction(ACTION_ROUTE);
    intent.putExtra(EXTRA_LINK, link);
    intent.putExtra(EXTRA_MSG_ID, msgId);
    return intent;

  }

  @Override
  public void onHandleIntent(Intent intent) {
    // The intent can be null when the system restarts the service. Queued intents are handled one
    // at a time on the worker thread.
    if (intent != null) {
      final String action = intent.getAction();
      if (ACTION_ROUTE.equals(action)) {
        String link = intent.getStringExtra(EXTRA_LINK);
        // Only null is skipped. An empty link, as built when a push has no "link" key, is still
        // routed.
        if (link != null) {
          UrlRouter.navigateTo(null, null, link);
        }
        String msgId = intent.getStringExtra(EXTRA_MSG_ID);
        // An empty id is likewise still reported.
        if (msgId != null) {
          reportMessage(msgId);
        }
      }
    }
  }

  @SuppressLint("CheckResult")
  public final void reportMessage(String msgId) {
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

}
