// Renamed ShortcutBadger: hands on to me.leolin.shortcutbadger.ShortcutBadger (a = applyCount, c = applyNotification, f = removeCount)
package sf;

import android.app.Notification;
import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public final class e_2 {
    private e_2() {}

    public static boolean a(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }

    public static void c(Context context, Notification notification, int badgeCount) {
        ShortcutBadger.applyNotification(context, notification, badgeCount);
    }

    public static boolean f(Context context) {
        return ShortcutBadger.removeCount(context);
    }
}
