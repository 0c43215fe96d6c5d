package com.base.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.banglaappsgarden.bdsong.R;
import com.base.utils.AppSetup;
import com.c.a.b.a.d;
import com.c.a.b.a_2;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.c.d$1;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
		customReportContent = { ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT },
		mode = ReportingInteractionMode.TOAST,
		resToastText = R.string.crash_toast,
		mailTo = "crash-reports@mail.example"
		)

public class CommonApplication extends Application {

	// Set once in onCreate, so getAppContext returns null for any caller that runs before the
	// application object is created.
	private static Context appContext; 

	@Override
	public void onCreate() { 
		super.onCreate();
		appContext = getApplicationContext(); 
		AppSetup.init(getApplicationContext(), getResources().getString(R.string.app_name));
		getApplicationContext();

		// display options of the image loader: cache in memory, exact scaling
		c_2.a optionsBuilder = new c_2.a().a();
		optionsBuilder.h = true;
		optionsBuilder.j = d.e;
		optionsBuilder.q = new com.c.a.b.c.b();
		c_2 options = optionsBuilder.b();

		// image loader configuration; parts left unset get their defaults
		e_2.a config = new e_2.a(appContext);
		config.s = options;
		com.c.a.a.b.a.c memoryCache = new com.c.a.a.b.a.c();
		// The memory cache was assigned just above, so the size computed at the next branch is
		// only used if that assignment is removed.
		if (config.k != 0) {
			com.c.a.c.c.c("memoryCache() and memoryCacheSize() calls overlap each other");
		}
		config.n = memoryCache;
		if (config.o != null) {
			com.c.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		config.l = 104857600L; // 100 MB disk cache
		if (config.c == null) {
			config.c = a_2.a(config.g_3, config.h, config.j);
		} else {
			config.e = true;
		}
		if (config.d == null) {
			config.d = a_2.a(config.g_3, config.h, config.j);
		} else {
			config.f = true;
		}
		if (config.o == null) {
			if (config.p == null) {
				config.p = new com.c.a.a.a.b.b();
			}
			config.o = a_2.a(config.b, config.p, config.l, config.m);
		}
		if (config.n == null) {
			Context context = config.b;
			int memoryCacheSize = config.k;
			if (memoryCacheSize == 0) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				int memoryClass = activityManager.getMemoryClass();
				// 0x100000: large heap requested in the manifest
				boolean largeHeap = Build.VERSION.SDK_INT >= 11
						&& (context.getApplicationInfo().flags & 0x100000) != 0;
				// The memory class is in megabytes, so this is one eighth of the heap in bytes,
				// e.g. a 64 MB class gives 1048576 * 64 / 8 = 8388608 bytes.
				memoryCacheSize = 1048576 * (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) / 8;
			}
			config.n = new com.c.a.a.b.a.b(memoryCacheSize);
		}
		if (config.i) {
			config.n = new com.c.a.a.b.a.a(config.n, new d$1());
		}
		if (config.q == null) {
			config.q = new com.c.a.b.d.a(config.b);
		}
		if (config.r == null) {
			config.r = new com.c.a.b.b.a(config.t);
		}
		if (config.s == null) {
			config.s = new c_2.a().b();
		}
		// The loader must be initialized with the built configuration before any screen asks it
		// for an image.
		d_2.a().a(new e_2(config, (byte) 0));
		// Crash reporting is started last, so a crash in the setup above happens before ACRA is
		// listening.
		ACRA.init(this); 
	}

	public static Context getAppContext() {
		return CommonApplication.appContext;
	}
}
