/*
 * Describes one user-installed package: its label, the byte size of its public source file, and
 * usage totals filled in later. Construction throws for system apps, so callers can skip them by
 * catching the exception.
 */
package com.zallanix.cleanninja.usage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppUsage {
	private String packageName;
	/**
	 * usageTime and count start at zero and change only through the setters.
	 */
	private long usageTime;
	private long size;
	private int count;
	private String label;

	public AppUsage(Context context, String packageName) throws Exception {
		this.packageName = packageName;

		PackageManager pm = context.getPackageManager();
		ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
		
		//only monitor user apps
		if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
			throw new Exception();
		
		// Byte length of the public source path; File.length returns 0 if that file does not
		// exist.
		size = new File(applicationInfo.publicSourceDir).length();
		// loadLabel falls back to the package name when the app has no label.
		label = applicationInfo.loadLabel(pm).toString();
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getLabel() {
		return this.label;
	}

	public long getSize() {
		return this.size;
	}

	public long getUsageTime() {
		return this.usageTime;
	}

	public int getCount() {
		return this.count;
	}

	public void setUsageTime(final long usageTime) {
		this.usageTime = usageTime;
	}

	public void setCount(final int count) {
		this.count = count;
	}
}
