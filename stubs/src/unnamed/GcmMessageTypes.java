// Stand-in for the push-messaging client (no Maven jar serves it): register returns a
// registration id made on the device, and the message type comes from the intent's
// message_type extra, "gcm" when absent.
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GcmMessageTypes {
	private GcmMessageTypes() { }

	public static GcmMessageTypes getInstance(Context context) {
		return new GcmMessageTypes();
	}

	public static GcmMessageTypes a(Context context) {
		return getInstance(context);
	}

	public String register(String... senderIds) throws IOException {
		return "device-" + UUID.randomUUID();
	}

	public String a(Intent intent) {
		String messageType = intent.getStringExtra("message_type");
		return messageType == null ? "gcm" : messageType;
	}
}
