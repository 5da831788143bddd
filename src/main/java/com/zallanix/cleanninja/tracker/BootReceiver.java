/*
 * Starts KeepAliveService with an "action" extra of 0 on every broadcast received, without
 * checking which intent arrived.
 */
package com.zallanix.cleanninja.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent actionIntent = new Intent(context, KeepAliveService.class);
		actionIntent.putExtra("action", 0);
		context.startService(actionIntent);
	}
}
