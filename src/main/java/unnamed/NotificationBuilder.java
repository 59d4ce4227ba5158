package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Notification builder; hands on to the platform Notification.Builder.
 */
public class NotificationBuilder {
	final Notification.Builder builder;

	public NotificationBuilder(Context context) {
		builder = new Notification.Builder(context);
	}

	public NotificationBuilder a(int smallIcon) {
		builder.setSmallIcon(smallIcon);
		return this;
	}

	public NotificationBuilder b(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public NotificationBuilder a(Uri sound) {
		builder.setSound(sound);
		return this;
	}

	public NotificationBuilder a(boolean onlyAlertOnce) {
		builder.setOnlyAlertOnce(onlyAlertOnce);
		return this;
	}

	public NotificationBuilder a(long[] vibrate) {
		builder.setVibrate(vibrate);
		return this;
	}

	public NotificationBuilder a(String title) {
		builder.setContentTitle(title);
		return this;
	}

	public NotificationBuilder a(BigTextStyle style) {
		builder.setStyle(style.style);
		return this;
	}

	public NotificationBuilder b(String text) {
		builder.setContentText(text);
		return this;
	}

	public NotificationBuilder a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}
