package unnamed;

import android.app.Notification;

/**
 * Expanded notification text; hands on to the platform Notification.BigTextStyle.
 */
public class BigTextStyle {
	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	public BigTextStyle a(String text) {
		style.bigText(text);
		return this;
	}
}
