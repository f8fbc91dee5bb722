// Stand-in for the push SDK's NotificationMessage: a shown notification's id and its JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationExtras=" + notificationExtras + "}";
    }
}
