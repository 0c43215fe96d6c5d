/*
 * Sets up app-wide services once, when the Application is created. It keeps the application
 * context in a static field for getAppContext and passes the app name to AppSetup.init. It then
 * configures the Universal Image Loader singleton with memory and disk caching and exact scaling.
 * Last, it starts ACRA crash reporting, which is set up by the class annotation.
 */
package com.base.common;

import android.app.Application;
import android.content.Context;

import com.banglaappsgarden.bdsong.R;
import com.base.utils.AppSetup;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads this annotation when it is initialised. On a crash it collects the listed report
 * fields, such as the stack trace and logcat, and tells the user with a toast showing the
 * crash_toast string.
 */
@ReportsCrashes(
		customReportContent = { ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT },
		mode = ReportingInteractionMode.TOAST,
		resToastText = R.string.crash_toast,
		mailTo = "crash-reports@mail.example"
		)

public class CommonApplication extends Application {

	// Set in onCreate, so getAppContext returns null if it is called before the Application has
	// been created.
	private static Context appContext; 

	@Override
	public void onCreate() { 
		super.onCreate();
		appContext = getApplicationContext(); 
		AppSetup.init(getApplicationContext(), getResources().getString(R.string.app_name));
		getApplicationContext();

		// display options of the image loader: cache in memory, exact scaling
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer())
				.build();

		// image loader configuration; parts left unset get their defaults
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
				.defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache())
				.diskCacheSize(104857600) // 100 MB disk cache
				.build();
		ImageLoader.getInstance().init(config);
		ACRA.init(this); 
	}

	public static Context getAppContext() {
		return CommonApplication.appContext;
	}
}
