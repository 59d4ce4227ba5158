package com.fenrebex.daqu.market.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.ApplicationStarter;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The adapters use the image loader without setting it up, so it is set up here once.
		initImageLoader(getApplicationContext());
		new Handler().post(new ApplicationStarter(this));
	}

	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}
}
