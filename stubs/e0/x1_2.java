// Renamed AndroidX NotificationCompat: its Builder (g_2) hands on to androidx.core.app.NotificationCompat.Builder
package e0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public final class x1_2 {
    private x1_2() {}

    /** NotificationCompat.Builder: t0 = setSmallIcon, P = setContentTitle, O = setContentText, H0 = setWhen,
     *  D = setAutoCancel, x0 = setSound, N = setContentIntent, h = build */
    public static class g_2 extends NotificationCompat.Builder {
        public g_2(Context context, String channelId) {
            super(context, channelId);
        }

        public g_2 t0(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public g_2 P(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public g_2 O(CharSequence text) {
            setContentText(text);
            return this;
        }

        public g_2 H0(long when) {
            setWhen(when);
            return this;
        }

        public g_2 D(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public g_2 x0(Uri sound) {
            setSound(sound);
            return this;
        }

        public g_2 N(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public Notification h() {
            return build();
        }
    }
}
