/*
 * Stores per-package usage samples in a SQLite table keyed by timestamp, and sums them into
 * AppUsage objects for a trailing window of days. Each public method opens the database through
 * the helper, uses it, and closes the helper before returning. Both methods synchronize on the
 * store, so these steps do not interleave. Errors are logged instead of thrown, so a failed query
 * returns an empty or partial list.
 */
package com.zallanix.cleanninja.usage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallanix.cleanninja.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class UsageStore {

	private Context context;
	private DbHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Last key written, in milliseconds. It lives only in memory, so after a restart the next key
	 * comes from the clock alone.
	 */
	private long lastDate;

	public UsageStore(Context context) {
		this.context = context;

		this.dbHelper = new DbHelper(context);
	}

	/**
	 * Synchronized, as getUsageStats is, so that one thread cannot close the helper while another
	 * still uses it.
	 */
	public synchronized void addUsage(final AppUsage appUsage) {
		try {
			openDatabase();

			ContentValues data = new ContentValues();
			// The timestamp is the primary key, so a row in the same millisecond as the last one
			// takes the next millisecond.
			lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
			data.put("date", lastDate);
			data.put("pkgName", appUsage.getPackageName());
			data.put("usage", appUsage.getUsageTime());

			try {
				// Failures are caught here so that closeDatabase below still runs.
				db.insert("usage", null, data);
			} catch (Exception e) {
				Logger.logException(e);
			}

			closeDatabase();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public synchronized ArrayList<AppUsage> getUsageStats(final int dayCount) {
		final ArrayList<AppUsage> stats = new ArrayList<AppUsage>();

		// For dayCount 7 the cutoff is now minus 604800000 ms, and only rows with a date strictly
		// after it are read.
		try {
			// one day in milliseconds
			long timeLimit = System.currentTimeMillis() - dayCount
					* 86400000L;

			openDatabase();

			Cursor c;
			try {
				c = db.query("usage", null, "date>" + timeLimit, null, null,
						null, null);

				if (c.getCount() > 0) {
					int pkgNameIdx = c.getColumnIndex("pkgName");
					int usageIdx = c.getColumnIndex("usage");

					String pkgName;
					AppUsage usage;
					HashMap<String, AppUsage> dayStats = new HashMap<String, AppUsage>();
					while (c.moveToNext()) {
						pkgName = c.getString(pkgNameIdx);
						usage = dayStats.get(pkgName);
						if (usage == null) {
							try {
								// System apps and packages no longer installed make this throw.
								// Their rows are dropped, and the lookup is retried on each later
								// row of the same package.
								usage = new AppUsage(context, pkgName);
								dayStats.put(pkgName, usage);
							} catch (Exception e) {
							}
						}

						// Sums usage over all matching rows of a package; count is never set here,
						// so it stays 0.
						if (usage != null)
							usage.setUsageTime(usage.getUsageTime()
									+ c.getLong(usageIdx));
					}
					// HashMap key order is unspecified, so the returned list has no particular
					// order.
					for (Object key : dayStats.keySet())
						stats.add(dayStats.get(key));
				}
				c.close();
			} catch (Exception e) {
				Logger.logException(e);
			}

			closeDatabase();
		} catch (Exception e) {
			Logger.logException(e);
		}

		return stats;
	}

	private UsageStore openDatabase() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	private void closeDatabase() {
		dbHelper.close();
	}

	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			// The file name and schema version 1 are fixed; onUpgrade does nothing, so the table
			// comes only from onCreate.
			super(context, "com.usage.db", null, 1);
			Logger.log("Creating databaseHelper : com.usage.db");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// An integer primary key in SQLite is the rowid and must be unique, which is why
				// addUsage bumps colliding timestamps.
				db.execSQL("create table usage (date integer primary key, pkgName text not null,usage integer);");
			} catch (Exception e) {
				Logger.logException(e);
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
