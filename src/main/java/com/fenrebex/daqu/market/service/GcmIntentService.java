/*
 * Turns incoming push messages into one on-screen notification. onHandleIntent compares the string
 * that GcmMessageTypes returns for the intent against three message kinds and, only when the
 * extras bundle is not empty, picks the notification text; showNotification builds and posts it.
 * Every intent ends with GcmBroadcastReceiver.completeWakefulIntent, whichever branch ran.
 */
package com.fenrebex.daqu.market.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.utils.GcmBroadcastReceiver;

import unnamed.GcmMessageTypes;

public class GcmIntentService extends IntentService {
    private NotificationManager notificationManager;
    public GcmIntentService() {
        super("GcmIntentService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GcmMessageTypes gcmManager = GcmMessageTypes.a(this);
        String msgType = gcmManager.a(intent);
        // With empty extras nothing is shown, and a type string matching none of the three kinds
        // also falls through without a notification.
        if (!extras.isEmpty()) {
            if ("send_error".equals(msgType)) {
                showNotification("Send error: " + extras.toString());
            } else if ("deleted_messages".equals(msgType)) {
                showNotification("Deleted messages on server: " + extras.toString());
            } else if ("gcm".equals(msgType)) {
                // Normal messages show only the "message" extra, while the error and deleted kinds
                // show the whole bundle's toString.
                showNotification(extras.getString("message"));
                Log.i("GCM Intent Service", "Received: " + extras.toString());
            }
        }
        // Placed outside the checks so it is reached for every intent, including empty or
        // unrecognised ones.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    private void showNotification(String msg) {

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // The sound is a raw resource of this app's own package, addressed by its resource id
        // inside an android.resource URI.
        Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peeing);
        // vibration pattern: alternating off/on durations in milliseconds
        long[] pattern = {0, 500, 200, 500, 500, 200, 200, 200, 200, 200, 200, 200, 1000};
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0; a tap opens
        // CategoryActivity, and CLEAR_TOP closes activities above it if it is already in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, CategoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder notificationBuilder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_stat_gcm).setAutoCancel(true)
                                                                               .setSound(alarmSound)
                                                                               .setOnlyAlertOnce(true).setVibrate(pattern)
                                                                               .setContentTitle("DaQu Market").setStyle(new Notification.BigTextStyle().bigText(msg)).setContentText(msg);

        notificationBuilder.setContentIntent(pendingIntent);
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking, and with setOnlyAlertOnce an update to one still showing does not replay sound
        // or vibration.
        notificationManager.notify(1, notificationBuilder.build());

    }
}
