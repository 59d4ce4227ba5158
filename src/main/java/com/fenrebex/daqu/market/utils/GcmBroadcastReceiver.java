package com.fenrebex.daqu.market.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.fenrebex.daqu.market.service.GcmIntentService;

/**
 * Receives push messages and hands each one to GcmIntentService, keeping the device awake until
 * the service calls completeWakefulIntent(Intent).
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	private static PowerManager.WakeLock wakeLock;

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GcmBroadcastReceiver");
		wakeLock.acquire(60 * 1000);
		context.startService(new Intent(intent).setComponent(new ComponentName(context, GcmIntentService.class)));
		setResultCode(Activity.RESULT_OK);
	}

	/**
	 * Releases the hold taken when the intent was received.
	 */
	public static boolean completeWakefulIntent(Intent intent) {
		if (wakeLock == null || !wakeLock.isHeld()) {
			return false;
		}
		wakeLock.release();
		return true;
	}
}
