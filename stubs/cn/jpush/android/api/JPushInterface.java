// Stand-in for the push SDK's JPushInterface: keeps the alias and the badge number, clears shown
// notifications through NotificationManager.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class JPushInterface {
    private static String alias;
    private static int badgeNumber;

    private JPushInterface() {
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }

    /** Keeps the alias, then tells the callback (code 0) on the main thread. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, Collections.emptySet()));
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** Open statistics go to the push service, which is not here. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
    }
}
