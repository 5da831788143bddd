package com.zallanix.cleanninja.tracker;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zallanix.cleanninja.App;

public class KeepAliveService extends Service {

	// how often the app in front is checked, in milliseconds
	private static final long CHECK_INTERVAL = 5000;

	private Handler handler;
	private Runnable check;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Action 0 sets the app's tracker going on the app's handler. A loop that already runs is kept,
	 * so the second action 0 at boot (from App and from BootReceiver) starts no second one.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getIntExtra("action", -1) == 0 && check == null) {
			final App app = (App) getApplication();
			handler = app.getHandler();
			check = new Runnable() {
				@Override
				public void run() {
					app.getTracker().check();
					handler.postDelayed(this, CHECK_INTERVAL);
				}
			};
			handler.post(check);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (check != null)
			handler.removeCallbacks(check);
		super.onDestroy();
	}
}
